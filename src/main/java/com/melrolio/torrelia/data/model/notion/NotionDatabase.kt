/*
 * Holds a Notion database's id, edit time and rich-text title, all nullable.
 */
package com.melrolio.torrelia.data.model.notion

data class NotionDatabase(
    val id: String?,
    val last_edited_time: String?,
    val title: List<NotionTypeText>?
)
