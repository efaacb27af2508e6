package com.melrolio.torrelia.data.model.notion

// Result set for a page
data class NotionPageBlockList(
    val results: List<NotionBlock>?,
    val next_cursor: String?,
    val has_more: Boolean?
)
