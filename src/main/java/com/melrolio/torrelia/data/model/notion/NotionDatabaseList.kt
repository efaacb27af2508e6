/*
 * Holds one batch of databases together with its next_cursor value.
 */
package com.melrolio.torrelia.data.model.notion

data class NotionDatabaseList(
    val results: List<NotionDatabase>?,
    val next_cursor: String?
)
