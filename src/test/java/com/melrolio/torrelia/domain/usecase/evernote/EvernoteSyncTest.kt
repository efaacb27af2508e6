/*
 * Runs the Evernote full and chunk sync use cases against a stub server built from
 * stubs/data/evernote, and compares the cards they leave in TestGraph's database. The session
 * comes from the app module itself and is routed to the stub, so the tests can check its login
 * state directly. fullSync() observes one notebook and must succeed before chunk sync runs.
 * Between the two runs the tests edit or delete notes on the server, or make it answer with a rate
 * limit or an expired login.
 */
package com.melrolio.torrelia.domain.usecase.evernote

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.melrolio.torrelia.TestGraph
import com.melrolio.torrelia.data.di.AppModule
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.evernote.EvernoteLogin
import stubs.evernote.EvernoteServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EvernoteSyncTest {
    private val server = EvernoteServer(File("stubs/data/evernote")).apply { start() }
    private val session = RuntimeEnvironment.getApplication().let { app ->
        EvernoteLogin.store(app, server)
        // AppModule's provider builds the session the app itself would use; EvernoteLogin.route
        // then points it at the stub server.
        AppModule().provideEvernoteSession(app).also { EvernoteLogin.route(it, server) }
    }
    private val g = TestGraph(session)
    /**
     * The same observer use case is shared by the full and chunk syncs, so both update note
     * observers the same way.
     */
    private val observers = EvernoteSyncNoteObserversUseCase(g.prefs, g.notes, g.spirals, g.evernote, g.analytics)
    private val notebooks = GetNotesFromNotebooksUseCase(g.prefs, g.evernote, g.analytics)
    private val tags = GetNotesFromTagsUseCase(g.prefs, g.evernote, g.analytics)
    private val full = EvernoteFullSyncUseCase(observers, GetSpiralNotesUseCase(g.prefs, g.evernote, g.tagCenter, g.analytics),
        tags, g.notebookCenter, g.tagCenter, notebooks, g.prefs, g.evernote, g.analytics, g.app)
    private val chunk = EvernoteChunkSyncUseCase(observers, notebooks, tags, g.prefs, g.evernote, g.notes, g.tagCenter,
        g.notebookCenter, g.analytics)

    @After
    fun close() {
        g.db.close()
        server.stop()
    }

    /** Each card as "note title|type|data", sorted. */
    private fun cards() = g.spirals.getAllSpiralsSync().map { "${g.notes.get(it.noteObserverId).title}|${it.type}|${it.data}" }.sorted()

    private fun fullSync() {
        // Only this notebook guid is observed, so notes outside it give no cards.
        g.prefs.evernoteObserveNotebookGuids = "3f1e2d4c-0001-4a7b-9c8d-000000000001"
        assertTrue(runBlocking { full.run() })
    }

    @Test
    fun fullSync_turnsTheObservedNotebooksNotesIntoCards() {
        fullSync()
        // A table note gives one card per row: "Capitals" has two type-2 cards, France/Paris and
        // Italy/Rome. The other two notes give one card each.
        assertEquals(listOf("Capitals|2|France|front|NC|back|Paris", "Capitals|2|Italy|front|NC|back|Rome",
            "Facts|3|Water boils at 100 degrees Celsius at sea level.", "The cell|1|the powerhouse of the cell"), cards())
        // A successful full sync also records that the first Evernote sync is done.
        assertTrue(g.prefs.firstSyncDoneEvernote)
    }

    @Test
    fun chunkSync_picksUpAnEditedAndADeletedNote() {
        fullSync()
        // The replaced table drops the Italy row and adds Spain, and the deleted note is the Facts
        // note. The expected list loses Italy and Facts and gains Spain, while "The cell" stays
        // the same.
        server.updateNote("c0ffee00-0001-4b2a-8c3d-000000000001",
            "<en-note><table><tbody><tr><td>France</td><td>Paris</td></tr><tr><td>Spain</td><td>Madrid</td></tr></tbody></table></en-note>")
        server.deleteNote("c0ffee00-0001-4b2a-8c3d-000000000002")
        assertTrue(runBlocking { chunk.run() })
        assertEquals(listOf("Capitals|2|France|front|NC|back|Paris", "Capitals|2|Spain|front|NC|back|Madrid",
            "The cell|1|the powerhouse of the cell"), cards())
    }

    @Test
    fun syncErrors_rateLimitIsBroadcastToTheUser_expiredAuthLogsOut_bothReportFailure() {
        val messages = mutableListOf<String?>()
        LocalBroadcastManager.getInstance(g.app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { messages.add(intent.getStringExtra("msg")) }
        }, IntentFilter("action.msg"))
        // With 150 seconds the message says "2 minutes": 150 / 60 = 2.5, and the shown figure is
        // 2.
        server.rateLimitSeconds = 150
        assertFalse(runBlocking { full.run() })
        // Local broadcasts reach receivers through the main looper, so it is run to idle before
        // the messages are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Reached limit of requests to Evernote, please try again in 2 minutes"), messages)
        // A rate limit fails the sync but leaves the user logged in.
        assertTrue(session.isLoggedIn)

        // Clearing the rate limit means the second failure comes only from the expired login.
        server.rateLimitSeconds = 0
        server.authExpired = true
        assertFalse(runBlocking { chunk.run() })
        // An expired login logs the session out and clears the connected flag in the settings.
        assertFalse(session.isLoggedIn)
        assertFalse(g.prefs.isEvernoteConnected)
    }
}
