/*
 * Sealed outcome of reading a note: empty, parsed content, or raw.
 */
package com.melrolio.torrelia.core.note

sealed class NoteParseResult {
    object Empty : NoteParseResult()
    data class Parse(val content: String) : NoteParseResult()
    object Raw : NoteParseResult()
}
