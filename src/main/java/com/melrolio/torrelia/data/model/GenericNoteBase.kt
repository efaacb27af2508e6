/*
 * Minimal note contract: observer source, notebook and tag list shared by all notes.
 */
package com.melrolio.torrelia.data.model

interface GenericNoteBase {

    val noteObserverSource: Int

    val noteNotebook: String

    val noteTags: List<String>
}
