/*
 * Backs the sources settings screen: each method answers one user action by flipping a boolean in
 * SettingsStore, opening a selector or screen, starting Evernote sign-in or sign-out, or launching
 * background work. Several toggles report the new value to analytics as a user property right
 * after writing it. Longer jobs run in GlobalScope or WorkManager, so they continue after the
 * ViewModel is cleared and the calls return before the work ends.
 */
package com.melrolio.torrelia.presentation.settings

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import app.tasks.QueueNotifier
import com.melrolio.torrelia.core.center.NotebookCenter
import com.melrolio.torrelia.core.center.TagCenter
import com.melrolio.torrelia.data.SettingsStore
import com.melrolio.torrelia.data.repository.NoteObserverRepository
import com.melrolio.torrelia.data.source.EvernoteConnectionManager
import com.melrolio.torrelia.domain.analytics.Analytics
import com.melrolio.torrelia.domain.usecase.ShowPrimingUseCase
import com.melrolio.torrelia.domain.worker.KickoffWorker
import com.melrolio.torrelia.features.logs.presentation.LogActivity
import com.melrolio.torrelia.features.premium.PremiumManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SourcesViewModel(
    private val primingUseCase: ShowPrimingUseCase,
    private val spiralUseCase: QueueNotifier,
    private val noteObserverRepository: NoteObserverRepository,
    private val notebookCenter: NotebookCenter,
    private val tagCenter: TagCenter,
    private val evernoteSource: EvernoteConnectionManager,
    private val prefs: SettingsStore,
    private val analytics: Analytics,
    private val billing: PremiumManager,
    val application: Application
) : ViewModel() {
    fun appStarted() {}

    fun startClicked() {
        val mConstraints: Constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        val mRequest: WorkRequest = OneTimeWorkRequest.Builder(KickoffWorker::class.java)
            .setConstraints(mConstraints)
            .build()

        // Unique work named "kickoff" with REPLACE means a repeat tap cancels any kickoff still
        // pending or running and queues a fresh one; the constraint holds it until a network
        // connection exists. The cast holds because the request comes from
        // OneTimeWorkRequest.Builder.
        WorkManager.getInstance()
            .beginUniqueWork(
                "kickoff",
                ExistingWorkPolicy.REPLACE,
                mRequest as OneTimeWorkRequest
            ).enqueue()
    }

    fun connectEvernote(activity: Activity) {
        evernoteSource.auth(activity)
    }

    fun ignoreClicked() {
        prefs.isIgnoreHighlights = !prefs.isIgnoreHighlights
        // The property is set from the value read back after the flip, so analytics sees "true" or
        // "false" matching what is now stored.
        analytics.setUserProperty(
            "ignoreHighlights",
            prefs.isIgnoreHighlights.toString()
        )
    }

    fun hideTagsClicked() {
        prefs.hideEvernoteTags = !prefs.hideEvernoteTags
    }

    fun spiralNotebooksClicked(context: Context) {
        notebookCenter.launchSelector(context)
    }

    fun spiralTagsClicked(context: Context) {
        tagCenter.launchSelector(context)
    }

    fun premiumDebugClicked() {
        prefs.isPremium = !prefs.isPremium
        // Only the switch from premium to non-premium triggers lostPremiumActions; turning it on
        // only sets the flag.
        if (!prefs.isPremium) {
            billing.lostPremiumActions()
        }
    }

    fun logout() {
        evernoteSource.logout()
    }

    fun deleteMissingCardsClicked() {
        prefs.roamDeleteMissing = !prefs.roamDeleteMissing
        analytics.setUserProperty(
            "deleteMissingCards",
            prefs.roamDeleteMissing.toString()
        )
    }

    fun runPrimingUseCase() {
        // Fire-and-forget: the caller gets no result or error from run, and the job is not tied to
        // the ViewModel's lifetime.
        GlobalScope.launch {
            primingUseCase.run()
        }
    }

    fun runSpiralUseCase() {
        GlobalScope.launch {
            spiralUseCase.run()
        }
    }

    fun showLog(activity: Activity) {
        activity.startActivity(LogActivity.newIntent(activity))
    }

    fun clear() {
        // Wipes stored notes, tags and notebooks, then resets the Evernote and OneNote sync flags
        // to false and their GUID lists in prefs to empty strings. clear returns at once; the
        // reset finishes later on GlobalScope.
        GlobalScope.launch {
            noteObserverRepository.clearAll()
            tagCenter.clearTags()
            notebookCenter.clear()
            prefs.firstSyncDoneEvernote = false
            prefs.evernoteObserveNotebookGuids = ""
            prefs.evernoteLastSyncNotebookGuids = ""
            prefs.evernoteObserveTagGuids = ""
            prefs.evernoteLastSyncTagGuids = ""
            prefs.evernoteSpiralTagGuid = ""
            prefs.atLeastOneNote = false
            prefs.firstSyncDoneOneNote = false
            prefs.onenoteObserveNotebookGuids = ""
            prefs.onenoteLastSyncNotebookGuids = ""
        }
    }

    fun spiralSectionsClicked(context: Context) {
        notebookCenter.launchSectionSelector(context)
    }
}
