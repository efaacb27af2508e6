/*
 * Immutable pair of a section's id and its display name.
 */
package com.melrolio.torrelia.data.model.onenote

data class OneNoteSectionModel (
        val id: String,
        val displayName: String
)
