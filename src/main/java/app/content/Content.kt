/*
 * Pairs note text and an integer source with a parse result, Raw by default.
 */
package app.content

import com.melrolio.torrelia.core.note.NoteParseResult

data class NoteContent(val content: String, val source: Int, val noteError: NoteParseResult = NoteParseResult.Raw) {}
