/*
 * One batch of objects, with a next_cursor string and a has_more flag.
 */
package com.melrolio.torrelia.data.model.notion

data class NotionPageList(
    val results: List<NotionObject>?,
    val next_cursor: String?,
    val has_more: Boolean?
)
