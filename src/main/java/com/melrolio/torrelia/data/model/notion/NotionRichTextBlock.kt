/*
 * Block content given as an optional list of text entries.
 */
package com.melrolio.torrelia.data.model.notion

data class NotionRichTextBlock(
    val rich_text: List<NotionTypeText>?
)
