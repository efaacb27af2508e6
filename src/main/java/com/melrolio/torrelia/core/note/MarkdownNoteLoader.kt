/*
 * Turns one side of a note into HTML with the commonmark parser and renderer, returned as a
 * NoteContent with source 6. Front-side recall text is returned unparsed. Otherwise the title or
 * content has blank indentation before a leading dash removed. Local images are then inlined
 * through processImages, and backslashes are hidden behind marker strings. After rendering, &amp;
 * is decoded and the backslashes are restored.
 */
package com.melrolio.torrelia.core.note

import app.content.NoteContent
import com.melrolio.torrelia.core.extensions.applyCodeBackticks
import com.melrolio.torrelia.core.extensions.extractFilenameFromMarkdownLink
import com.melrolio.torrelia.data.model.GenericNote
import com.melrolio.torrelia.data.repository.ResourceRepository
import flashcards.parser.extractMarkdownLinks
import flashcards.parser.getLinkImageSizing
import org.commonmark.parser.Parser
import org.commonmark.renderer.html.HtmlRenderer

class MarkdownNoteLoader(private val resourceRepository: ResourceRepository) {

    /**
     * Each link not starting with http whose file is found under markdown/ in the repository
     * becomes an img tag, and every occurrence of its text is replaced. Links with no stored file
     * stay as written.
     */
    private fun processImages(text: String, maxWidth: Int): String {
        var output = text

        val links = text.extractMarkdownLinks()

        links.forEach { link ->
            if (!link.startsWith("http")) {
                val fileName = link.extractFilenameFromMarkdownLink()
                val sizes = link.getLinkImageSizing()

                val extension = fileName?.split(".")?.last()

                val localFile = resourceRepository.getLocalFile("markdown/$fileName")

                // The stored bytes go into the data URI as UTF-8 text with no encoding here, so
                // the file must already hold Base64 text.
                if (localFile.isNotEmpty()) {
                    val height = sizes.second

                    val w = if (sizes.first != null) "width=\"${sizes.first!!.toInt()}\"" else ""
                    val h= if (height != null) "height=\"${height.toInt()}\"" else ""

                    // Only the width decides the branch. Sizes (300, null) give width="300" plus a
                    // trailing space, while (null, 200) drop the height and use maxWidth.
                    val style = if (sizes.first == null) "width=\"$maxWidth\"" else "$w $h"

                    output = output.replace(
                        link,
                        "<img $style src=\"data:image/$extension;base64,${localFile.toString(Charsets.UTF_8)}\"/>"
                    )
                }
            }
        }

        return output
    }

    fun load(side: NoteSide, note: GenericNote, maxWidth: Int): NoteContent {

        if (note.noteRecall.isNotBlank() && side == NoteSide.Front) {
            return NoteContent(
                content = note.noteRecall,
                source = 6,
                noteError = NoteParseResult.Raw
            )
        }

        val parser: Parser = Parser.builder().build()

        var cleanNote = if (side == NoteSide.Front) note.noteTitle else note.noteContent

        // Strip leading new lines
        fun String.removeLeadingNewLine(): String {
            return this.replaceFirst("\n", "")
        }

        while (cleanNote.trim().startsWith("\n")) {
            cleanNote = cleanNote.removeLeadingNewLine()
        }

        // Drop the blank indentation in front of a leading list dash
        if (cleanNote.trim().startsWith("-")) {
            // Example: "   - item" has its dash at index 3 and a blank prefix of three spaces, so
            // "   -" becomes "-". Every other occurrence of that prefix plus dash is rewritten
            // too.
            val occuranceOfDash = cleanNote.indexOf('-')
            val candidateMarker = cleanNote.substring(0, occuranceOfDash)
            if (candidateMarker.isNotEmpty()) {
                if (candidateMarker.trim() == "") {
                    cleanNote = cleanNote.replace("$candidateMarker-", "-")
                }
            }
        }

        // Shield backslashes from the Markdown parser; restored after rendering
        val noteBY = processImages(cleanNote.applyCodeBackticks(), maxWidth)
            .replace("\\\\\\", "3NEURACACHESLASH")
            .replace("\\\\", "2NEURACACHESLASH")
            .replace("\\", "1NEURACACHESLASH").trim()

        // Longest runs are replaced first, so three backslashes become one 3-marker, not a
        // 2-marker and a 1-marker. Inlined image tags go through this same rewriting.
        val document = parser.parse(noteBY)

        val htmlRenderer = HtmlRenderer.builder().build()

        val noteText = htmlRenderer.render(document)

        // Map order is kept: "&amp;" is decoded first, then markers are restored from longest to
        // shortest, mirroring the shielding above.
        val replacements = mapOf(
            "&amp;" to "&",
            "3NEURACACHESLASH" to "\\\\\\",
            "2NEURACACHESLASH" to "\\\\",
            "1NEURACACHESLASH" to "\\",
        )

        // Example: a\b with one backslash reaches the parser as a1NEURACACHESLASHb and comes back
        // as <p>a\b</p>.
        val result = replacements.entries.fold(noteText) { acc, (key, value) -> acc.replace(key, value) }

        return NoteContent(
            content = result,
            source = 6, // TYPE MARKDOWN
            noteError = NoteParseResult.Raw
        )
    }
}
