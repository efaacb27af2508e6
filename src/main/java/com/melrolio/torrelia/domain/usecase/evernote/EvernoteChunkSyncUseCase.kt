package com.melrolio.torrelia.domain.usecase.evernote

import com.melrolio.torrelia.core.center.NotebookCenter
import com.melrolio.torrelia.core.center.TagCenter
import com.melrolio.torrelia.core.extensions.splitFilteringEmpty
import com.melrolio.torrelia.data.SettingsStore
import com.melrolio.torrelia.data.dto.EvernoteRepository
import com.melrolio.torrelia.data.dto.RemoteException
import com.melrolio.torrelia.data.model.evernote.EvernoteNoteModel
import com.melrolio.torrelia.data.model.evernote.EvernoteNoteRefModel
import com.melrolio.torrelia.data.repository.NoteObserverRepository
import com.melrolio.torrelia.domain.analytics.Analytics
import org.joda.time.DateTime

/**
 * Upper bound on the entries asked for in one sync chunk, so a larger backlog takes several calls.
 */
private const val MAX_ENTRIES = 100

/**
 * Sync after the first full one: notes of notebooks and tags observed since the last sync are
 * loaded whole, observers of those no longer observed are removed, and the notes changed on
 * Evernote since the last update count (read chunk by chunk) are synced or, when deleted or out of
 * the observed notebooks and tags, removed.
 */
class EvernoteChunkSyncUseCase(
    private val evernoteSyncNoteObserversUseCase: EvernoteSyncNoteObserversUseCase,
    private val getNotesFromNotebooksUseCase: GetNotesFromNotebooksUseCase,
    private val getNotesFromTagsUseCase: GetNotesFromTagsUseCase,
    private val prefs: SettingsStore,
    private val evernoteDTO: EvernoteRepository,
    private val noteObserverRepository: NoteObserverRepository,
    private val tagCenter: TagCenter,
    private val notebookCenter: NotebookCenter,
    private val analytics: Analytics
) {

    /**
     * Reads chunks from the stored update count up to updateCount. If the stored count is already
     * at or past updateCount, no request is made and the result is empty.
     */
    private fun getChangedNotes(updateCount: Int): List<EvernoteNoteModel> {
        val notes = mutableListOf<EvernoteNoteModel>()
        var usn = prefs.evernoteLastUpdateCount
        while (usn < updateCount) {
            val chunk = evernoteDTO.getSyncChunk(usn, MAX_ENTRIES)
            notes.addAll(chunk.notes)
            // A chunk with nothing in it has no high USN: the remaining updates were expunged.
            usn = chunk.chunkHighUSN.takeIf { it > usn } ?: updateCount
        }
        // A note appears once per chunk; the later copy is the newer one.
        return notes.associateBy { it.guid }.values.toList()
    }

    /**
     * Returns false on RemoteException and leaves the stored update count, sync time and last
     * synced guids unchanged, so the next run covers this range again. Observer removals already
     * done stay done, and any other exception propagates.
     */
    suspend fun run(): Boolean {
        try {
            analytics.breadcrumb("EvernoteChunkSyncUseCase running")
            tagCenter.syncEvernoteTags()
            notebookCenter.syncEvernoteNotebooks()
            val notebooks = prefs.evernoteObserveNotebookGuids.splitFilteringEmpty()
            val tags = prefs.evernoteObserveTagGuids.splitFilteringEmpty()
            val lastNotebooks = prefs.evernoteLastSyncNotebookGuids.splitFilteringEmpty()
            val lastTags = prefs.evernoteLastSyncTagGuids.splitFilteringEmpty()

            (lastNotebooks - notebooks).forEach { noteObserverRepository.removeNoteObserversFromNotebook(it) }
            (lastTags - tags).forEach { noteObserverRepository.removeNoteObserversForTag(it) }
            // Only newly observed notebooks and tags are loaded whole; the ones kept from the last
            // sync rely on the changed-note chunks. Example: observed {A, B}, last {B, C}: C's
            // observers were removed above, and A's notes are loaded here.
            val addedNotes = getNotesFromNotebooksUseCase.get(notebooks - lastNotebooks) +
                getNotesFromTagsUseCase.get(tags - lastTags)

            val updateCount = evernoteDTO.getRemoteUpdateCount()
            // A changed note stays only if it is active and sits in an observed notebook, or
            // carries an observed tag or the spiral tag. Every other changed note, deleted or not,
            // loses its observer.
            val (observed, gone) = getChangedNotes(updateCount).partition {
                it.isActive && (it.notebookGuid in notebooks ||
                    it.tagGuids.orEmpty().any { t -> t in tags || t == prefs.evernoteSpiralTagGuid })
            }
            gone.forEach { noteObserverRepository.removeNoteObserverByExternalId(it.guid) }
            analytics.breadcrumb("evernote chunk: ${observed.size} changed, ${gone.size} removed, ${addedNotes.size} added")

            // A note that is both newly loaded and changed appears twice; distinctBy keeps the
            // first, the newly loaded ref.
            val notes = (addedNotes + observed.map { EvernoteNoteRefModel(it.guid, it.title, it.notebookGuid) })
            evernoteSyncNoteObserversUseCase.syncFromNoteRef(notes.distinctBy { it.guid })

            // Saved only after the sync has gone through. The raw observe strings are copied, so
            // the next run compares against exactly what was synced.
            prefs.evernoteLastUpdateCount = updateCount
            prefs.evernoteLastSyncTime = DateTime().millis
            prefs.evernoteLastSyncNotebookGuids = prefs.evernoteObserveNotebookGuids
            prefs.evernoteLastSyncTagGuids = prefs.evernoteObserveTagGuids
            return true
        } catch (e: RemoteException) {
            return false
        }
    }
}
