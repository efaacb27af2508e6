/*
 * Holds one Notion block with its metadata and one nullable content field per block kind, most
 * sharing the rich-text shape.
 */
package com.melrolio.torrelia.data.model.notion

data class NotionBlock(
    val id: String,
    val has_children: Boolean,
    val type: String,
    val last_edited_time: String,
    val archived: Boolean,
    val paragraph: NotionRichTextBlock?,
    val toggle: NotionRichTextBlock?,
    val code: NotionRichTextBlock?,
    val image: NotionImageBlock?,
    val bulleted_list_item: NotionRichTextBlock?,
    val numbered_list_item: NotionRichTextBlock?,
    val callout: NotionRichTextBlock?,
    val quote: NotionRichTextBlock?
)
