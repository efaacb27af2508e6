/*
 * Gathers note references from the observed notebooks, taking their GUIDs from a comma-separated
 * setting unless a list is passed in. One GlobalScope coroutine starts per GUID so fetches
 * overlap; each is then awaited in input order, its notes appended, and notebook and note counts
 * sent to analytics.
 */
package com.melrolio.torrelia.domain.usecase.evernote

import com.melrolio.torrelia.data.SettingsStore
import com.melrolio.torrelia.data.dto.EvernoteRepository
import com.melrolio.torrelia.data.model.evernote.EvernoteNoteRefModel
import com.melrolio.torrelia.domain.analytics.Analytics
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

class GetNotesFromNotebooksUseCase(
    private val prefs: SettingsStore,
    private val evernoteDTO: EvernoteRepository,
    private val analytics: Analytics
) {

    suspend fun get(): List<EvernoteNoteRefModel> {
        // Throws if the setting is null; "a,,b" splits to a, empty, b, and the empty entry is
        // dropped.
        val notebooks = prefs
                .evernoteObserveNotebookGuids!!.split(",")
                .filter { it.isNotEmpty() }
                .filter { it.isNotEmpty() }

        return get(notebooks)
    }

    suspend fun get(notebookGuids: List<String>): List<EvernoteNoteRefModel> {
        // Returning early also skips both analytics properties.
        if (notebookGuids.isEmpty()) return emptyList()

        val notes = mutableListOf<EvernoteNoteRefModel>()
        val evernoteNotesByTag = notebookGuids.map { guid ->
            GlobalScope.async { evernoteDTO.getNotesFromNoteBook(guid) }
        }
        evernoteNotesByTag.forEach {
            val q = it.await()
            notes.addAll(q)
        }

        analytics.setUserProperty("notebooksUsedCount", notebookGuids.size.toString())
        analytics.setUserProperty("notebookSpiralsCount", notes.size.toString())

        return notes
    }
}
