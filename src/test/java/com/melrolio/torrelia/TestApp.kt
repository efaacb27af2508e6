package com.melrolio.torrelia

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.core.view.children
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.list.getRecyclerView
import com.google.firebase.FirebaseApp
import com.melrolio.torrelia.data.SettingsStore
import com.melrolio.torrelia.domain.sync.SyncState
import com.melrolio.torrelia.presentation.MainActivity
import com.melrolio.torrelia.presentation.MainActivityViewModel
import com.melrolio.torrelia.presentation.spirals.SpiralsFragment
import com.microsoft.graph.extensions.GraphServiceClient
import java.io.File
import java.util.concurrent.Executors
import kotlin.concurrent.thread
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.evernote.EvernoteServer
import stubs.graph.GraphServer
import stubs.notion.NotionServer

/**
 * Test helper: the app as the manifest starts it (`@Config(application = TestApp::class)`), with what a device
 * has before App.onCreate: WorkManager (androidx.startup initialises it there; here with its test driver), and
 * the local stand-in servers running with the settings pointed at them. Robolectric ends them in onTerminate.
 */
class TestApp : App() {
    val notionServer = NotionServer(File("stubs/data/notion"))
    val evernoteServer = EvernoteServer(File("stubs/data/evernote"))
    val graphServer = GraphServer(File("stubs/data/graph"))

    override fun onCreate() {
        // workers run off the main thread, as on a device (the app's database refuses the main thread)
        WorkManagerTestInitHelper.initializeTestWorkManager(this, Configuration.Builder().setExecutor(Executors.newCachedThreadPool()).build())
        listOf(notionServer, evernoteServer, graphServer).forEach { it.start() }
        // a fresh process has no FirebaseApp (statics outlive a Robolectric test)
        FirebaseApp.clearInstancesForTest()
        SettingsStore(this).notionBaseUrl = notionServer.baseUrl + "/"
        System.setProperty(GraphServiceClient.SERVICE_ROOT_PROPERTY, graphServer.baseUrl)
        super.onCreate()
    }

    override fun onTerminate() {
        listOf(notionServer, evernoteServer, graphServer).forEach { it.stop() }
        super.onTerminate()
    }
}

/** Runs the main looper until [done] holds (background work posts back to it). */
fun idleUntil(done: () -> Boolean) {
    repeat(1500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(10)
    }
    throw AssertionError("timed out")
}

/** Text of the latest toast (the app's toasts are Toasty views). */
fun latestToast() = (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString()

/** Taps the positive button of the dialog showing (a MaterialDialog). */
fun clickDialogPositive() = (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()

/** Taps row [index] of the list in the dialog showing (a MaterialDialog list), laid out first. */
fun pickDialogItem(index: Int) {
    val list = (ShadowDialog.getLatestDialog() as MaterialDialog).getRecyclerView()
    list.measure(0, 0)
    list.layout(0, 0, 1000, 2000)
    list.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
}

/** Clicks the preference whose key is the string [key]. */
fun PreferenceFragmentCompat.click(key: Int) = findPreference<Preference>(getString(key))!!.performClick()

/** Answers the picker the activity started last with [file], as the system's document picker does. */
fun Activity.answerPicker(file: File) =
    shadowOf(this).receiveResult(shadowOf(this).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))

/** The rows of the Notes tab's list showing (the card list or an open book's). */
fun MainActivity.cardRows() = supportFragmentManager.fragments.singleOrNull { it is SpiralsFragment && it.isVisible }
    ?.view?.findViewById<RecyclerView>(Ids.recycler)?.children?.toList().orEmpty()

/** The titles of those rows (null for a row without one). */
fun MainActivity.rowTitles() = cardRows().map { it.findViewById<TextView>(Ids.item_container_title)?.text?.toString() }

/** Imports the Kindle highlights test file (two books, three cards) through [main] and waits for the sync to end. */
fun App.importKindle(main: MainActivityViewModel = appComponent().mainActivityViewModel) {
    main.importKindleHighlights(Uri.fromFile(File("src/test/resources/imports/clippings.txt")))
    idleUntil { main.syncState.value == SyncState.SUCCESS }
}

/** Runs [block] off the main thread (the app's database refuses the main thread), as its result. */
fun <T> offMainThread(block: () -> T): T {
    var result: Result<T>? = null
    thread { result = runCatching(block) }.join()
    return result!!.getOrThrow()
}

/** Runs the worker off the main thread, as WorkManager does. */
inline fun <reified W : ListenableWorker> runWorker(): ListenableWorker.Result =
    offMainThread { TestListenableWorkerBuilder<W>(RuntimeEnvironment.getApplication()).build().startWork().get() }

/** The graph's own database, for the rows a test reads or stores as a sync would (off the main thread). */
fun App.database() = applicationComponent.javaClass.getDeclaredField("provideDbProvider").apply { isAccessible = true }
    .get(applicationComponent).let { (it as dagger.internal.Provider<*>).get() as com.melrolio.torrelia.data.db.TorreLiaDatabase }
