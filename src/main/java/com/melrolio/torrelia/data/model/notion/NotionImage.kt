/*
 * Holds one image URL, which may be null.
 */
package com.melrolio.torrelia.data.model.notion

data class NotionImage(
    val url: String?
)
