/*
 * Performs a full Evernote sync: it refreshes tags and notebooks, gathers note references from
 * three lookups, removes duplicates by guid, fetches each full note, hands the notes to observer
 * sync and records sync metadata in settings. The public run method drives every step. The private
 * helpers report an empty result, log analytics and persist metadata, and the metadata is saved
 * only when at least one note was found. A RemoteException thrown inside run's try block makes run
 * return false instead of propagating.
 */
package com.melrolio.torrelia.domain.usecase.evernote

import android.app.Application
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.melrolio.torrelia.core.center.NotebookCenter
import com.melrolio.torrelia.core.center.TagCenter
import com.melrolio.torrelia.data.SettingsStore
import com.melrolio.torrelia.data.dto.EvernoteRepository
import com.melrolio.torrelia.data.dto.RemoteException
import com.melrolio.torrelia.data.model.evernote.EvernoteNoteRefModel
import com.melrolio.torrelia.data.model.extensions.hasEvernoteHighlights
import com.melrolio.torrelia.domain.analytics.Analytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.joda.time.DateTime

class EvernoteFullSyncUseCase(private val evernoteSyncNoteObserversUseCase: EvernoteSyncNoteObserversUseCase,
                              private val getNotesFromSpiralTagUseCase: GetSpiralNotesUseCase,
                              private val getNotesFromTagsUseCase: GetNotesFromTagsUseCase,
                              private val notebookCenter: NotebookCenter,
                              private val tagCenter: TagCenter,
                              private val getNotesFromNotebooksUseCase: GetNotesFromNotebooksUseCase,
                              private val prefs: SettingsStore,
                              private val evernoteDTO: EvernoteRepository,
                              private val analytics: Analytics,
                              private val application: Application
) {
    /**
     * The local broadcast sent by sendInfoBroadcast uses these values as its action and extra key,
     * so receivers must match them.
     */
    companion object {
        const val MSG = "msg"
        const val ACTION_MSG = "action.msg"
    }

    private fun checkIfEmptyNotebooks(allNotes: List<EvernoteNoteRefModel>) {
        // Broadcasts only when no notes were found while at least one notebook or tag is observed;
        // the !! throws if either preference is null.
        if (allNotes.isEmpty() &&
                (prefs.evernoteObserveNotebookGuids!!.isNotEmpty() || prefs.evernoteObserveTagGuids!!.isNotEmpty())){
            sendInfoBroadcast("Add notes to observed notebooks/tags")
            analytics.logEvent("info_no_notes")
        }
    }

    private fun sendAnalytics(allNotes: List<EvernoteNoteRefModel>) {
        val values = mapOf("count" to "" + allNotes.size)
        // Both events carry the count, so an empty list logs "evernote_tagged_notes_loaded" with
        // count "0".
        val eventName = if (allNotes.isEmpty()) "evernote_tagged_notes_loaded"
                   else "evernote_tagged_notes_loaded_with_count"
        analytics.logEvent(eventName, values)
    }

    private fun sendInfoBroadcast(msg: String) {
        val localBroadcastManager = LocalBroadcastManager.getInstance(application)
        val messageIntent = Intent(ACTION_MSG)
        messageIntent.putExtra(MSG, msg)
        localBroadcastManager.sendBroadcast(messageIntent)
    }

    private fun updateLastSyncInfo() {
        prefs.evernoteLastSyncTime = DateTime().millis
        // The remote calls here run inside run's try block, so a RemoteException stops the
        // remaining assignments and makes run return false.
        prefs.evernoteLastUpdateCount = evernoteDTO.getSyncState()
        prefs.firstSyncDoneEvernote = true
        // Records which notebook and tag guids this sync covered.
        prefs.evernoteLastSyncNotebookGuids = prefs.evernoteObserveNotebookGuids
        prefs.evernoteLastSyncTagGuids = prefs.evernoteObserveTagGuids
        prefs.atLeastOneNote = true
        val (shard, userId) = evernoteDTO.getUserParams()
        prefs.evernoteShard = shard
        prefs.evernoteUserId = userId
    }

    suspend fun run(): Boolean {
        try {
            analytics.breadcrumb("EvernoteFullSyncUseCase running")
            // Tags are refreshed before the tag-based lookups, and notebooks before the notebook
            // lookup; keep this order when moving steps.
            tagCenter.syncEvernoteTags()
            val spiralNotes = getNotesFromSpiralTagUseCase.get()
            val tagNotes = getNotesFromTagsUseCase.get()
            notebookCenter.syncEvernoteNotebooks()
            val notebookNotes = getNotesFromNotebooksUseCase.get()
            // union compares whole objects, so two refs with guid g1 but different other fields
            // can both remain; the guid pass below keeps only the first one visited.
            val allNotesSet = spiralNotes.union(notebookNotes).union(tagNotes)
            // Keep only the first note for each guid
            val noDuplicatesNotes = HashSet<String?>()
                    .let { duplicateDetector ->
                        ArrayList<EvernoteNoteRefModel>().apply {
                            allNotesSet.forEach {
                                if (duplicateDetector.add(it.guid)) add(it)
                            }
                        }
                    }

            checkIfEmptyNotebooks(noDuplicatesNotes)
            sendAnalytics(noDuplicatesNotes)

            val allFullNotesRef = noDuplicatesNotes.map {
                // Each getNote call runs on the Default dispatcher, but map awaits each call
                // before starting the next, so the fetches are sequential.
                withContext(Dispatchers.Default) {
                    evernoteDTO.getNote(it.guid, false)
                }
            }
            evernoteSyncNoteObserversUseCase.sync(allFullNotesRef)
            val highlightsCount = allFullNotesRef.count { it.hasEvernoteHighlights() }
            analytics.setUserProperty("highlightsCount", highlightsCount.toString())

            // With no notes, the last sync time, the firstSyncDoneEvernote flag and the stored
            // guids stay unchanged.
            if (noDuplicatesNotes.isNotEmpty()) {
                updateLastSyncInfo()
            }

            return true
        } catch (e: RemoteException) {
            return false
        }
    }
}
