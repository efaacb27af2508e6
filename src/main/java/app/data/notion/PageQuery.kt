package app.data.notion

/** search query limited to pages, most recent edits first */
class PageQuery(val query: String) {
    /**
     * Sort is a single map here, unlike the list in SearchQuery.
     */
    val sort = mapOf("direction" to "descending", "timestamp" to "last_edited_time")
    /**
     * Filtering on object keeps only pages out of the search.
     */
    val filter = mapOf("property" to "object", "value" to "page")
}
