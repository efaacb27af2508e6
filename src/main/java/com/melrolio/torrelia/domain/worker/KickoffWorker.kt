/*
 * Runs once to register four recurring background jobs, each as unique periodic work under one of
 * the tag fields: sync every six hours while connected, markdown sync hourly, TorreLiaWorker every
 * two hours and log cleanup daily. Each start method builds its request and enqueues it with
 * REPLACE, so running this worker again swaps in fresh registrations instead of adding duplicates.
 * doWork has to inject its dependencies before it touches analytics.
 */
package com.melrolio.torrelia.domain.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.melrolio.torrelia.App
import com.melrolio.torrelia.domain.analytics.Analytics
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class KickoffWorker(val context: Context, workerParams : WorkerParameters) : Worker(context, workerParams) {

  @Inject lateinit var analytics: Analytics

  /**
   * These strings are unique work names, so renaming one leaves the job under the old name
   * registered next to the new one.
   */
  private val workTag = "worktag.torrelia"
  private val workTagSync = "worktag.sync"
  private val workTagSyncMarkdown = "worktag.sync.markdown"
  private val workTagCleanup = "worktag.cleanup"

  private fun startCleanupWorker() {
    val cleanerWorker = PeriodicWorkRequest.Builder(LogCleanerWorker::class.java, 1, TimeUnit.DAYS).build()

    WorkManager.getInstance(context).enqueueUniquePeriodicWork(
      workTagCleanup, ExistingPeriodicWorkPolicy.REPLACE, cleanerWorker
    )
  }

  private fun startTorreLiaWorker() {
    val workRequest = PeriodicWorkRequest.Builder(TorreLiaWorker::class.java, 2, TimeUnit.HOURS).build()

    WorkManager.getInstance(context).enqueueUniquePeriodicWork(
      workTag, ExistingPeriodicWorkPolicy.REPLACE, workRequest
    )
  }

  private fun startSyncMarkdownWorker() {
    val workRequest = PeriodicWorkRequest.Builder(SyncMarkdownWorker::class.java, 1, TimeUnit.HOURS).build()

    WorkManager.getInstance(context).enqueueUniquePeriodicWork(
      workTagSyncMarkdown, ExistingPeriodicWorkPolicy.REPLACE, workRequest
    )
  }

  private fun startSyncWorker() {
    val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
    val workRequest = PeriodicWorkRequest.Builder(
      SyncWorker::class.java, 6, TimeUnit.HOURS
    ).setConstraints(constraints).build()

    WorkManager.getInstance(context).enqueueUniquePeriodicWork(
      workTagSync, ExistingPeriodicWorkPolicy.REPLACE, workRequest
    )
  }

  override fun doWork(): Result {
    val applicationContextOverride = applicationContext

    // The lateinit fields are set only here, and only when the application is App, so this has to
    // come before any use of analytics.
    if (applicationContextOverride is App) {
      applicationContextOverride.applicationComponent.inject(this)
    }

    analytics.breadcrumb("KickoffWorker running")

    startSyncWorker()
    startSyncMarkdownWorker()
    startTorreLiaWorker()
    startCleanupWorker()

    return Result.success()
  }
}
