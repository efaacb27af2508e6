/*
 * Turns Notion rich-text runs into an HTML fragment and joins them in order. Each run's plain text
 * is escaped, then wrapped in italic, bold and color markup taken from its annotations. The block
 * and property accessors pass their text lists through getPlainText. They return an empty string
 * or null when the list is missing or empty.
 */
package com.melrolio.torrelia.data.model.extensions

import com.melrolio.torrelia.data.model.notion.NotionProperty
import com.melrolio.torrelia.data.model.notion.NotionRichTextBlock
import com.melrolio.torrelia.data.model.notion.NotionTypeText

// Colors ending in "_background" become a background-color span, other
// non-default colors become a text color span; "default" leaves the text as is.
fun getPlainText(items: List<NotionTypeText>): String {
    val builder = StringBuilder("")
    items.forEach { item ->
        var text = item.plain_text?.let { escapeHtml(it) } ?: return@forEach
        // Equations get only dollar delimiters, giving $x$ for text x, with no annotation markup.
        if (item.type == "equation") {
            builder.append("$$text$")
            return@forEach
        }
        if (item.annotations == null) {
            builder.append(text)
        } else {
            val annotations = item.annotations!!
            if (annotations.italic) {
                text = "<i>$text</i>"
            }
            // Bold wraps outside italic, so a bold italic run becomes <b><i>x</i></b>.
            if (annotations.bold) {
                text = "<b>$text</b>"
            }
            if (annotations.color != "default") {
                text =  if (annotations.color.contains("_background")) {
                    // "red_background" becomes background-color:red.
                    val mColor = escapeHtml(annotations.color.replace("_background", ""))
                    "<span style=\"background-color:$mColor;\">$text</span>"
                } else {
                    "<span style=\"color:${escapeHtml(annotations.color)};\">$text</span>"
                }
            }
            builder.append(text)
        }
    }
    return builder.toString()
}

/**
 * Escapes the five HTML-special characters so text and color names cannot inject markup.
 */
private fun escapeHtml(value: String): String {
    val out = StringBuilder(value.length)
    for (c in value) {
        when (c) {
            '&' -> out.append("&amp;")
            '<' -> out.append("&lt;")
            '>' -> out.append("&gt;")
            '"' -> out.append("&quot;")
            '\'' -> out.append("&#39;")
            else -> out.append(c)
        }
    }
    return out.toString()
}

fun NotionRichTextBlock.getRichTextValue(): String =
    if(rich_text.isNullOrEmpty())
        ""
    else
        getPlainText(rich_text!!)

/**
 * Only "title" and "rich_text" types are read; any other type gives null.
 */
fun NotionProperty.getTextValue(type: String): String? =
    if (type == "title") {
        if(title.isNullOrEmpty()) {
            null
        } else getPlainText(title!!)
    } else if (type == "rich_text") {
        if(rich_text.isNullOrEmpty()) {
            null
        } else getPlainText(rich_text!!)
    } else null
