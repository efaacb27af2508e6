/*
 * Reconciles a batch of Evernote notes with the stored note observers and the spirals attached to
 * them. sync splits the incoming notes into new ones (guid not yet stored) and updated ones
 * (stored, but with a different "updated:updateSequenceNum" stamp), inserts the new ones, then
 * re-reads the observers so fresh rows carry ids. Cards and highlights are reconciled by comparing
 * hashes of existing spirals against hashes of the note's current items, then deleting, keeping or
 * creating spirals. Regular spirals come last: one is generated only for an observer with no
 * spirals, and they are removed once any other spiral type exists.
 */
package com.melrolio.torrelia.domain.usecase.evernote

import app.content.extensions.flashcardData
import app.content.extensions.getEvernoteCards
import app.content.extensions.getEvernoteHighlights
import app.content.extensions.hasEvernoteCards
import app.content.extensions.hash
import app.content.extensions.isFlashcard
import app.content.extensions.isSpaced
import app.model.NoteObserver
import com.melrolio.torrelia.shared.extensions.md5
import com.melrolio.torrelia.core.extensions.hash
import com.melrolio.torrelia.data.SettingsStore
import com.melrolio.torrelia.data.dto.EvernoteRepository
import com.melrolio.torrelia.data.model.evernote.EvernoteNoteModel
import com.melrolio.torrelia.data.model.evernote.EvernoteNoteRefModel
import com.melrolio.torrelia.data.model.extensions.hasEvernoteHighlights
import com.melrolio.torrelia.data.repository.NoteObserverRepository
import com.melrolio.torrelia.data.repository.SpiralRepository
import com.melrolio.torrelia.domain.analytics.Analytics
import java.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Compared with content.length, so this counts characters, not bytes; content at or above it is
 * never stored.
 */
private const val TWO_MB = 2000000

class EvernoteSyncNoteObserversUseCase(
        private val prefs: SettingsStore,
        private val noteObserverRepository: NoteObserverRepository,
        private val spiralRepository: SpiralRepository,
        private val evernoteDTO: EvernoteRepository,
        private val analytics: Analytics
) {

    /**
     * Builds one observer per note under the size limit, with a null id so the repository assigns
     * one, and inserts them all in a single call, even when the list is empty.
     */
    private fun addNewNotes(notes: List<EvernoteNoteModel>) {
        val noteObservers = mutableListOf<NoteObserver>()
        notes.forEach {
            if (it.content.length < TWO_MB) {
                noteObservers.add(
                        NoteObserver(
                                null,
                                externalId = it.guid,
                                // source 1 = Evernote
                                source = 1,
                                sourceUpdated = "${it.updated}:${it.updateSequenceNum}",
                                0,
                                created = it.created,
                                spiralTag = it.tagGuids?.contains(prefs.evernoteSpiralTagGuid) == true,
                                false,
                                title = it.title,
                                content = it.content,
                                tags = it.tagGuids?.takeIf { tg -> tg.isNotEmpty() }?.joinToString(",") ?: "",
                                notebooks = it.notebookGuid
                        )
                )
            } else {
                // The oversized note gets no observer, so its guid stays unknown and the next sync
                // treats it as new and logs it again.
                analytics.logEvent("dev_content_2mb")
            }
        }
        noteObserverRepository.insertNoteObserver(noteObservers)
    }

    // Spiral types: 2 = flashcard, 3 = card back text
    private fun resolveCards(observer: NoteObserver, note: EvernoteNoteModel) {
        // Runs only when the observer already has an id; otherwise nothing is compared or written.
        observer.id?.also {
            val toDelete = mutableListOf<String>()
            val toCreate = mutableListOf<String>()
            val toKeep = mutableListOf<String>()
            val spirals = spiralRepository.getSpiralsForNoteObserver(it)
            val evernoteCards = note.getEvernoteCards(prefs.isIgnoreEvernoteSpaced)

            // Hash sets of existing flashcard and back-text spirals versus eligible cards, for
            // example existing {a,b} and cards {b,c} gives delete a, keep b, create c.
            spirals.filter { s -> s.type == 2 || s.type == 3 }
                    .map { it.hash() }.also {
                        // A spaced card is eligible only while spaced cards are not ignored.
                        evernoteCards.filter { c -> c.isFlashcard() || (c.isSpaced() && !prefs.isIgnoreEvernoteSpaced) }
                                .map { it.hash() }.also { crds ->
                                    it.forEach { h ->
                                        if (!crds.contains(h)) {
                                            toDelete.add(h)
                                        }
                                    }

                                    crds.forEach { h ->
                                        if (it.contains(h)) {
                                            toKeep.add(h)
                                        } else {
                                            toCreate.add(h)
                                        }
                                    }
                                }
                    }

            // Deletion matches on hash alone, checking each spiral the observer has.
            spirals.forEach {
                val hash = it.hash()

                if (toDelete.contains(hash)) {
                    it.id?.also { id -> spiralRepository.delete(id) }
                }
                // Only kept flashcards (type 2) get their data and title refreshed from the
                // matching card; kept back-text spirals are left as they are.
                if (toKeep.contains(hash) && it.type == 2) {
                    evernoteCards.find { c -> c.hash() == hash }?.also { c ->
                        it.id?.also { id ->
                            spiralRepository.updateData(id, c.flashcardData())
                            spiralRepository.updateTitle(id, c.title)
                        }
                    }
                }
            }

            // Each card whose hash is in toCreate yields one spiral: a flashcard stores its
            // flashcard data as type 2, anything else stores its back text as type 3.
            evernoteCards.forEach {
                if (toCreate.contains(it.hash())) {
                    if (it.isFlashcard()) {
                        spiralRepository.createSpiral(observer, prefs.defaultPatternId, it.flashcardData(), 2, it.title)
                    } else {
                        spiralRepository.createSpiral(observer, prefs.defaultPatternId, it.back, 3, it.title)
                    }
                }
            }
        }
    }

    /**
     * Notes without a matching observer are skipped, which includes new notes rejected for size or
     * filtering.
     */
    private fun resolveCardsAndHighlights(notes: List<EvernoteNoteModel>, noteObservers: Map<String, NoteObserver>) {
        notes.forEach {
            noteObservers[it.guid]?.also { o ->
                resolveCards(o, it)
                resolveHighlights(o, it)
            }
        }
    }

    // Spiral type 1 = highlight
    private fun resolveHighlights(observer: NoteObserver, note: EvernoteNoteModel) {
        // Highlights are keyed by the md5 of their text and compared with the spiral hashes; when
        // highlights are ignored the eligible list is empty, so every existing highlight spiral is
        // deleted.
        observer.id?.also {
            val toDelete = mutableListOf<String>()
            val toCreate = mutableListOf<String>()
            val spirals = spiralRepository.getSpiralsForNoteObserver(it)
            val hl = note.getEvernoteHighlights()

            spirals.filter { s -> s.type == 1 }
                    .map { it.hash() }.also {
                        hl.filter { h -> h.isNotEmpty() && !prefs.isIgnoreHighlights }
                                .map { h -> h.md5() }.also { hldgs ->
                                    it.forEach { h ->
                                        if (!hldgs.contains(h)) {
                                            toDelete.add(h)
                                        }
                                    }

                                    hldgs.forEach { h ->
                                        if (!it.contains(h)) {
                                            toCreate.add(h)
                                        }
                                    }
                                }
                    }

            spirals.forEach {
                val hash = it.hash()

                if (toDelete.contains(hash)) {
                    it.id?.also { id -> spiralRepository.delete(id) }
                }
            }


            hl.forEach {
                // Empty highlights were never hashed into toCreate, so they create nothing.
                if (toCreate.contains(it.md5())) {
                    spiralRepository.createSpiral(observer, prefs.defaultPatternId, it, 1)
                }
            }
        }
    }

    // Spiral type 0 = regular note
    private fun resolveRegularNotes(noteObservers: Map<String, NoteObserver>) {
        // Visits every stored observer, not just the synced ones; an observer holding only regular
        // spirals is left unchanged.
        noteObservers.values.forEach {
            it.id?.also { id ->
                spiralRepository.getSpiralsForNoteObserver(id).also { s ->
                    when {
                        // Any card or highlight spiral makes the regular spiral redundant.
                        s.any { spiral -> spiral.type != 0 } -> {
                            spiralRepository.deleteSpiralsForType(id, 0)
                        }
                        s.isEmpty() -> {
                            // A regular spiral is generated only when the observer has no spirals
                            // at all, using the current time.
                            spiralRepository.generateNormalSpiral(it, prefs.defaultPatternId, Instant.now().toEpochMilli())
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies the note's current fields onto an existing observer and saves it.
     */
    private fun update(noteObserver: NoteObserver, note: EvernoteNoteModel) {
        noteObserver.title = note.title

        // An oversized note keeps its previous content, but the stamp below still advances, so it
        // is not seen as updated again.
        if (note.content.length < TWO_MB) {
            noteObserver.content = note.content
        } else {
            analytics.logEvent("dev_content_2mb")
        }

        noteObserver.sourceUpdated = "${note.updated}:${note.updateSequenceNum}"
        noteObserver.tags = note.tagGuids?.takeIf { tg -> tg.isNotEmpty() }?.joinToString(",") ?: ""
        // Recomputed by text containment in the joined tag string rather than by membership in
        // tagGuids.
        noteObserver.spiralTag = noteObserver.tags.contains(prefs.evernoteSpiralTagGuid.toString())

        noteObserverRepository.updateNoteObserver(noteObserver)
    }

    private fun updateNoteObservers(notes: List<EvernoteNoteModel>, noteObservers: Map<String, NoteObserver>) {
        notes.forEach {
            noteObservers[it.guid]?.also { o ->
                update(o, it)
            }
        }
    }

    /**
     * Must run with new notes inserted before the re-read, because spiral creation needs observer
     * ids.
     */
    fun sync(notes: List<EvernoteNoteModel>) {
        val noteObservers = noteObserverRepository.getNoteObserversBySource(1L)
        val noteGuids = noteObservers.map { it.externalId }
        // A note is new when its guid matches no stored externalId.
        var newNotes = notes.filter { !noteGuids.contains(it.guid) }
        val notesToCompare = notes.filter { !newNotes.contains(it) }

        // A pair counts as unchanged only when both guid and stamp match a stored pair; stored
        // ("g1","100:5") against incoming g1 with updated 100 and sequence 6 gives "100:6", so g1
        // is updated.
        val newNotesUpdatedVersions = notesToCompare.map { it.guid to "${it.updated}:${it.updateSequenceNum}" }
        val oldNotesUpdatedVersions = noteObservers.map { it.externalId to it.sourceUpdated }
        val updatedNotesIds = newNotesUpdatedVersions.filter { !oldNotesUpdatedVersions.contains(it) }.map { it.first }
        val updatedNotes = notes.filter { updatedNotesIds.contains(it.guid) }

        // Applied after updatedNotes is computed, so it filters only new notes; existing observers
        // keep updating.
        if (prefs.isIgnoreEvernoteRegular) {
            newNotes = newNotes.filter {
                it.hasEvernoteCards(prefs.isIgnoreEvernoteSpaced) || (it.hasEvernoteHighlights() && !prefs.isIgnoreHighlights)
            }
        }

        addNewNotes(newNotes)

        // Re-read so newly inserted observers have ids; associateBy keeps the last observer for a
        // repeated externalId.
        val reMapNoteObservers = noteObserverRepository.getNoteObserversBySource(1L).associateBy { it.externalId }

        resolveCardsAndHighlights(updatedNotes + newNotes, reMapNoteObservers)
        updateNoteObservers(updatedNotes, reMapNoteObservers)
        // Runs last so it sees the card and highlight spirals created or deleted above.
        resolveRegularNotes(reMapNoteObservers)
    }

    /**
     * map suspends on each item in turn, so the notes are fetched one after another on the Default
     * dispatcher; a failing fetch propagates and sync is not reached.
     */
    suspend fun syncFromNoteRef(data: List<EvernoteNoteRefModel>) {
        val notesUpdated = data.map {
            withContext(Dispatchers.Default) {
                evernoteDTO.getNote(it.guid, false)
            }
        }

        sync(notesUpdated)
    }
}
