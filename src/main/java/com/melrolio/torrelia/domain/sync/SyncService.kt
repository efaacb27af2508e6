/*
 * Runs one sync pass over four note sources one after another (Evernote, OneNote, a Markdown
 * folder and Notion) and reports whether all of them succeeded. A source that is not connected is
 * skipped and counts as success, so it never fails the overall result. Evernote and OneNote run a
 * full sync until their first-sync flag is set, then a chunk sync. Callback-based steps (the
 * OneNote silent login and the Markdown import) are turned into suspending calls with
 * suspendCoroutine.
 */
package com.melrolio.torrelia.domain.sync

import com.melrolio.torrelia.core.sources.MarkdownImporter
import com.melrolio.torrelia.core.sources.OneNoteConnectionManager
import com.melrolio.torrelia.data.SettingsStore
import com.melrolio.torrelia.domain.analytics.Analytics
import com.melrolio.torrelia.domain.usecase.evernote.EvernoteChunkSyncUseCase
import com.melrolio.torrelia.domain.usecase.evernote.EvernoteFullSyncUseCase
import com.melrolio.torrelia.domain.usecase.notion.NotionSync
import com.melrolio.torrelia.domain.usecase.onenote.OneNoteChunkSyncUseCase
import com.melrolio.torrelia.domain.usecase.onenote.OneNoteFullSyncUseCase
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class SyncService(
        private val evernoteFullSyncUseCase: EvernoteFullSyncUseCase,
        private val evernoteChunkSyncUseCase: EvernoteChunkSyncUseCase,
        private val onenoteFullSyncUseCase: OneNoteFullSyncUseCase,
        private val onenoteChunkSyncUseCase: OneNoteChunkSyncUseCase,
        private val notionSync: NotionSync,
        private val prefs: SettingsStore,
        private val oneNoteSource: OneNoteConnectionManager,
        private val markdownSource: MarkdownImporter,
        private val analytics: Analytics
) {

    private suspend fun syncEvernote(): Boolean {
        return if (prefs.isEvernoteConnected) {
            // The first-sync flag chooses between the chunk use case and the full use case.
            if (prefs.firstSyncDoneEvernote) {
                evernoteChunkSyncUseCase.run()
            } else {
                evernoteFullSyncUseCase.run()
            }
        } else {
            true
        }
    }

    private suspend fun syncMarkdown(): Boolean {
        // The coroutine stays suspended until one of the branches below calls cont.resume.
        return suspendCoroutine { cont ->
            val oldUri = markdownSource.getObservedUri()
            // With no observed folder there is nothing to import, so this step reports success at
            // once.
            if (oldUri == null) {
                cont.resume(true)
            } else {
                // the import result is ignored, markdown sync always counts as successful
                markdownSource.importMarkdownFolder(oldUri, true) {
                    cont.resume(true)
                }
            }
        }
    }

    private suspend fun syncNotion(): Boolean {
        // A null or empty token is treated as not connected.
        return if (prefs.notionToken.isNullOrEmpty()) {
            // notion is not connected
            true
        } else {
            notionSync.run(false)
        }
    }

    private suspend fun syncOneNote(): Boolean {
        return if (prefs.isOneNoteConnected) {
            // Waits for the silent login callback and uses its result to decide whether to sync.
            val isLogged = suspendCoroutine<Boolean> { cont ->
                oneNoteSource.loginSilently { isLogged ->
                    cont.resume(isLogged)
                }
            }
            if (isLogged) {
                if (prefs.firstSyncDoneOneNote) {
                    // The suspend use case runs in the calling coroutine once the login
                    // callback has reported.
                    onenoteChunkSyncUseCase.run()
                } else {
                    onenoteFullSyncUseCase.run()
                }
            } else {
                // Failing the silent login is the only case here that returns failure without
                // running a use case.
                false
            }
        } else {
            true
        }
    }

    /**
     * All four steps always run, even after a failure, because each result is computed before the
     * AND. For example, Evernote false with the others true returns false, and the breadcrumb
     * still records all four results.
     */
    suspend fun sync(): Boolean {
        val evernoteReturn = syncEvernote()
        val oneNoteSync = syncOneNote()
        val markdownSync = syncMarkdown()
        val notionReturn = syncNotion()
        analytics.breadcrumb("sync evernote: $evernoteReturn, sync oneNote: $oneNoteSync, sync markdown: $markdownSync, sync notion: $notionReturn ")
        return evernoteReturn && oneNoteSync && markdownSync && notionReturn
    }
}
