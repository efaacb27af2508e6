package com.melrolio.torrelia.data.model.notion

// Create a database object for returned data
data class NotionDatabasePageList(
    val results: List<NotionObject>?,
    val next_cursor: String?,
    val has_more: Boolean?
)
