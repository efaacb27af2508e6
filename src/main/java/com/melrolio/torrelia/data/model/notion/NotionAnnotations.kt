/*
 * Formatting flags and color for one rich-text run; getPlainText ignores code.
 */
package com.melrolio.torrelia.data.model.notion

data class NotionAnnotations(
    val bold: Boolean,
    val italic: Boolean,
    val code: Boolean,
    val color: String
)
