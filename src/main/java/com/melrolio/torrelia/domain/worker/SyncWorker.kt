/*
 * Runs one sync through SyncService from a plain Worker, blocking its background thread with
 * runBlocking until the suspend call returns. The boolean it gets back becomes the work result.
 */
package com.melrolio.torrelia.domain.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.melrolio.torrelia.App
import com.melrolio.torrelia.domain.analytics.Analytics
import com.melrolio.torrelia.domain.sync.SyncService
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

class SyncWorker(val context : Context, workerParams : WorkerParameters) : Worker(context, workerParams) {

  @Inject lateinit var syncService: SyncService
  @Inject lateinit var analytics: Analytics

  private val tag = SyncWorker::class.java.simpleName

  override fun doWork(): Result {
    val applicationContextOverride = applicationContext

    if (applicationContextOverride is App) {
      applicationContextOverride.applicationComponent.inject(this)
    }

    analytics.breadcrumb("$tag : doWork")

    val isSynced = runBlocking { syncService.sync() }

    return when {
      // A false sync gives failure rather than retry, so no backoff retry is scheduled and the
      // periodic work waits for its next six-hour slot.
      isSynced -> Result.success()
      else -> Result.failure()
    }
  }
}
