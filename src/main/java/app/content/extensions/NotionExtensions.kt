/*
 * Reads Notion last-edited timestamps into Instants and gives databases a display name. Each
 * lastEdit returns null for a missing or empty timestamp and otherwise parses with one shared
 * formatter.
 */
package app.content.extensions

import com.melrolio.torrelia.data.model.notion.NotionBlock
import com.melrolio.torrelia.data.model.notion.NotionDatabase
import com.melrolio.torrelia.data.model.notion.NotionObject
import java.time.Instant
import java.time.format.DateTimeFormatter

/**
 * Requires milliseconds and an offset; text in another shape makes the lastEdit calls throw
 * DateTimeParseException.
 */
val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")

fun NotionDatabase.lastEdit(): Instant? =
    if (last_edited_time.isNullOrEmpty()) {
        null
    } else {
        Instant.from(formatter.parse(last_edited_time))
    }

fun NotionObject.lastEdit(): Instant? =
    if (last_edited_time.isNullOrEmpty()) {
        null
    } else {
        Instant.from(formatter.parse(last_edited_time))
    }

fun NotionBlock.lastEdit(): Instant? =
    if (last_edited_time.isNullOrEmpty()) {
        null
    } else {
        Instant.from(formatter.parse(last_edited_time))
    }

fun NotionDatabase.name(): String =
    if (title.isNullOrEmpty()) {
        "Untitled"
    } else {
        // Uses only the first title element, falling back to "Untitled" when its plain_text is
        // null.
        title!![0].plain_text ?: "Untitled"
    }
