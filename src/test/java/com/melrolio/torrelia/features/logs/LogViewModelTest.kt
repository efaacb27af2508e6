/*
 * Builds LogViewModel over an in-memory database, the real LogRepository, a Firestore-backed
 * feedback repository and RecordingAnalytics. It then checks listing, clearing, sending logs, a
 * failed send and the log screen's data binding. await() waits on a LiveData until a condition
 * holds, and toast() reads the next toast event through its handle callback. After a send the
 * store's output is read from filesDir/firestore/logs.json, and one test breaks that directory to
 * force a failure.
 */
package com.melrolio.torrelia.features.logs

import android.app.Application
import android.graphics.Color
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.melrolio.torrelia.data.SettingsStore
import com.melrolio.torrelia.data.db.TorreLiaDatabase
import com.melrolio.torrelia.data.remote.FirestoreRemoteStore
import com.melrolio.torrelia.data.repository.FeedbackRepository
import com.melrolio.torrelia.data.repository.LogRepository
import com.melrolio.torrelia.data.repository.SpiralRepository
import com.melrolio.torrelia.features.RecordingAnalytics
import com.melrolio.torrelia.features.logs.databinding.ActivityLogBinding
import com.melrolio.torrelia.features.logs.domain.usecase.ClearLogsUseCase
import com.melrolio.torrelia.features.logs.domain.usecase.GetWorkLogsUseCase
import com.melrolio.torrelia.features.logs.domain.usecase.SendLogsUseCase
import com.melrolio.torrelia.features.logs.domain.usecase.SendSpiralsUseCase
import com.melrolio.torrelia.features.logs.presentation.LogViewModel
import com.melrolio.torrelia.features.toast.ToastEvent
import com.melrolio.torrelia.features.toast.ToastType
import com.melrolio.torrelia.idleUntil
import java.io.File
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LogViewModelTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(app, TorreLiaDatabase::class.java).allowMainThreadQueries().build()
    private val prefs = SettingsStore(app)
    private val logs = LogRepository(prefs, db)
    private val analytics = RecordingAnalytics()
    // Initialisation throws once the app is registered if the Crashlytics mapping_file_id string is
    // missing, or if the manifest's init provider already registered it.
    private val firebase = runCatching { FirebaseApp.initializeApp(app, FirebaseOptions.Builder()
        .setApplicationId("1:1:android:1").setApiKey("key").setProjectId("torrelia").build()) }.let { FirebaseApp.getInstance() }
    /**
     * Constructed after `firebase`, so the default FirebaseApp exists when the store is made.
     */
    private val feedback = FeedbackRepository(FirestoreRemoteStore())
    private val viewModel = LogViewModel(GetWorkLogsUseCase(logs), ClearLogsUseCase(logs),
        SendLogsUseCase(logs, feedback, prefs), SendSpiralsUseCase(SpiralRepository(db, prefs), feedback), analytics)

    @After
    fun close() {
        db.close()
        // Deleting the app lets the next test instance set up the default FirebaseApp again.
        firebase.delete()
    }

    /**
     * Returns the value once `done` accepts it; the !! fails the test if the value is still null
     * at that point.
     */
    private fun <T> await(live: LiveData<T>, done: (T?) -> Boolean): T {
        idleUntil { done(live.value) }
        return live.value!!
    }

    /**
     * Waits for any toast event, then takes its content through handle into a local.
     */
    private fun toast(): ToastEvent {
        var event: ToastEvent? = null
        await(viewModel.toast) { it != null }.handle { event = it }
        return event!!
    }

    private fun sendLogs(): ToastEvent {
        // One logged exception, so the sent logs hold a single entry, checked as "sync failed ".
        logs.logException("sync failed", null)
        // The message and email given here come back as _message and _email in the stored
        // document.
        viewModel.action(LogViewModel.Action.SendLogs("it crashed", "me@example.com"))
        return toast()
    }

    @Test
    fun listsWorkLogsNewestFirstColouredByType_thenClears() {
        logs.log("sync started", 3)
        // The pauses give each entry a distinct time, so the newest-first order is fixed.
        Thread.sleep(5)
        // An analytics entry is not listed: only two rows are expected from these three logs.
        logs.logAnalytics("review_done")
        Thread.sleep(5)
        logs.logException("sync failed", null)
        // observeForever makes the LiveData active, so it loads and keeps updating without a
        // lifecycle owner.
        viewModel.items.observeForever {}

        val rows = await(viewModel.items) { it?.size == 2 }
        // Each row's text has a first line and then the message; substringAfter("\n") keeps the
        // message. The exception's message ends with a space.
        assertEquals(listOf("sync failed ", "sync started"), rows.map { it.text.toString().substringAfter("\n") })
        // Two spans per row, newest first: the exception row is GRAY then RED, and the plain log
        // row is GRAY then GRAY.
        assertEquals(listOf(Color.GRAY, Color.RED, Color.GRAY, Color.GRAY), rows.flatMap { row ->
            row.text.getSpans(0, row.text.length, ForegroundColorSpan::class.java).map { it.foregroundColor } })

        viewModel.action(LogViewModel.Action.Clear)
        // Clearing reports a positive toast and then the list becomes empty.
        assertEquals(ToastEvent("Logs Cleared", ToastType.POSITIVE), toast())
        assertEquals(0, await(viewModel.items) { it?.isEmpty() == true }.size)
    }

    @Test
    fun sendsLogsWithSettingsSnapshotToTheStore() {
        assertEquals(ToastEvent("Logs Sent", ToastType.POSITIVE), sendLogs())

        // A single line means one document was written; its fields sit under "data".
        val case = JSONObject(File(app.filesDir, "firestore/logs.json").readLines().single()).getJSONObject("data")
        assertEquals(listOf("it crashed", "me@example.com"), listOf(case.getString("_message"), case.getString("_email")))
        // _prefs holds the settings snapshot as a JSON string, including _isPremium.
        assertTrue(JSONObject(case.getString("_prefs")).has("_isPremium"))
        assertEquals("sync failed ", JSONArray(case.getString("logs")).getJSONObject(0).getString("log"))
    }

    @Test
    fun failedStoreReportsLogsNotSent() {
        // A plain file named "firestore" means the store cannot use that directory, so the send
        // fails.
        File(app.filesDir, "firestore").writeText("not a directory")

        assertEquals(ToastEvent("Logs Not Sent", ToastType.ERROR), sendLogs())
        // The send is still recorded as logs_send even though it failed.
        assertEquals(listOf("logs_send"), analytics.recorded)
    }

    @Test
    fun logScreenBindingComesThroughDataBindingUtil() {
        // The root tag "layout/activity_log_0" lets DataBindingUtil.bind choose the generated
        // binding, and the binding_1 and binding_2 tags mark the list and the empty-state text.
        val root = ConstraintLayout(app).apply { tag = "layout/activity_log_0" }
        val emptyText = TextView(app).apply { tag = "binding_2"; visibility = View.GONE }
        root.addView(RecyclerView(app).apply { tag = "binding_1" })
        root.addView(emptyText)

        val binding = DataBindingUtil.bind<ActivityLogBinding>(root)!!
        binding.viewModel = viewModel
        binding.executePendingBindings()
        assertNotNull(binding.list.adapter)
        // No logs exist, so the empty-state text is made visible.
        assertEquals(View.VISIBLE, emptyText.visibility)
    }
}
