/*
 * Immutable id-and-name pair used in NotionCard tag lists.
 */
package app.notion

data class NotionTag(val id: String, val name: String)
