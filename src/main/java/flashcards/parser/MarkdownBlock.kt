/*
 * Holds one parsed Markdown section: its title, body text and tag set.
 */
package flashcards.parser

data class MarkdownBlock(
    val title: String,
    val content: String,
    val tags: Set<String>
)
