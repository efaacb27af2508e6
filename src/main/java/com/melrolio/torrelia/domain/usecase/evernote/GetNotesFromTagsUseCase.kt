/*
 * Gathers note references for the observed tag GUIDs, read from a comma-separated setting unless
 * given. Each tag's fetch runs concurrently in GlobalScope, results are awaited in order and
 * concatenated, and only the tag count goes to analytics.
 */
package com.melrolio.torrelia.domain.usecase.evernote

import com.melrolio.torrelia.data.SettingsStore
import com.melrolio.torrelia.data.dto.EvernoteRepository
import com.melrolio.torrelia.data.model.evernote.EvernoteNoteRefModel
import com.melrolio.torrelia.domain.analytics.Analytics
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

class GetNotesFromTagsUseCase(
    private val prefs: SettingsStore,
    private val evernoteDTO: EvernoteRepository,
    private val analytics: Analytics
) {

    suspend fun get(): List<EvernoteNoteRefModel> {
        val tags = prefs
                .evernoteObserveTagGuids!!.split(",")
                .filter { it.isNotEmpty() }
                .filter { it.isNotEmpty() }

        return get(tags)
    }

    suspend fun get(tagGuids: List<String>): List<EvernoteNoteRefModel> {
        // An empty list returns before any fetch, so the tag count is recorded only when at least
        // one tag is given.
        if (tagGuids.isEmpty()) return emptyList()

        val notes = mutableListOf<EvernoteNoteRefModel>()
        val evernoteNotesByTag = tagGuids.map { guid ->
            GlobalScope.async { evernoteDTO.getNotesWithTag(guid) }
        }
        evernoteNotesByTag.forEach {
            val q = it.await()
            // A note carrying two observed tags is added twice, since the lists are concatenated
            // without merging.
            notes.addAll(q)
        }

        analytics.setUserProperty("tagsObservedCount", tagGuids.size.toString())
        return notes
    }
}
