/*
 * Immutable record of one note page, with an owning section id, two Long timestamps and a failure
 * flag that is false unless set.
 */
package com.melrolio.torrelia.data.model.onenote

data class OneNoteModel (
        val id: String,
        val title: String,
        val content: String,
        val parentSection: String,
        val lastModified: Long,
        val created: Long,
        val failure: Boolean = false
)
