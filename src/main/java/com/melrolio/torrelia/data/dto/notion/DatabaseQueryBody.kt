/*
 * Query body sorting results newest-edited first, optionally resuming from a paging cursor.
 */
package com.melrolio.torrelia.data.dto.notion

class DatabaseQueryBody(
    val start_cursor: String? = null
) {
    val sorts = listOf(
        mapOf(
            "direction" to "descending",
            "timestamp" to "last_edited_time"
        )
    )
}
