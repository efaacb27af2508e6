/*
 * Search request body limited to page objects, returning the most recently edited first.
 */
package com.melrolio.torrelia.data.dto.notion

class SearchPageBody(
    val query: String,
) {
    val sort = mapOf(
        "direction" to "descending",
        "timestamp" to "last_edited_time"
    )
    val filter = mapOf(
        "property" to "object",
        "value" to "page"
    )
}
