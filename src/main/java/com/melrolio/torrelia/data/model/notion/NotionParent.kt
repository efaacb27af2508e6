/*
 * Parent reference holding a single non-null tyoe string.
 */
package com.melrolio.torrelia.data.model.notion

data class NotionParent(
    val tyoe: String
)
