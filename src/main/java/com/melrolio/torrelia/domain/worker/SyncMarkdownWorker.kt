/*
 * Re-imports the markdown folder that MarkdownImporter reports as observed, running as a
 * CoroutineWorker inside WorkManager's periodic schedule. When no folder comes back, nothing is
 * imported and the run still reports success.
 */
package com.melrolio.torrelia.domain.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.melrolio.torrelia.App
import com.melrolio.torrelia.core.sources.MarkdownImporter
import com.melrolio.torrelia.data.SettingsStore
import com.melrolio.torrelia.domain.analytics.Analytics
import javax.inject.Inject

class SyncMarkdownWorker(val context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {

  @Inject
  lateinit var markdownSource: MarkdownImporter
  @Inject
  lateinit var prefs: SettingsStore
  @Inject
  lateinit var analytics: Analytics

  private val tag = SyncMarkdownWorker::class.java.simpleName

  override suspend fun doWork(): Result {
    val applicationContextOverride = applicationContext

    if (applicationContextOverride is App) {
      applicationContextOverride.applicationComponent.inject(this)
    }

    analytics.breadcrumb("$tag : doWork")

    // When the URI is null, the import is skipped and doWork falls through to success.
    val observedUri = markdownSource.getObservedUri()
    if (observedUri != null) {
      // The true flag and the empty trailing lambda are passed as they stand. The import's outcome
      // does not change the Result returned below.
      markdownSource.importMarkdownFolder(observedUri, true) {}
    }

    return Result.success()
  }
}
