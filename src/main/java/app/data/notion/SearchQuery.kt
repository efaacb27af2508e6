package app.data.notion

/** query body sorted by most recent edit, with an optional paging cursor */
class SearchQuery(val start_cursor: String? = null) {
    /**
     * Sorts is a list even though it holds a single newest-edit-first entry.
     */
    val sorts = listOf(mapOf("direction" to "descending", "timestamp" to "last_edited_time"))
}
