package com.melrolio.torrelia

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.view.children
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melrolio.torrelia.domain.sync.SyncState
import com.melrolio.torrelia.features.note.presentation.SpiralDetailActivity
import com.melrolio.torrelia.presentation.MainActivity
import java.io.File
import java.time.Duration
import org.jsoup.Jsoup
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README "Start"): `mvn -B test -Dtest=StartApp` (not one of the tests: surefire's default
 * names leave it out). Starts App and the launcher activity with the stand-in servers running, imports the Kindle
 * highlights test file through the app's picker, walks the Home, Study and Notes tabs, opens a book and a card,
 * and writes a PNG of each screen to target/screenshots/.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class, qualifiers = "w400dp-h780dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    private fun shot(activity: Activity, name: String) {
        // Runs 2 seconds of main-looper work (20 × 100 ms), sleeping so background threads can
        // deliver results.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(25) }
        val view = activity.window.decorView
        // The view must be laid out, because a width or height of 0 makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        endAnimations(view)
        view.draw(Canvas(bitmap))
        val file = File("target/screenshots/$name.png").apply { parentFile!!.mkdirs() }
        // PNG is lossless, so the quality value 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot ${file.path}")
    }

    /** Drops the views' animations (the lists' entry animation): drawn outside a frame they would stay at their first step. */
    private fun endAnimations(view: View) {
        view.clearAnimation()
        (view as? ViewGroup)?.apply { layoutAnimation = null }?.children?.forEach { endAnimations(it) }
    }

    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.showKindleFilePicker()
        // Confirms the dialog that appears before the picker.
        clickDialogPositive()
        activity.answerPicker(File("src/test/resources/imports/clippings.txt"))
        // The tabs are read only after the import has finished.
        idleUntil { activity.viewModel.syncState.value == SyncState.SUCCESS }
        val tabs = activity.findViewById<BottomNavigationView>(Ids.navigation)
        // the Home tab again, now with the counts of the imported cards
        tabs.selectedItemId = Ids.navigation_study
        tabs.selectedItemId = Ids.navigation_home
        shot(activity, "1-home")
        tabs.selectedItemId = Ids.navigation_study
        shot(activity, "2-study")
        tabs.selectedItemId = Ids.navigation_notes
        // The notes list fills asynchronously, so its rows are awaited before the screenshot.
        idleUntil { activity.cardRows().isNotEmpty() }
        shot(activity, "3-notes")
        activity.cardRows().first().performClick()
        // The shown back button marks the book's card list having replaced the book list.
        idleUntil { activity.cardRows().isNotEmpty() && activity.findViewById<View>(Ids.backButton).isShown }
        shot(activity, "4-book")
        activity.cardRows().first().performClick()
        // The click only records the intent; the detail activity is built from it here.
        val card = Robolectric.buildActivity(SpiralDetailActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        shot(card, "5-card")
        // the card's text is HTML in a WebView, which Robolectric does not draw
        val page = shadowOf(card.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL
        println("card text: " + Jsoup.parse(page.data).text())
    }
}
