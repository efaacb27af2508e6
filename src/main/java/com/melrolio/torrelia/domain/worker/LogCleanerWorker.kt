/*
 * Deletes log entries older than seven days, counted back from the moment the worker runs, and
 * then records a breadcrumb. KickoffWorker schedules it daily.
 */
package com.melrolio.torrelia.domain.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.melrolio.torrelia.App
import com.melrolio.torrelia.data.repository.LogRepository
import com.melrolio.torrelia.domain.analytics.Analytics
import javax.inject.Inject
import org.joda.time.DateTime

class LogCleanerWorker(val context: Context, workerParams : WorkerParameters) : Worker(context, workerParams) {

  @Inject lateinit var analytics: Analytics
  @Inject lateinit var logRepository: LogRepository

  private val tag = LogCleanerWorker::class.java.simpleName

  override fun doWork(): Result {
    val applicationContextOverride = applicationContext

    if (applicationContextOverride is App) {
      applicationContextOverride.applicationComponent.inject(this)
    }

    // The cutoff is in epoch milliseconds. For example, a run at noon on day 8 of a month clears
    // entries stamped before noon on day 1.
    val weekAgoMillis = DateTime.now().minusDays(7).millis
    logRepository.clearBefore(weekAgoMillis)
    analytics.breadcrumb("$tag : cleanup done")

    return Result.success()
  }
}
