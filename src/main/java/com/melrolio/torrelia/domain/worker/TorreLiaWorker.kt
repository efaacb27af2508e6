/*
 * When isHourReasonable() holds, shows the QueueNotifier notification only if none is recorded for
 * today, then runs the priming use case unless priming is disabled in settings. The today check
 * reads lastNotificationMillis from SettingsStore, and this file only reads that value. An
 * exception from either use case is logged and turned into a retry.
 */
package com.melrolio.torrelia.domain.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.tasks.QueueNotifier
import com.melrolio.torrelia.App
import com.melrolio.torrelia.core.extensions.isHourReasonable
import com.melrolio.torrelia.core.extensions.isToday
import com.melrolio.torrelia.data.SettingsStore
import com.melrolio.torrelia.domain.analytics.Analytics
import com.melrolio.torrelia.domain.usecase.ShowPrimingUseCase
import javax.inject.Inject
import org.joda.time.DateTime
import org.joda.time.LocalTime

class TorreLiaWorker(val context: Context, workerParams : WorkerParameters) : Worker(context, workerParams) {

  @Inject lateinit var showSpiralUseCase: QueueNotifier
  @Inject lateinit var showPrimingUseCase: ShowPrimingUseCase

  @Inject lateinit var prefs: SettingsStore
  @Inject lateinit var analytics: Analytics

  private fun isNoNotificationShownYet(): Boolean {
    val lastNotificationMillis = prefs.lastNotificationMillis

    // Zero or a negative value counts as never shown. A value from yesterday evening fails
    // isToday, so the method returns true.
    return lastNotificationMillis <= 0L || (  // no notification was shown yet
      !DateTime(lastNotificationMillis).isToday() // last notification wasn't today
      )
  }

  override fun doWork(): Result {
    val applicationContextOverride = applicationContext

    if (applicationContextOverride is App) {
      applicationContextOverride.applicationComponent.inject(this)
    }

    analytics.breadcrumb("TorreLiaWorker (hourOfDay = ${LocalTime().hourOfDay}, working=${isHourReasonable()})", highPriority = true)

    // This returns success, not retry, so a run outside those hours just waits for the next
    // two-hour period.
    if (!isHourReasonable()) {
      return Result.success()
    }

    try {
      if (isNoNotificationShownYet()) {
        showSpiralUseCase.run()
      } else {
        analytics.breadcrumb("notification already seen for today", highPriority = true)
      }

      if (!prefs.primingDisabled) {
        showPrimingUseCase.run()
      }
    } catch (e : Exception) {
      analytics.logException("neura_worker", e)
      return Result.retry()
    }

    return Result.success()
  }
}
