/*
 * Runs one OneNote sync pass, but only when notebookCenter.syncOneNoteSections reports success. It
 * compares the comma-separated notebook guid lists kept in prefs. Guids synced last time but no
 * longer observed lose their note observers and get lastSync reset to 0. Notes are then fetched
 * for the currently observed notebooks and handed to the note observer sync. Afterwards the sync
 * time and the current selection are stored, so the next pass compares against this selection.
 */
package com.melrolio.torrelia.domain.usecase.onenote

import com.melrolio.torrelia.core.center.NotebookCenter
import com.melrolio.torrelia.data.SettingsStore
import com.melrolio.torrelia.data.repository.NoteObserverRepository
import com.melrolio.torrelia.domain.analytics.Analytics
import org.joda.time.DateTime

class OneNoteChunkSyncUseCase(
  private val notebookCenter: NotebookCenter,
  private val oneNoteSyncNoteObserversUseCase: OneNoteSyncNoteObserversUseCase,
  private val getNotesFromSectionsUseCase: GetNotesFromSectionsUseCase,
  private val noteObserverRepository: NoteObserverRepository,
  private val analytics: Analytics,
  private val prefs: SettingsStore
) {

  private suspend fun syncSectionsSelection() {
    // Both prefs must be non-null or the !! throws. Empty pieces are dropped so that a blank
    // setting yields no guids.
    val lastObservedNotebooks = prefs.onenoteLastSyncNotebookGuids!!.split(",").filter { it.isNotEmpty() }
    val currentObservedNotebookIds = prefs.onenoteObserveNotebookGuids!!.split(",").filter { it.isNotEmpty() }

    /*
     * Go through each notebook that was synced last time.
     *   * Find which ones are no longer synced (unchecked in settings).
     *   * Delete all observed notes from them and sync timestamp 0
     * Get last summary of notes from observed sections
     * Sync each section
     * Store last sync time
     */

    val noLongerObservedNotebooks = lastObservedNotebooks.filter {
      // For example, last "a,b" and current "b,c" gives ["a"].
      !currentObservedNotebookIds.contains(it)
    }

    analytics.breadcrumb("sync sections : no longer observed ${noLongerObservedNotebooks.size}")

    noLongerObservedNotebooks.forEach { notebookGuid ->
      noteObserverRepository.getNoteObserversFromNotebook(notebookGuid)?.forEach {
        noteObserverRepository.removeNoteObserverByExternalId(it.externalId)
      }
      // A notebook the center no longer knows is skipped, after its observers have already been
      // removed.
      notebookCenter.getNotebook(notebookGuid)?.let {
        it.lastSync = 0
        notebookCenter.update(it)
      }
    }

    // Every currently observed guid must resolve to a notebook, otherwise this throws before any
    // notes are fetched.
    val lastObservedNotebookList = currentObservedNotebookIds.map { notebookCenter.getNotebook(it)!! }

    val postItems = getNotesFromSectionsUseCase.get(lastObservedNotebookList)

    analytics.breadcrumb("sync sections : latest notes ${postItems.size}")
    analytics.breadcrumb("sync sections : removing sections ${noLongerObservedNotebooks.size}")

    oneNoteSyncNoteObserversUseCase.sync(postItems)

    updateLastSyncInfo()
  }

  private fun updateLastSyncInfo() {
    prefs.onenoteLastSyncTime = DateTime().millis
    // Copying the current selection here makes the next run treat it as the previous one.
    prefs.onenoteLastSyncNotebookGuids = prefs.onenoteObserveNotebookGuids
  }

  suspend fun run(): Boolean {
    analytics.breadcrumb("onenote - running chunk sync")
    val sections = notebookCenter.syncOneNoteSections()
    if (sections) {
      syncSectionsSelection()
      return true
    }
    return false
  }

}
