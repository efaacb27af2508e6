/*
 * A property with its type and optional multi-select, rich text or title lists.
 */
package com.melrolio.torrelia.data.model.notion

data class NotionProperty(
    val type: String?,
    val multi_select: List<NotionTypeMultiSelect>?,
    val rich_text: List<NotionTypeText>?,
    val title: List<NotionTypeText>?
)
