/*
 * Chooses a loader for a note from its noteObserverSource and returns the rendered content for one
 * side. The source checks run in a fixed order and the first match wins. A source with no loader
 * falls back to the raw recall, title or content. loadBodyById follows a repository flow and
 * reloads on each emission, while loadNote renders one model directly.
 */
package com.melrolio.torrelia.core.note

import com.melrolio.torrelia.data.model.GenericNote
import com.melrolio.torrelia.data.model.SpiralModel
import com.melrolio.torrelia.data.repository.SpiralRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.content.NoteContent
import app.util.NoteSourceType

class NoteLoader(
    private val spiralRepository: SpiralRepository,
    private val evernoteNoteLoader: EvernoteNoteLoader,
    private val onenoteNoteLoader: OneNoteNoteLoader,
    private val roamNoteLoader: RoamNoteLoader,
    private val twitterNoteLoader: TwitterNoteLoader,
    private val markdownNoteLoader: MarkdownNoteLoader,
    private val notionNoteLoader: NotionNoteLoader
) {
    private suspend fun load(side: NoteSide, note: GenericNote, maxImageWidth: Int): NoteContent {
        if (NoteSourceType.isOneNote(note.noteObserverSource)) {
            return onenoteNoteLoader.load(side, note, maxImageWidth);
        } else if (NoteSourceType.isEvernote(note.noteObserverSource)) {
            return evernoteNoteLoader.load(side, note, maxImageWidth);
        } else if (NoteSourceType.isRoam(note.noteObserverSource)) {
            return roamNoteLoader.load(side, note, maxImageWidth);
        } else if (NoteSourceType.isTwitter(note.noteObserverSource)) {
            return twitterNoteLoader.load(side, note, maxImageWidth);
        } else if (NoteSourceType.isMarkdown(note.noteObserverSource)) {
            return markdownNoteLoader.load(side, note, maxImageWidth);
        } else if (NoteSourceType.isNotion(note.noteObserverSource)) {
            return notionNoteLoader.load(side, note, maxImageWidth);
        } else {
            // In the fallback the front shows the recall when it has non-blank text, otherwise the
            // title; the back always shows the content.
            if (note.noteRecall.isNotBlank() && side == NoteSide.Front) {
                return NoteContent(note.noteRecall, note.noteObserverSource, NoteParseResult.Raw)
            }
            return NoteContent(
                if (side == NoteSide.Front) note.noteTitle else note.noteContent,
                note.noteObserverSource,
                NoteParseResult.Raw
            )
        }
    }

    fun loadBodyById(side: NoteSide, id: Long, maxImageWidth: Int): Flow<NoteContent?> {
        // Each new model the repository emits is rendered again, and a null model is passed on as
        // null instead of failing.
        return spiralRepository.getSpiralModelFlow(id).map {
            if (it == null) {
                null
            } else {
                loadNote(side, it, maxImageWidth)
            }
        }
    }

    suspend fun loadNote(side: NoteSide, spiralModel: SpiralModel, maxImageWidth: Int): NoteContent {
        // A SpiralModel is accepted where load takes a GenericNote, so it goes through the same
        // source dispatch.
        return load(side, spiralModel, maxImageWidth)
    }
}
