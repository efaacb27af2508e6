/*
 * One text entry with its type, plain text and an annotations object.
 */
package com.melrolio.torrelia.data.model.notion

data class NotionTypeText(
    val type: String?,
    val plain_text: String?,
    val annotations: NotionAnnotations?
)
