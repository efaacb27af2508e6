/*
 * Runs end-to-end jobs on TestApp under Robolectric. Each test builds the real activities, taps
 * views, dialogs and drawer menu items, and waits with idleUntil for the asynchronous work. It
 * then checks the outcome in three places: rows read back through fresh repositories inside
 * offMainThread, toasts, and JSON files written under filesDir/firestore. Granting the "pro"
 * entitlement partway through a test switches it from the unpaid path to the paid one.
 */
package com.melrolio.torrelia.jobs

import android.app.WallpaperManager
import android.app.WallpaperManager.FLAG_LOCK
import android.app.WallpaperManager.FLAG_SYSTEM
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.preference.Preference
import com.afollestad.materialdialogs.customview.getCustomView
import com.melrolio.torrelia.StringIds
import com.melrolio.torrelia.data.repository.LogRepository
import com.melrolio.torrelia.features.logs.presentation.LogActivity
import com.melrolio.torrelia.features.review.presentation.ReviewActivity
import com.melrolio.torrelia.importKindle
import com.melrolio.torrelia.offMainThread
import com.melrolio.torrelia.pickDialogItem
import com.melrolio.torrelia.presentation.settings.SettingsFragment
import com.melrolio.torrelia.presentation.settings.SourcesFragment
import com.melrolio.torrelia.runWorker
import kotlinx.coroutines.runBlocking
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.work.ListenableWorker
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.getInputField
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.navigation.NavigationView
import com.melrolio.torrelia.Ids
import com.melrolio.torrelia.R
import com.melrolio.torrelia.TestApp
import com.melrolio.torrelia.cardRows
import com.melrolio.torrelia.clickDialogPositive
import app.model.NoteObserver
import app.spiral.usecase.NoteObserverSpiralCreator
import com.melrolio.torrelia.data.repository.NoteObserverRepository
import com.melrolio.torrelia.data.repository.PrimingRepository
import com.melrolio.torrelia.data.repository.SpiralRepository
import com.melrolio.torrelia.database
import com.melrolio.torrelia.domain.worker.TorreLiaWorker
import com.melrolio.torrelia.features.note.presentation.PrimingPreviewActivity
import com.melrolio.torrelia.features.note.NoteIds
import com.melrolio.torrelia.features.note.presentation.SpiralDetailActivity
import com.melrolio.torrelia.features.premium.presentation.PremiumActivity
import com.melrolio.torrelia.idleUntil
import com.melrolio.torrelia.latestToast
import com.melrolio.torrelia.presentation.MainActivity
import com.revenuecat.purchases.Purchases
import java.io.File
import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** Jobs 6, 7, 9, 17 and 18, each from the entry the app uses, through the app's graph and the stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class DetailReviewJobsTest {
    /**
     * The cast holds because the Config annotation makes TestApp the application.
     */
    private val app = RuntimeEnvironment.getApplication() as TestApp

    /**
     * Builds a new repository on each call, so every assertion reads the card as currently stored
     * rather than a cached copy.
     */
    private fun spiral(id: Long) = offMainThread { SpiralRepository(app.database(), app.prefs).getSpiral(id) }

    @Test
    fun job6_cardDetail_fromTheNotesTab_revealsGradesAndRunsTheDrawerActions() {
        app.importKindle()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(Ids.navigation).selectedItemId = Ids.navigation_notes
        // The Notes tab first lists two rows; tapping the second leaves a single card row, and
        // tapping that one starts the detail screen.
        idleUntil { main.cardRows().size == 2 }
        main.cardRows()[1].performClick()
        idleUntil { main.cardRows().size == 1 }
        main.cardRows()[0].performClick()
        val intent = shadowOf(main).nextStartedActivity
        val id = intent.getLongExtra("spiralId", 0)
        // Robolectric only records the started intent, so the test builds the detail activity from
        // it by hand.
        val detail = Robolectric.buildActivity(SpiralDetailActivity::class.java, intent).setup().get()
        fun view(viewId: Int) = detail.findViewById<View>(viewId)
        // Fires a drawer menu item directly, without opening the bottom sheet first.
        fun drawer(item: Int) = detail.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(item, 0)
        val good = view(R.id.retentionButtonGood)
        val reveal = view(R.id.reveal)

        // a highlight shows its content with the good/bad buttons; a recall question turns it into a question to reveal
        idleUntil { good.isVisible && !reveal.isVisible }
        drawer(NoteIds.recallQuestion)
        (ShadowDialog.getLatestDialog() as MaterialDialog).getInputField().setText("Who floats?")
        clickDialogPositive()
        // Once the question is saved, the card shows Reveal and hides the grade buttons.
        idleUntil { reveal.isVisible && !good.isVisible }
        assertEquals("Who floats?", spiral(id).noteRecall)
        reveal.performClick()
        idleUntil { good.isVisible && view(R.id.hideButton).isVisible }
        view(R.id.hideButton).performClick()
        idleUntil { reveal.isVisible && !good.isVisible }
        reveal.performClick()
        idleUntil { good.isVisible }

        // grading reschedules the card
        val due = spiral(id).nextReview
        // The due time read just before grading lets the test check that grading moved it strictly
        // later.
        good.performClick()
        idleUntil { latestToast() == "Memory state saved" }
        assertEquals(100L, spiral(id).noteRetention)
        assertTrue(spiral(id).nextReview > due)

        // the drawer opens from its button and closes on back
        val sheet = BottomSheetBehavior.from(view(R.id.bottom_drawer))
        view(R.id.actionsButton).performClick()
        idleUntil { sheet.state == BottomSheetBehavior.STATE_EXPANDED }
        // With the sheet expanded, back collapses the sheet and does not finish the activity, as
        // the next assertion checks.
        detail.onBackPressed()
        idleUntil { sheet.state == BottomSheetBehavior.STATE_HIDDEN }
        assertTrue(!detail.isFinishing)

        drawer(NoteIds.ignoreReview)
        // Picks the second option of the ignore dialog, after which the ignore marker shows.
        pickDialogItem(1)
        idleUntil { view(R.id.ignore).isVisible }

        drawer(NoteIds.spacedStopStart)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { latestToast() == "Spaced Repetition Stopped" }
        // A stopped card stores a started value of zero or less.
        assertTrue(spiral(id).started <= 0)

        val pattern = spiral(id).patternId
        drawer(NoteIds.spacedPattern)
        // The list index is chosen so that the new pattern id differs from the current one;
        // otherwise the following wait would never end.
        pickDialogItem(if (pattern == 3) 1 else 0)
        idleUntil { spiral(id).patternId != pattern }

        // priming is premium: unpaid, the premium screen opens; paid, the card is primed
        drawer(NoteIds.primingPool)
        // Unpaid, the priming item only starts the premium screen.
        assertEquals(PremiumActivity::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)
        Purchases.sharedInstance.grantEntitlementForTest("pro")
        drawer(NoteIds.primingPool)
        idleUntil { view(R.id.priming).isVisible }
        // Paid, the same item adds exactly one priming row.
        assertEquals(1, offMainThread { PrimingRepository(app.database()).getAllPriming().size })

        // a Kindle card has no source to open
        val menu = detail.findViewById<NavigationView>(R.id.navigationView).menu
        assertEquals(listOf(false, false), listOf(NoteIds.evernote, NoteIds.notion).map { menu.findItem(it).isVisible })
    }

    @Test
    fun job6_cardDetail_opensTheCardsSource_andOffersTheDebugReportForAPageItCannotParse() {
        // cards as the Notion and OneNote syncs store them
        val (notion, oneNote) = offMainThread {
            val notes = NoteObserverRepository(app.database())
            notes.insertNoteObserver(listOf(
                NoteObserver(externalId = "blk-1", source = 8, sourceUpdated = "", created = 1, title = "Page", content = "Notion card", tags = "", notebooks = "", attr = "page:pg-1"),
                NoteObserver(externalId = "on-1", source = 3, sourceUpdated = "", created = 1, title = "Page", content = "<div>unclosed", tags = "", notebooks = "")))
            // Creates the cards for each observer, then takes its one spiral; single fails if the
            // creator made anything other than one. The pair's order relies on getNoteObservers
            // returning rows in the requested order.
            notes.getNoteObservers(listOf("blk-1", "on-1")).map { observer ->
                NoteObserverSpiralCreator(app.prefs, SpiralRepository(app.database(), app.prefs)).fromNoteObserver(observer)
                SpiralRepository(app.database(), app.prefs).getSpiralsForNoteObserver(observer.id!!).single().id!!
            }
        }
        val detail = Robolectric.buildActivity(SpiralDetailActivity::class.java, SpiralDetailActivity.newIntent(app, notion)).setup().get()
        val menu = detail.findViewById<NavigationView>(R.id.navigationView).menu
        idleUntil { menu.findItem(NoteIds.notion).isVisible }
        menu.performIdentifierAction(NoteIds.notion, 0)
        // The link is built from the test's data: the page id "pg-1" from attr and the block id
        // "blk-1" from externalId, each with its dash dropped.
        assertEquals("https://www.notion.so/pg1#blk1", shadowOf(detail).nextStartedActivity.dataString)

        // The OneNote card's content cannot be parsed, so opening it shows a dialog that offers to
        // send a report.
        Robolectric.buildActivity(SpiralDetailActivity::class.java, SpiralDetailActivity.newIntent(app, oneNote)).setup()
        idleUntil { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.isShowing == true }
        clickDialogPositive()
        idleUntil { latestToast() == "Note sent. I will take action!" }
        // The sent report carries the raw content that failed to parse.
        assertTrue(File(app.filesDir, "firestore/noteDebug.json").readText().contains("<div>unclosed"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun job7_primingPreviewDrawsTheCardAndSetsItAsWallpaper_thenTheDailyWorkShowsPrimedCards() {
        app.importKindle()
        val id = offMainThread { SpiralRepository(app.database(), app.prefs).getAllSpiralsSync().first().noteId }
        val detail = Robolectric.buildActivity(SpiralDetailActivity::class.java, SpiralDetailActivity.newIntent(app, id)).setup().get()
        val drawer = detail.findViewById<NavigationView>(R.id.navigationView).menu
        idleUntil { detail.findViewById<View>(R.id.retentionButtonGood).isVisible }
        drawer.performIdentifierAction(NoteIds.primingPreview, 0)
        val preview = Robolectric.buildActivity(PrimingPreviewActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        val button = preview.findViewById<View>(R.id.button)
        // The button stays disabled until the preview bitmap is ready.
        idleUntil { button.isEnabled }
        val card = preview.bitmap!!
        // The image view shows the very bitmap object the activity keeps.
        assertSame(card, (preview.findViewById<ImageView>(R.id.image).drawable as BitmapDrawable).bitmap)
        // More than two distinct pixel values shows that the card was actually drawn.
        assertTrue(IntArray(card.width * card.height).also { card.getPixels(it, 0, card.width, 0, 0, card.width, card.height) }.distinct().size > 2)

        val wallpaper = WallpaperManager.getInstance(app)
        button.performClick()
        idleUntil { latestToast() == "Done" }
        // One tap sets the same bitmap as both the home-screen wallpaper and the lock-screen
        // wallpaper.
        assertEquals(listOf(card, card), listOf(FLAG_SYSTEM, FLAG_LOCK).map { shadowOf(wallpaper).getBitmap(it) })
        // The system wallpaper id is saved in prefs after it is set.
        assertEquals(wallpaper.getWallpaperId(FLAG_SYSTEM), app.prefs.lastWallpaperSystemId)

        // a primed card: the daily work shows it, the next run puts a plain wallpaper back (no copy of the old one was stored)
        Purchases.sharedInstance.grantEntitlementForTest("pro")
        drawer.performIdentifierAction(NoteIds.primingPool, 0)
        idleUntil { detail.findViewById<View>(R.id.priming).isVisible }
        // Fixes the Joda clock at 10:00 today, so the worker's time checks give the same result on
        // every run; the system clock is restored at the end of the test.
        DateTimeUtils.setCurrentMillisFixed(DateTime.now().withTime(10, 0, 0, 0).millis)
        val work = { runWorker<TorreLiaWorker>() }
        // After two successful runs, the home-screen wallpaper is a new bitmap as wide as the
        // card, and primingState is 1.
        repeat(2) { assertEquals(ListenableWorker.Result.success(), work()) }
        val shown = shadowOf(wallpaper).getBitmap(FLAG_SYSTEM)
        assertEquals(listOf(card.width, 1), listOf(shown!!.width, app.prefs.primingState))
        assertNotSame(card, shown)
        // Only the effects of this third run are checked, not its result.
        work()
        assertEquals(listOf(8, 0), listOf(shadowOf(wallpaper).getBitmap(FLAG_SYSTEM)!!.width, app.prefs.primingState))
        DateTimeUtils.setCurrentMillisSystem()
    }

    @Test
    fun job9_reviewFromTheHomeTab_gradesSkipsSummarisesRetries_andTakesFeedback() {
        app.importKindle()
        app.prefs.feedbackTriggerCounter = app.prefs.nextTriggerCounter // this session's end asks for a rating
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowDialog.getLatestDialog().dismiss() // the news
        val start = main.findViewById<TextView>(R.id.buttonReview)
        // The button text holds " 3 " once all three cards are in today's queue.
        idleUntil { start.text.contains(" 3 ") }
        start.performClick()
        // Peeking leaves the intent in place for nextStartedActivity to take on the next line.
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        val review = Robolectric.buildActivity(ReviewActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        fun view(viewId: Int) = review.findViewById<View>(viewId)
        val counter = review.findViewById<TextView>(R.id.cardCounterText)

        // good, bad, skipped: the summary counts them and offers the bad card again
        listOf(R.id.retentionButtonGood, R.id.retentionButtonBad, R.id.skipButton).forEachIndexed { i, button ->
            idleUntil { counter.text == "Card ${i + 1}/3" && view(R.id.retentionButtonGood).isVisible }
            view(button).performClick()
        }
        idleUntil { view(R.id.summary).isVisible }
        assertEquals(listOf("1", "1", "1"), listOf(R.id.summary50More, R.id.summary50Less, R.id.summarySkip).map { review.findViewById<TextView>(it).text.toString() })
        // Sorted, the skipped card keeps -1, the bad card stores 0 and the good card stores 100.
        assertEquals(listOf(-1L, 0L, 100L), offMainThread { SpiralRepository(app.database(), app.prefs).getAllSpiralsSync().map { it.retention }.sorted() })

        // the rating sheet: thumbs down, write, send
        val sheet = (ShadowDialog.getLatestDialog() as MaterialDialog).getCustomView()
        // Thumbs down first, then the feedback option, which opens the input used next.
        listOf(R.id.ratingDown, R.id.feedback).forEach { sheet.findViewById<View>(it).performClick() }
        sheet.findViewById<TextView>(R.id.feedbackInput).text = "More decks"
        sheet.findViewById<View>(R.id.feedbackSend).performClick()
        idleUntil { latestToast() == "Message sent. Thank You!" }
        assertTrue(File(app.filesDir, "firestore/feedback.json").readText().contains("More decks"))

        // The red summary button starts a round holding only the bad card, hence "Card 1/1".
        view(R.id.summaryButtonReviewRed).performClick()
        idleUntil { !view(R.id.summary).isVisible && counter.text == "Card 1/1" }
    }

    @Test
    fun job17_logScreen_fromTheSourcesSheet_listsSendsAndClearsTheLogs() {
        // Seeds exactly one exception log entry before the app starts.
        offMainThread { LogRepository(app.prefs, app.database()).logException("sync failed", null) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(Ids.navigation).selectedItemId = Ids.navigation_notes
        shadowOf(Looper.getMainLooper()).idle()
        // The sources item uses an action view, so that view is clicked rather than the menu item.
        shadowOf(main).optionsMenu.findItem(Ids.action_sources).actionView!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // SourcesFragment is nested as a child fragment, so the whole fragment tree is walked
        // recursively.
        fun all(fs: List<Fragment>): List<Fragment> = fs + fs.flatMap { all(it.childFragmentManager.fragments) }
        val sources = all(main.supportFragmentManager.fragments).filterIsInstance<SourcesFragment>().single()
        sources.findPreference<Preference>(sources.getString(StringIds.preference_show_log))!!.performClick()
        val log = Robolectric.buildActivity(LogActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val list = log.findViewById<RecyclerView>(R.id.list)
        // The list shows the one seeded log entry.
        idleUntil { list.adapter?.itemCount == 1 }

        shadowOf(log).clickMenuItem(R.id.action_send)
        val sheet = (ShadowDialog.getLatestDialog() as MaterialDialog).getCustomView()
        sheet.findViewById<TextView>(R.id.feedbackInput).text = "it crashed"
        sheet.findViewById<View>(R.id.feedbackSend).performClick()
        idleUntil { latestToast() == "Logs Sent" }
        assertTrue(File(app.filesDir, "firestore/logs.json").readText().contains("sync failed"))

        shadowOf(log).clickMenuItem(R.id.action_clear)
        // Clearing empties both the stored logs and the list.
        idleUntil { latestToast() == "Logs Cleared" && list.adapter!!.itemCount == 0 }
    }

    @Test
    fun job18_premiumScreen_fromTheSettingsSheet_buyingIsRefusedAndRestoreFindsOnlyAGrantedSubscription() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowDialog.getLatestDialog().dismiss() // the news
        main.findViewById<View>(Ids.settingsButton).performClick()
        // Unlike the sources sheet, the settings fragment sits directly in the activity's fragment
        // manager.
        val settings = main.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
        settings.findPreference<Preference>(settings.getString(StringIds.preference_premium))!!.performClick()
        val premium = Robolectric.buildActivity(PremiumActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()

        // the stand-in store refuses the purchase: still unpaid, the failure is in the log
        premium.findViewById<View>(R.id.tryIt).performClick()
        // Polls the stored logs until the failed purchase has written an entry with this prefix.
        idleUntil { offMainThread { runBlocking { LogRepository(app.prefs, app.database()).getAllLogs() } }.any { it.data.startsWith("exception_premium_purchase_package_") } }
        // A refused purchase leaves billing unpaid.
        assertEquals(false, app.billing.isPremium().value)

        premium.findViewById<View>(R.id.restore).performClick()
        // Before the grant, restore finds nothing.
        idleUntil { latestToast() == "No Subscriptions to restore" }
        Purchases.sharedInstance.grantEntitlementForTest("pro")
        premium.findViewById<View>(R.id.restore).performClick()
        idleUntil { latestToast() == "Subscription Restored" }
        // Restore updates both the billing state and the premium flag in prefs.
        assertEquals(listOf(true, true), listOf(app.billing.isPremium().value, app.prefs.isPremium))
    }
}

