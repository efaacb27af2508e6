/*
 * Turns OneNote note summaries into stored note observers and their spirals. sync fetches each
 * note's full content at the same time, replacing oversized content with a notice and flagging
 * notes whose fetch failed. syncFullNotes then splits the notes by whether an observer with that
 * external id already exists under source 3. Existing observers are marked failed, diffed by
 * flashcards, or overwritten. New ones are inserted, read back, and passed to spiral creation.
 */
package com.melrolio.torrelia.domain.usecase.onenote

import app.model.NoteObserver
import app.spiral.usecase.NoteObserverSpiralCreator
import com.melrolio.torrelia.core.extensions.getOneNoteFlashcards
import com.melrolio.torrelia.core.extensions.hasOneNoteFlashcards
import com.melrolio.torrelia.data.SettingsStore
import com.melrolio.torrelia.data.dto.OneNoteDto
import com.melrolio.torrelia.data.model.DTOResult
import com.melrolio.torrelia.data.model.onenote.OneNoteModel
import com.melrolio.torrelia.data.repository.NoteObserverRepository
import com.melrolio.torrelia.data.repository.SpiralRepository
import com.melrolio.torrelia.domain.analytics.Analytics
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

class OneNoteSyncNoteObserversUseCase(
    private val generateSpiralsUseCase: NoteObserverSpiralCreator,
    private val prefs: SettingsStore,
    private val noteObserverRepository: NoteObserverRepository,
    private val spiralRepository: SpiralRepository,
    private val oneNoteDTO: OneNoteDto,
    private val analytics: Analytics
) {
    private fun addNewNotes(notes: List<OneNoteModel>) {
        val newNotes = mutableListOf<NoteObserver>()
        notes.forEach { note ->
            // 3 is the OneNote external source id
            newNotes += NoteObserver(
                null,
                note.id,
                3,
                note.lastModified.toString(),
                0,
                note.created,
                false,
                false,
                note.title,
                note.content,
                "",
                note.parentSection,
                note.failure
            )
        }

        // New observers are built with a null first argument. They are read back by external id,
        // so spiral creation works from the stored records.
        noteObserverRepository.insertNoteObserver(newNotes)

        val newNoteObservers = noteObserverRepository.getNoteObservers(newNotes.map { it.externalId })
        // Only observers whose notebooks field is non-blank are passed to spiral creation.
        newNoteObservers.filter { it.notebooks.isNotBlank() }
            .forEach {
                generateSpiralsUseCase.fromNoteObserver(it)
            }
    }

    /**
     * Only the failure flag changes. Title, content and spirals stay as they were.
     */
    private fun markFailed(noteObserver: NoteObserver) {
        noteObserver.failure = true
        noteObserverRepository.updateNoteObserver(noteObserver)
    }

    /**
     * Needs a saved id. It deletes every spiral of the observer, then passes a copy carrying the
     * new content to spiral creation.
     */
    private fun regenerateSpirals(noteObserver: NoteObserver, note: OneNoteModel, spiralRepository: SpiralRepository) {
        // get rid of existing spirals
        val noteObserverId = noteObserver.id!!

        noteObserverId.also {
            spiralRepository.deleteFor(it)
        }

        noteObserver
            .copy()
            .apply {
                content = note.content
                generateSpiralsUseCase.fromNoteObserver(this)
            }
    }


    private fun syncFullNotes(notes: List<OneNoteModel>) {
        analytics.breadcrumb("onenote input notes: ${notes.count()})")
        analytics.breadcrumb("onenote notes: ${notes.count()})")

        // failures is only counted for the breadcrumb. Failed notes still flow into the split
        // below.
        val failures = notes.filter { it.failure }.toList()
        analytics.breadcrumb("onenote failures: ${failures.count()})")

        val oldNotes = noteObserverRepository.getNoteObserversBySource(3L)
        val oldNoteIds = oldNotes
            .map { it.externalId }
            .toList()

        // Each input note lands in exactly one of newNotes and notesToSync, depending on whether
        // its id matches a stored externalId.
        val newNotes = notes.filter { !oldNoteIds.contains(it.id) }.toList()
        analytics.breadcrumb("onenote new notes: ${newNotes.count()})")

        val notesToSync = notes.filter { oldNoteIds.contains(it.id) }.toList()
        analytics.breadcrumb("notes to updateNoteObserver: ${notesToSync.count()})")

        updateNotes(notesToSync, oldNotes)
        addNewNotes(newNotes)
    }

    /**
     * Clears tags, spiralTag and failure as well as copying the new fields. It does not touch
     * spirals.
     */
    private fun update(oldNote: NoteObserver, newNote: OneNoteModel) {
        oldNote.title = newNote.title
        oldNote.content = newNote.content
        oldNote.sourceUpdated = newNote.lastModified.toString()
        oldNote.tags = ""
        oldNote.spiralTag = false
        oldNote.failure = false
        noteObserverRepository.updateNoteObserver(oldNote)
    }

    private fun updateFlashcards(oldNote: NoteObserver, newNote: OneNoteModel) {
        val flashcardsToDelete = mutableListOf<String>()
        val flashcardsToAdd = mutableListOf<String>()

        // If exactly one side has flashcards, every spiral is regenerated. If neither side has
        // them, nothing changes. If both have them, the stored spirals and the new flashcards are
        // compared as strings. For example, old {A,B} and new {A,C} deletes B and adds C.
        val (regenerate, cache) = {
            if (!oldNote.hasOneNoteFlashcards() || !newNote.hasOneNoteFlashcards()) {
                if (oldNote.hasOneNoteFlashcards() || newNote.hasOneNoteFlashcards()) {
                    Pair(true, Pair(flashcardsToDelete, flashcardsToAdd))
                } else {
                    Pair(false, Pair(flashcardsToDelete, flashcardsToAdd))
                }
            } else {
                val oldCache =
                    spiralRepository.getSpiralsForNoteObserver(oldNote.id!!)
                        .map {
                            // Rebuilds each key from the first two parts, so it has the same
                            // format as the keys in newCache.
                            val parts = it.data!!.split("|front|NC|back|")
                            Pair(parts[0], parts[1])
                        }
                        .map { it.first + "|front|NC|back|" + it.second }
                        .toList()
                val newCache =
                    newNote.getOneNoteFlashcards()
                        .map { it.first + "|front|NC|back|" + it.second }
                        .toList()

                val toDeleteFlashcardCache = oldCache.filterNot(newCache::contains).toList()
                val toAddFlashcardCache = newCache.filterNot(oldCache::contains).toList()
                Pair(false, Pair(toDeleteFlashcardCache, toAddFlashcardCache))
            }
        }.invoke()

        // This runs before the spiral changes, so regenerateSpirals copies the already updated
        // observer.
        update(oldNote, newNote)

        if (regenerate) {
            regenerateSpirals(oldNote, newNote, spiralRepository)
        } else {
            cache.first.forEach { spiralRepository.deleteByData(oldNote.id!!, it) }
            // Each added flashcard string becomes a spiral using the default pattern id from
            // settings.
            cache.second.forEach { spiralRepository.createSpiral(oldNote, prefs.defaultPatternId, it, 2) }
        }
    }

    /**
     * Checks are made in order: a failed fetch wins, then flashcards on either side, and otherwise
     * a plain update. Notes with no matching observer are skipped.
     */
    private fun updateNotes(newNotes: List<OneNoteModel>, oldNotes: List<NoteObserver>) {
        val oldNotesLookup = oldNotes.associateBy { it.externalId }
        newNotes.forEach { newNote ->
            oldNotesLookup[newNote.id]?.also { oldNote ->
                oldNote.apply {
                    if (newNote.failure) {
                        markFailed(this)
                    } else if (newNote.hasOneNoteFlashcards() || oldNote.hasOneNoteFlashcards()) {
                        updateFlashcards(this, newNote)
                    } else {
                        update(this, newNote)
                    }
                }
            }
        }
    }

    /**
     * Starts one async fetch per note and awaits them in input order, so fullNotes keeps the order
     * and size of notes. It returns true for any non-empty input, even when every fetch failed.
     */
    suspend fun sync(notes: List<OneNoteModel>): Boolean {
        analytics.breadcrumb("full notes scheduled : ${notes.count()})")
        val fullNotes = notes.map { note ->
            GlobalScope.async {
                val noteResult = oneNoteDTO.getFullContent(note.id)
                if (noteResult is DTOResult.Success) {
                    val contentLength = noteResult.value.length
                    // approximate in-memory size of the content, aligned down to 8 bytes
                    val bytes = (contentLength * 2 + 45) / 8 * 8
                    val isTooLarge = bytes > 2000000
                    analytics.breadcrumb("note size: $bytes bytes")
                    val content = if (isTooLarge) {
                        val content =
                            "<div>TorreLia only supports notes up to 2MB in size (excluding images, including drawings).<br/><br/>This note is ${(bytes / 1000000).toDouble()}MB.</div>"
                        // The notice is written to the stored observer straight away. It is also
                        // returned as the content, so the later update stores it again.
                        noteObserverRepository.updateNoteObserverContent(
                            note.id,
                            content
                        )
                        analytics.logException(
                            "onenote_note_too_large",
                            IllegalArgumentException("onenote_note_too_large")
                        )
                        content
                    } else {
                        noteResult.value
                    }
                    OneNoteModel(note.id, note.title, content, note.parentSection, note.lastModified, note.created)
                } else {
                    //failure
                    OneNoteModel(note.id, note.title, (if (note.content.isNotEmpty()) note.content else ""),
                        note.parentSection, note.lastModified, note.created, true)
                }
            }
        }.map { it.await() }

        analytics.breadcrumb("full notes loaded : ${fullNotes.count()})")
        // Observers are written only after every fetch has finished.
        syncFullNotes(fullNotes)

        return fullNotes.isNotEmpty()
    }
}
