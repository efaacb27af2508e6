/*
 * Runs the app's background work through WorkManager's test driver. The one-time kickoff is
 * released by marking its conditions met, and the log-cleaning and Markdown-sync workers are run
 * directly with runWorker. Tests that fix the Joda clock rely on clock() to restore the system
 * clock afterwards. Anything background threads post back to the main looper is awaited with
 * idleUntil.
 */
package com.melrolio.torrelia

import android.app.Notification
import android.app.NotificationManager
import android.widget.TextView
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.melrolio.torrelia.core.sources.FolderProvider
import com.melrolio.torrelia.domain.worker.*
import com.melrolio.torrelia.features.review.presentation.ReviewActivity
import java.io.File
import kotlin.concurrent.thread
import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 19: the kickoff App.onCreate enqueues (run through WorkManager's test driver), the periodic work it schedules and the workers' jobs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class BackgroundWorkTest {
    private val app = RuntimeEnvironment.getApplication() as App
    private val work = WorkManager.getInstance(app)
    /**
     * Non-null only because TestApp sets up the test WorkManager before App.onCreate runs.
     */
    private val driver = WorkManagerTestInitHelper.getTestDriver(app)!!

    @After
    fun clock() = DateTimeUtils.setCurrentMillisSystem()

    /**
     * single() fails unless exactly one work item carries the unique name.
     */
    private fun unique(name: String) = work.getWorkInfosForUniqueWork(name).get().single()

    private fun runKickoff() {
        val kickoff = unique("kickoff").id
        // Marking its constraints and its initial delay as met lets the driver run the kickoff
        // now.
        driver.setAllConstraintsMet(kickoff)
        driver.setInitialDelayMet(kickoff)
        idleUntil { work.getWorkInfoById(kickoff).get().state == WorkInfo.State.SUCCEEDED }
    }

    @Test
    fun kickoff_schedulesThePeriodicWork_whoseQueueNotificationOpensTodaysReview() {
        // Fixes the clock at 10:00 today, so the run does not depend on when the test runs.
        DateTimeUtils.setCurrentMillisFixed(DateTime.now().withTime(10, 0, 0, 0).millis)
        app.importKindle()

        runKickoff()
        val periodic = listOf("worktag.sync", "worktag.sync.markdown", "worktag.torrelia", "worktag.cleanup").map { unique(it).tags }
        // WorkManager tags each request with its worker's class name, which is the only tag here
        // with a dot. Each unique work name is thereby matched to the worker it runs.
        assertEquals(listOf(SyncWorker::class, SyncMarkdownWorker::class, TorreLiaWorker::class, LogCleanerWorker::class).map { it.java.name },
            periodic.map { tags -> tags.single { it.contains('.') } })
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        idleUntil { notifications.allNotifications.isNotEmpty() }
        val notification = notifications.allNotifications.single()
        // The notification counts the three cards imported before the kickoff.
        assertEquals("Today's Queue : 3 cards", notification.extras.getString(Notification.EXTRA_TITLE))

        // Starts the review screen from the intent the notification carries. It opens on the first
        // of the same three cards.
        val review = Robolectric.buildActivity(ReviewActivity::class.java, shadowOf(notification.contentIntent).savedIntent).setup().get()
        val counter = review.findViewById<TextView>(R.id.cardCounterText)
        idleUntil { counter.text.isNotEmpty() }
        assertEquals("Card 1/3", counter.text.toString())
    }

    @Test
    fun logCleaner_dropsTheLogsOfMoreThanAWeekAgo() {
        DateTimeUtils.setCurrentMillisFixed(DateTime.now().minusDays(8).millis)
        // Breadcrumbs are written off the main thread. With the clock 8 days back, the first one
        // is stamped more than a week old.
        thread { app.analytics.breadcrumb("a week ago", highPriority = true) }.join()
        DateTimeUtils.setCurrentMillisSystem()
        thread { app.analytics.breadcrumb("today", highPriority = true) }.join()

        assertEquals(ListenableWorker.Result.success(), runWorker<LogCleanerWorker>())
        val items = app.logComponent().logViewModel.items.apply { observeForever { } }
        idleUntil { items.value != null }
        // Each log item's last text line is its message, and only today's remains.
        assertEquals(listOf("today"), items.value!!.map { it.text.lines().last() })
    }

    @Test
    fun markdownSync_importsTheObservedFolder() {
        app.prefs.markdownObserveFolder = FolderProvider.treeUri(File("src/test/resources/imports/markdown")).toString()
        assertEquals(ListenableWorker.Result.success(), runWorker<SyncMarkdownWorker>())
        val cards = app.appComponent().dashboardViewModel.spiralsCount.apply { observeForever { } }
        idleUntil { cards.value != null }
        // The observed folder's files give three cards, the pair's second value.
        assertEquals(0 to 3, cards.value)
    }
}
