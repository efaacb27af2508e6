/*
 * Starts the test app and its main screen in Robolectric and walks the screen in one sequence:
 * billing state, the toolbar per tab, a broadcast shown as a toast, the sync banner during a
 * highlights import, and opening and closing a book. Each step relies on the state the one before
 * left behind, above all the imported cards that the Notes tab lists.
 */
package com.melrolio.torrelia

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melrolio.torrelia.domain.sync.SyncState
import com.melrolio.torrelia.presentation.MainActivity
import com.revenuecat.purchases.Purchases
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 1: App.onCreate and the main screen (tabs, toolbar, back button, sync banner, broadcast toasts). */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class StartTest {
    private val app = RuntimeEnvironment.getApplication() as App

    @Test
    fun appStarts_theMainScreenWalksItsTabsOpensABookAndGoesBack() {
        // billing set up, unpaid (the kickoff is BackgroundWorkTest's)
        assertEquals(app, Purchases.sharedInstance.configuration.context)
        assertEquals(false, app.billing.isPremium().value)

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val title = activity.findViewById<TextView>(Ids.screenTitle)
        val back = activity.findViewById<View>(Ids.backButton)
        val settings = activity.findViewById<View>(Ids.settingsButton)
        val tabs = activity.findViewById<BottomNavigationView>(Ids.navigation)
        assertEquals(listOf("TorreLia", View.GONE, View.VISIBLE), listOf(title.text, back.visibility, settings.visibility))

        // a broadcast message becomes a toast
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("action.msg").putExtra("msg", "Synced"))
        // The broadcast reaches its receiver through the main looper, so the looper must be idled
        // before the toast exists.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Synced", latestToast())

        // the sync banner shows while work runs; a Kindle import through the picker ends it
        val banner = { activity.window.decorView.findViewWithTag<View>("com.tapadoo.alerter.Alerter") }
        // Setting WORKING directly shows the banner, found by the tag its view carries. The
        // import's SUCCESS state must remove it again.
        activity.viewModel.syncState.value = SyncState.WORKING
        assertNotNull(banner())
        // The picker opens only after the dialog's positive button is tapped. answerPicker then
        // hands it the highlights file, as the system picker would.
        activity.showKindleFilePicker()
        clickDialogPositive()
        activity.answerPicker(File("src/test/resources/imports/clippings.txt"))
        idleUntil { activity.viewModel.syncState.value == SyncState.SUCCESS }
        assertNull(banner())

        tabs.selectedItemId = Ids.navigation_study
        // The Study tab retitles the toolbar and hides the settings button.
        assertEquals(listOf("All", View.GONE), listOf(title.text, settings.visibility))
        tabs.selectedItemId = Ids.navigation_notes
        assertEquals("Cards", title.text)

        // a book opens over the list with the back button, which closes it again
        idleUntil { activity.cardRows().size == 2 }
        // The import made two books, listed by title.
        val books = activity.cardRows()
        assertEquals(listOf("Deep Work", "It"), books.map { it.findViewById<TextView>(Ids.item_container_title).text.toString() })
        books[0].performClick()
        // Rows load in the background, so the wait checks both the row count and the title. The
        // open book lists two rows.
        idleUntil { activity.cardRows().size == 2 && title.text == "Deep Work" }
        assertEquals(View.VISIBLE, back.visibility)
        back.performClick()
        // Back returns to the two-book list, titled Cards again, and hides itself.
        idleUntil { activity.cardRows().size == 2 && title.text == "Cards" }
        assertEquals(View.GONE, back.visibility)
    }
}
