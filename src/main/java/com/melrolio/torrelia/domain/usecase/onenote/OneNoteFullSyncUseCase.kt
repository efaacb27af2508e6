/*
 * Runs a full OneNote sync: it refreshes sections through NotebookCenter, gets the notes from
 * those sections, and hands them to the note observer sync. The last-sync time, the first-sync
 * flag and the synced notebook list are saved only when that sync reports it received at least one
 * note.
 */
package com.melrolio.torrelia.domain.usecase.onenote

import com.melrolio.torrelia.core.center.NotebookCenter
import com.melrolio.torrelia.data.SettingsStore
import com.melrolio.torrelia.domain.analytics.Analytics
import org.joda.time.DateTime

class OneNoteFullSyncUseCase(
    private val notebookCenter: NotebookCenter,
    private val oneNoteSyncNoteObserversUseCase: OneNoteSyncNoteObserversUseCase,
    private val getNotesFromSectionsUseCase: GetNotesFromSectionsUseCase,
    private val analytics: Analytics,
    private val prefs: SettingsStore) {

    private fun updateLastSyncInfo() {
        prefs.onenoteLastSyncTime = DateTime().millis
        prefs.firstSyncDoneOneNote = true
        // Copies the observed notebook ids, so later code can tell which notebooks the last
        // successful sync covered.
        prefs.onenoteLastSyncNotebookGuids = prefs.onenoteObserveNotebookGuids
    }

    suspend fun run(): Boolean {
        analytics.breadcrumb("onenote - running full sync")
        if (!notebookCenter.syncOneNoteSections())
            return false

        val notes = getNotesFromSectionsUseCase.get()
        val note_result = oneNoteSyncNoteObserversUseCase.sync(notes)
        // run still returns true when no notes came back. Only the stored sync info is skipped.
        if (note_result) updateLastSyncInfo()
        return true
    }
}
