/*
 * Drives MainActivity's tabs and sheets under Robolectric over imported Kindle books. start builds
 * the activity and imports through its view model. tab and menu switch tabs and tap toolbar items,
 * and dialog reads the latest MaterialDialog. started waits for the next started intent and
 * consumes it, and parts flattens it into a list. The tests compare that list with the intent the
 * app's own factory methods build. drag turns a straight finger path into a series of touch
 * events, which the tests use to swipe a row away and pull to refresh.
 */
package com.melrolio.torrelia.jobs

import android.app.Activity
import at.grabner.circleprogress.CircleProgressView
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import androidx.room.Room
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.getCustomView
import com.evernote.client.android.EvernoteSession
import com.github.mikephil.charting.charts.BarChart
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.chip.ChipGroup
import com.melrolio.torrelia.Ids
import com.melrolio.torrelia.R
import com.melrolio.torrelia.StringIds
import com.melrolio.torrelia.TestApp
import com.melrolio.torrelia.cardRows
import com.melrolio.torrelia.click
import com.melrolio.torrelia.clickDialogPositive
import com.melrolio.torrelia.core.sources.FolderProvider
import com.melrolio.torrelia.data.db.TorreLiaDatabase
import com.melrolio.torrelia.data.repository.RetentionRepository
import com.melrolio.torrelia.data.repository.SpiralRepository
import com.melrolio.torrelia.data.model.GenericListItem.SpiralListItemType
import com.melrolio.torrelia.features.logs.presentation.LogActivity
import com.melrolio.torrelia.features.premium.presentation.PremiumActivity
import com.melrolio.torrelia.features.review.presentation.ReviewActivity
import com.melrolio.torrelia.idleUntil
import com.melrolio.torrelia.importKindle
import com.melrolio.torrelia.latestToast
import com.melrolio.torrelia.pickDialogItem
import com.melrolio.torrelia.presentation.MainActivity
import com.melrolio.torrelia.presentation.settings.InfoFragment
import com.melrolio.torrelia.presentation.settings.SettingsFragment
import com.melrolio.torrelia.presentation.settings.SourcesFragment
import com.melrolio.torrelia.presentation.spirals.SpiralsFragment
import com.melrolio.torrelia.rowTitles
import com.revenuecat.purchases.Purchases
import java.io.File
import java.time.Duration
import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.evernote.EvernoteLogin

/** Jobs 2, 3, 4, 5 and 8: the Home, Notes and Study tabs and the Info, Settings and Sources sheets, from MainActivity over two imported Kindle books. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class ScreensJobsTest {
    private val app = RuntimeEnvironment.getApplication() as TestApp

    private fun start(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The import runs after the activity is set up and is given that activity's view model.
        app.importKindle(activity.viewModel)
        return activity
    }

    /**
     * Setting selectedItemId selects the tab as a tap would, so the tab's content and menu load.
     */
    private fun MainActivity.tab(id: Int) { findViewById<BottomNavigationView>(Ids.navigation).selectedItemId = id }

    /** Taps the toolbar's menu item [id] once the showing tab has put it there. */
    private fun MainActivity.menu(id: Int) = findViewById<Toolbar>(Ids.toolbar).menu.run {
        // The toolbar menu changes with the tab, so the helper waits until the item exists before
        // tapping it.
        idleUntil { findItem(id) != null }
        performIdentifierAction(id, 0)
    }

    private fun dialog() = ShadowDialog.getLatestDialog() as MaterialDialog

    private fun dialogTitle() = dialog().findViewById<TextView>(R.id.md_text_title).text.toString()

    /** The intent the activity started last (waiting for it), as class or action, data and extras. */
    private fun Activity.started(): List<Any?> {
        idleUntil { shadowOf(this).peekNextStartedActivity() != null }
        // nextStartedActivity consumes the intent, so each call sees the next one started.
        return shadowOf(this).nextStartedActivity.parts()
    }

    /**
     * Intent has no value equality, so intents are compared as [class name, or action if none;
     * data; extras as a key-to-value map, or null when there are none].
     */
    private fun Intent.parts() = listOf(component?.className ?: action, dataString, extras?.let { e -> e.keySet().associateWith { e.get(it) } })

    /** A finger drawn over [view] from (x, y) by (dx, dy), as a swipe or a pull; then a second of frames. */
    private fun drag(view: View, x: Float, y: Float, dx: Float, dy: Float) {
        val t = android.os.SystemClock.uptimeMillis()
        // Twelve events in all: a down at 0, ten moves at 0.1 to 1.0 of the distance, and an up at
        // 1.0.
        val steps = listOf(MotionEvent.ACTION_DOWN to 0f) + (1..10).map { MotionEvent.ACTION_MOVE to it / 10f } + (MotionEvent.ACTION_UP to 1f)
        // Every event shares down time t and comes 10 ms after the one before, so the gesture
        // spans 110 ms.
        steps.forEachIndexed { i, (action, f) -> view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10L * i, action, x + f * dx, y + f * dy, 0)) }
        // A second of looper time lets the swipe or release animations and their callbacks finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun home_countsTheCardsShowsTheNewsAndItsButtonsStartTheReviews() {
        app.importKindle()
        // one of the three cards reviewed (80%) before the app starts
        Room.databaseBuilder(app, TorreLiaDatabase::class.java, "torrelia.db").allowMainThreadQueries().build().apply {
            RetentionRepository(this).storeRetention(SpiralRepository(this, app.prefs).getAllSpiralsSync().first().id!!, 80, 2)
        }.close()

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals("What's new in 2.16.5", dialogTitle())
        clickDialogPositive()
        // The news dialog's positive button opens its page as a plain VIEW intent with no extras.
        assertEquals(listOf(Intent.ACTION_VIEW, "https://torrelia.com/whatsnewandroid/", null), activity.started())

        // Reads the text of either a TextView or a CircleProgressView, since the Home tab shows
        // both.
        val text = { id: Int -> activity.findViewById<View>(id).let { (it as? TextView)?.text ?: (it as CircleProgressView).text }.toString() }
        idleUntil { text(R.id.buttonUnreviewed) == "Unreviewed 2" }
        // the retention score counts up over three seconds
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); text(Ids.cacheStateText) == "80%" }
        // One of three cards reviewed, two left in today's queue, and the 80% score.
        assertEquals(listOf("1/3", "Today's queue :  2 ", "80%"), listOf(text(Ids.notesReviewed), text(R.id.buttonReview), text(Ids.cacheStateText)))

        activity.findViewById<View>(R.id.buttonReview).performClick()
        assertEquals(ReviewActivity.newTodaysQueueIntent(app, true).parts(), activity.started())
        activity.findViewById<View>(R.id.buttonUnreviewed).performClick()
        assertEquals(ReviewActivity.newUnreviewedIntent(app).parts(), activity.started())
    }

    @Test
    fun infoAndSettingsSheets_openTheirLinksTheNewsAndPremium_andWriteTheSettings() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        dialog().dismiss() // the news
        activity.findViewById<View>(Ids.homeButton).performClick()
        val info = activity.supportFragmentManager.fragments.filterIsInstance<InfoFragment>().single()
        // The sheet hosts the fragment: the fragment's view is the one inside the dialog's custom
        // view.
        assertSame(info.view, dialog().getCustomView().findViewById(R.id.infoFragment))
        info.click(StringIds.preference_melrolio)
        assertEquals(listOf(Intent.ACTION_VIEW, "https://developer-site.example/", null), activity.started())
        info.click(StringIds.preference_whatsnew)
        assertEquals("What's new in 2.16.5", dialogTitle())

        activity.findViewById<View>(Ids.settingsButton).performClick()
        val settings = activity.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
        assertSame(settings.view, dialog().getCustomView().findViewById(R.id.settingsFragment))
        // unpaid: the premium entry and the queue limit both open the premium screen
        settings.click(StringIds.preference_premium)
        assertEquals(PremiumActivity.newIntent(app).parts(), activity.started())
        settings.click(StringIds.preference_queue_limit)
        assertEquals(PremiumActivity.newIntent(app).parts(), activity.started())
        settings.click(StringIds.preference_auto_spiral)
        val autoStart = settings.findPreference<SwitchPreference>(settings.getString(StringIds.preference_auto_spiral))!!
        // After one tap, auto start is off in prefs and on the switch, and the summary reads
        // "Off".
        assertEquals(listOf(false, false, "Off"), listOf(app.prefs.isAutoStart, autoStart.isChecked, autoStart.summary))
        settings.click(StringIds.preference_pattern)
        pickDialogItem(3)
        val pattern = settings.findPreference<Preference>(settings.getString(StringIds.preference_pattern))!!
        // Picking list index 3 stores pattern id 2, and the summary names its days.
        assertEquals(2 to "1, 2, 3, 4, 5 days", app.prefs.defaultPatternId to pattern.summary)
    }

    @Test
    fun notes_menuStopsStartsAndRepatternsTheCards_swipeRemovesABook_pullSyncsTheSources() {
        val activity = start()
        activity.tab(Ids.navigation_notes)
        idleUntil { activity.rowTitles() == listOf("Deep Work", "It") }
        activity.menu(Ids.action_stop_spirals)
        // Each menu action reports the three imported cards it changed.
        idleUntil { latestToast() == "3 Stopped" }
        activity.menu(Ids.action_start_spirals)
        idleUntil { latestToast() == "3 Started" }
        activity.menu(Ids.action_change_algorithm)
        pickDialogItem(3)
        idleUntil { latestToast() == "Pattern changed for 3 notes" }

        val row = activity.cardRows()[0]
        // Swipes 80% of the row's width rightward from its centre, dispatched to the row's parent
        // list so that list's touch handling sees the gesture.
        drag(row.parent as View, row.left + row.width / 2f, row.top + row.height / 2f, row.width * 0.8f, 0f)
        idleUntil { activity.rowTitles() == listOf("It") }

        // pull to refresh syncs every source: here the observed Markdown folder; the removed book stays away
        app.prefs.markdownObserveFolder = FolderProvider.treeUri(File("src/test/resources/imports/markdown")).toString()
        val pull = activity.supportFragmentManager.fragments.single { it is SpiralsFragment }.requireView().findViewById<SwipeRefreshLayout>(Ids.swipeContainer)
        // Pulls 600 px straight down from near the top of the refresh layout.
        drag(pull, pull.width / 2f, 10f, 0f, 600f)
        // the pull ends in an animation frame, which Robolectric does not draw: its listener is called here
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(pull) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // Waits for the refresh to stop and the synced rows to appear.
        idleUntil { !pull.isRefreshing && activity.rowTitles().size > 1 }
        // The Markdown sync adds three rows after "It", and the swiped-away book does not come
        // back.
        assertEquals(listOf("It", "#anatomy", "#flashcard", "#spaced"), activity.rowTitles())
    }

    @Test
    fun sourcesSheet_disconnectsEvernoteSetsAnOptionShowsTheLogAndClearsTheNotes() {
        EvernoteLogin.store(app, app.evernoteServer) // signed in before the graph builds the session
        val activity = start()
        activity.tab(Ids.navigation_notes)
        idleUntil { activity.cardRows().size == 2 }
        // The sources item appears only once the Notes tab has built its menu.
        idleUntil { activity.findViewById<Toolbar>(Ids.toolbar).menu.findItem(Ids.action_sources) != null }
        activity.findViewById<Toolbar>(Ids.toolbar).menu.findItem(Ids.action_sources).actionView!!.performClick()
        val sheet = dialog()
        // The sources sheet's fragment is a child of SpiralsFragment, not of the activity.
        val sources = activity.supportFragmentManager.fragments.single { it is SpiralsFragment }.childFragmentManager.fragments.filterIsInstance<SourcesFragment>().single()
        assertSame(sources.view, sheet.getCustomView().findViewById(R.id.sourcesFragment))

        val evernote = sources.findPreference<Preference>(sources.getString(StringIds.preference_connect_evernote))!!
        // A stored sign-in makes the Evernote preference offer "Disconnect".
        assertEquals("Disconnect", evernote.title)
        evernote.performClick()
        idleUntil { evernote.title == "Connect Evernote" }
        assertEquals(false, EvernoteSession.getInstance().isLoggedIn)

        sources.click(StringIds.preference_ignore_highlights)
        // One tap sets the flag in prefs and toasts its meaning.
        assertEquals(true to "Note highlights will be ignored when importing note", app.prefs.isIgnoreHighlights to latestToast())
        sources.click(StringIds.preference_show_log)
        assertEquals(LogActivity.newIntent(app).parts(), activity.started())

        sources.click(StringIds.preference_clear_notes)
        clickDialogPositive()
        // the Home tab counts no card left; closing the sheet reloads the list, now empty
        idleUntil { activity.findViewById<CircleProgressView>(Ids.notesReviewed).text == "0/0" }
        sheet.dismiss()
        idleUntil { activity.cardRows().isEmpty() }
    }

    @Test
    fun study_showsTheDecksAndTheirWeek_filtersAndStartsAReviewBehindPremium() {
        val activity = start()
        activity.tab(Ids.navigation_study)
        val chips = activity.findViewById<ChipGroup>(Ids.chips)
        // Three chips: "All" plus one for each imported book.
        idleUntil { chips.childCount == 3 }
        val text = { id: Int -> activity.findViewById<TextView>(id).text.toString() }
        assertEquals(listOf("All", "Deep Work", "It"), chips.children.map { (it as TextView).text.toString() }.toList())
        assertEquals("3 Cards", text(Ids.contextCards))
        // The chart holds two data sets with seven entries each, one entry per day of the week.
        assertEquals(listOf(7, 7), activity.findViewById<BarChart>(Ids.chart).data!!.dataSets.map { it.entries.size })
        // The third chip is "It", which narrows the screen to its one card.
        chips.getChildAt(2).performClick()
        assertEquals(listOf("It", "1 Card"), listOf(text(Ids.screenTitle), text(Ids.contextCards)))

        activity.menu(Ids.action_filter)
        // The minimum retention set here, 50, is carried by the review intent checked at the end.
        dialog().getCustomView().findViewById<DiscreteSeekBar>(Ids.minRetention).progress = 50
        dialog().dismiss()

        val review = activity.findViewById<View>(Ids.reviewButton)
        review.performClick()
        // Unpaid, the review button opens the premium screen instead of a review.
        assertEquals(PremiumActivity.newIntent(app).parts(), activity.started())
        Purchases.sharedInstance.grantEntitlementForTest("pro")
        review.performClick()
        // Paid, the intent carries the selected deck, the NOTEBOOK type and the 50 set in the
        // filter.
        assertEquals(ReviewActivity.newDecksIntent(app, app.prefs.studySelected, SpiralListItemType.NOTEBOOK, 50).parts(), activity.started())
    }
}
