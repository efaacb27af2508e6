/*
 * Connects to note services (Evernote, OneNote, Notion), runs their syncs and imports Kindle,
 * Markdown and Roam files, reporting each outcome through a toast and the shared syncState
 * LiveData. Each sync first checks that syncState is not WORKING, then posts WORKING. It runs a
 * full sync when the matching first-sync flag in prefs is false and a chunk sync otherwise, then
 * posts SUCCESS or FAILED and shows a toast. OneNote login is tracked in onenoteLoginInProgress so
 * repeated taps during authentication are refused, and a successful login starts a silent sync.
 */
package com.melrolio.torrelia.presentation

import android.app.Application
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrolio.torrelia.core.extensions.isFirebaseTestLab
import com.melrolio.torrelia.core.sources.KindleSource
import com.melrolio.torrelia.core.sources.MarkdownImporter
import com.melrolio.torrelia.core.sources.OneNoteConnectionManager
import com.melrolio.torrelia.core.sources.RoamImporter
import com.melrolio.torrelia.data.SettingsStore
import com.melrolio.torrelia.data.source.AuthCallback
import com.melrolio.torrelia.data.source.AuthFlow
import com.melrolio.torrelia.data.source.EvernoteConnectionManager
import com.melrolio.torrelia.domain.analytics.Analytics
import com.melrolio.torrelia.domain.sync.SyncState
import com.melrolio.torrelia.domain.usecase.evernote.EvernoteChunkSyncUseCase
import com.melrolio.torrelia.domain.usecase.evernote.EvernoteFullSyncUseCase
import com.melrolio.torrelia.domain.usecase.notion.NotionSync
import com.melrolio.torrelia.domain.usecase.onenote.OneNoteChunkSyncUseCase
import com.melrolio.torrelia.domain.usecase.onenote.OneNoteFullSyncUseCase
import com.melrolio.torrelia.features.toast.ToastPresenter
import com.melrolio.torrelia.features.toast.ToastType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class MainActivityViewModel(
    private val evernoteFullSyncUseCase: EvernoteFullSyncUseCase,
    private val evernoteChunkSyncUseCase: EvernoteChunkSyncUseCase,
    private val oneNoteFullSyncUseCase: OneNoteFullSyncUseCase,
    private val oneNoteChunkSyncUseCase: OneNoteChunkSyncUseCase,
    private val evernoteSource: EvernoteConnectionManager,
    private val markdownSource: MarkdownImporter,
    private val oneNoteSessionLight: AuthFlow,
    private val oneNoteSource: OneNoteConnectionManager,
    private val kindleSource: KindleSource,
    private val roamSource: RoamImporter,
    private val prefs: SettingsStore,
    private val analytics: Analytics,
    private val toast: ToastPresenter,
    private val notionSync: NotionSync,
    val application: Application
) : ViewModel() {

    /**
     * Serves as the single busy flag for the Evernote, Notion and OneNote syncs, and imports also
     * post their result here so observers refresh.
     */
    val syncState = MutableLiveData<SyncState>()
    /**
     * Set to true just before a OneNote login starts and back to false in both the success and
     * failure callbacks.
     */
    val onenoteLoginInProgress = MutableLiveData<Boolean>()

    init {
        // Gives the flag a definite false value, though postValue delivers it later on the main
        // thread rather than at once.
        onenoteLoginInProgress.postValue(false)
    }

    /**
     * Acts as a toggle: a logged-in session is disconnected, otherwise a login starts unless one
     * is already running; on Firebase Test Lab nothing happens except an info toast.
     */
    private fun connectOneNoteDelegate(activity: FragmentActivity) {
        if (activity.isFirebaseTestLab()) {
            showToast(ToastType.INFO, "Firebase-Test-Lab Detected - action disabled")
            return
        }
        if (oneNoteSource.isLoggedIn()) {
            oneNoteSource.disconnect()
        } else {
            // Refuses a second login while one is running; this sees true only once the postValue
            // below has reached the main thread.
            if (onenoteLoginInProgress.value == true) {
                showToast(ToastType.INFO, "OneNote authentication in progress")
                return
            }
            analytics.logEvent("onenote_auth_start")
            onenoteLoginInProgress.postValue(true)
            oneNoteSessionLight.login(activity, object : AuthCallback {
                // Failure shows no toast; it clears the in-progress flag and marks the connection
                // as down.
                override fun failure(e: Exception) {
                    onenoteLoginInProgress.postValue(false)
                    oneNoteSource.updateOneNoteConnectionState(false)
                    analytics.logEvent("onenote_auth_failed")
                }

                override fun success() {
                    showToast(ToastType.POSITIVE, "OneNote Connected")
                    analytics.logEvent("onenote_auth_success")
                    onenoteLoginInProgress.postValue(false)
                    oneNoteSource.updateOneNoteConnectionState(true)
                    // The callback is not a suspend function, so the follow-up sync runs in a new
                    // coroutine on Default.
                    viewModelScope.launch(Dispatchers.Default) {
                        syncOneNoteSilently()
                    }
                }
            })
        }
    }

    /**
     * Toasts are always shown from a coroutine on the Main dispatcher, so callers on any thread
     * may use this.
     */
    private fun showToast(type: ToastType, message: String = "") {
        viewModelScope.launch(Dispatchers.Main) {
            toast.show(message, 0, type)
        }
    }

    /**
     * Public because the Markdown import callbacks in this class and its callers report through
     * it.
     */
    fun showToastMarkdown(success: Boolean) {
        if (success) {
            showToast(ToastType.POSITIVE, "Success")
        } else {
            showToast(ToastType.ERROR, "Could not find any cards")
        }
    }

    private fun showToastSync(success: Boolean) {
        if (success) {
            showToast(ToastType.POSITIVE, "Done")
        } else {
            showToast(ToastType.ERROR, "Something went wrong. Please Try Again")
        }
    }

    /**
     * Example: with firstSyncDoneOneNote false the full sync runs; if it returns true, the caller
     * posts SUCCESS and shows "Done".
     */
    private suspend fun syncOneNoteSilent(): Boolean {
        return viewModelScope.async(Dispatchers.Default) {
            when {
                prefs.firstSyncDoneOneNote.not() -> oneNoteFullSyncUseCase.run()
                else -> oneNoteChunkSyncUseCase.run()
            }
        }.await()
    }

    private suspend fun syncOneNoteSilently() {
        // When a sync is already WORKING this returns without a toast or any state change.
        if (syncState.value != SyncState.WORKING) {
            syncState.postValue(SyncState.WORKING)
            syncOneNoteSilent().also { syncResult ->
                syncState.postValue(
                    when (syncResult) {
                        true -> SyncState.SUCCESS
                        false -> SyncState.FAILED
                    }
                )
                showToastSync(syncResult)
            }
        }
    }

    fun connectOneNote(activity: FragmentActivity) {
        connectOneNoteDelegate(activity)
    }

    fun importKindleHighlights(uri: Uri) {
        viewModelScope.launch(Dispatchers.Default) {
            // The toast type follows the result subclass, and its text comes from the result's
            // message.
            when (val importResult = kindleSource.importKindleHighlights(uri)) {
                is KindleSource.ImportResult.SuccessResult -> showToast(ToastType.POSITIVE, importResult.message)
                is KindleSource.ImportResult.ErrorResult -> showToast(ToastType.ERROR, importResult.message)
            }
            // As for Roam, the banner that the file picker raised is closed and the list reloaded.
            syncState.postValue(SyncState.SUCCESS)
        }
    }

    fun importMarkdownFiles(uris: Set<Uri>) {
        viewModelScope.launch(Dispatchers.Default) {
            // The Boolean passed to this callback reports whether any cards were found; a child
            // coroutine on Main shows the toast and posts SUCCESS or FAILED.
            markdownSource.importMarkdownFiles(uris, false) {
                launch(Dispatchers.Main) {
                    showToastMarkdown(it)
                    syncState.postValue(
                        when (it) {
                            true -> SyncState.SUCCESS
                            false -> SyncState.FAILED
                        }
                    )
                }
            }
        }
    }

    /**
     * isFromSync is passed through unchanged to the importer.
     */
    fun importMarkdownFolder(uri: Uri, isFromSync: Boolean) {
        viewModelScope.launch(Dispatchers.Default) {
            markdownSource.importMarkdownFolder(folder = uri, isFromSync = isFromSync) {
                launch(Dispatchers.Main) {
                    showToastMarkdown(it)
                    syncState.postValue(
                        when (it) {
                            true -> SyncState.SUCCESS
                            false -> SyncState.FAILED
                        }
                    )
                }
            }
        }
    }

    fun importRoam(uri: Uri) {
        viewModelScope.launch(Dispatchers.Default) {
            when (val importResult = roamSource.importRoam(uri)) {
                is RoamImporter.ImportResult.SuccessResult -> showToast(ToastType.POSITIVE, importResult.msg)
                is RoamImporter.ImportResult.ErrorResult -> showToast(ToastType.ERROR, importResult.msg)
            }
            // Posts SUCCESS even after an ErrorResult, just like the Kindle import.
            syncState.postValue(SyncState.SUCCESS)
        }
    }

    /**
     * A null value, before the init post is delivered, counts as not in progress.
     */
    fun isLoginInProgress(): Boolean = onenoteLoginInProgress.value ?: false

    /**
     * If logged in, runs the sync on IO inside the WORKING guard; otherwise it starts Evernote
     * authentication, unless on Firebase Test Lab.
     */
    fun syncEvernote(activity: FragmentActivity) {
        when (evernoteSource.isLoggedIn()) {
            true -> {
                viewModelScope.launch(Dispatchers.Default) {
                    if (syncState.value != SyncState.WORKING) {
                        syncState.postValue(SyncState.WORKING)
                        // Example: with firstSyncDoneEvernote true the chunk sync runs; a false
                        // result posts FAILED and shows the error toast.
                        val result = async(Dispatchers.IO) {
                            when {
                                prefs.firstSyncDoneEvernote.not() -> evernoteFullSyncUseCase.run()
                                else -> evernoteChunkSyncUseCase.run()
                            }
                        }.await()
                        syncState.postValue(when (result) {
                            true -> SyncState.SUCCESS
                            false -> SyncState.FAILED
                        })
                        showToastSync(result)
                    }
                }
            }
            false -> when {
                activity.isFirebaseTestLab() -> showToast(ToastType.INFO, "Firebase-Test-Lab Detected - action disabled")
                else -> evernoteSource.auth(activity)
            }
        }
    }

    fun syncNotion() {
        // No dispatcher is named, so the guard runs on viewModelScope's default Main dispatcher,
        // and only notionSync.run is moved to IO.
        viewModelScope.launch {
            if (syncState.value != SyncState.WORKING) {
                syncState.postValue(SyncState.WORKING)
                val result = async(Dispatchers.IO) { notionSync.run(true) }.await()
                syncState.postValue(when (result) {
                    true -> SyncState.SUCCESS
                    false -> SyncState.FAILED
                })
                showToastSync(result)
            }
        }
    }

    /**
     * The "Syncing" toast is shown before the WORKING check in syncOneNoteSilently, so it appears
     * even when that sync is then skipped.
     */
    fun syncOneNote() {
        viewModelScope.launch(Dispatchers.Default) {
            when (oneNoteSource.isLoggedIn()) {
                true -> {
                    showToast(ToastType.INFO, "Syncing")
                    syncOneNoteSilently()
                }
                false -> showToast(ToastType.INFO, "Please Connect to OneNote first")
            }
        }
    }
}
