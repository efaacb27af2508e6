/*
 * Runs full and chunk syncs against a local stub Graph server that serves pages from
 * stubs/data/graph, then checks which cards each page produced. The server and the client's
 * service root are set up before any use case is built. connectAndFullSync runs login, silent
 * reconnection, section choice and the full sync in that order. cards() reduces the stored notes
 * and cards to strings that can be compared.
 */
package com.melrolio.torrelia.domain.usecase.onenote

import android.app.Activity
import android.app.Application
import com.melrolio.torrelia.TestGraph
import com.melrolio.torrelia.core.sources.OneNoteConnectionManager
import com.melrolio.torrelia.data.source.AuthCallback
import com.melrolio.torrelia.data.source.OneNoteAuthenticator
import com.microsoft.graph.authentication.MSAAuthAndroidAdapter
import com.microsoft.graph.extensions.GraphServiceClient
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.graph.GraphServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OneNoteSyncTest {
    /**
     * Started in the first initializer, so the system property that points the Graph client at the
     * stub is already set when the graph and use cases below are constructed.
     */
    private val server = GraphServer(File("stubs/data/graph")).apply {
        start()
        System.setProperty(GraphServiceClient.SERVICE_ROOT_PROPERTY, baseUrl)
    }
    private val g = TestGraph()
    private val section = "1-5f2e8c1a-0b3d-4e6f-9a7b-8c9d0e1f2a01"
    /**
     * A page id is a page part, then "!", then the section id, and the copy page below is built
     * the same way.
     */
    private val capitals = "1-a3c5e7f9b1d34f6a8c0e2b4d6f8a0c01!$section"
    private val sync = OneNoteSyncNoteObserversUseCase(g.creator, g.prefs, g.notes, g.spirals, g.oneNote, g.analytics)
    private val pages = GetNotesFromSectionsUseCase(g.oneNote, g.notebookCenter, g.analytics)

    @After
    fun close() {
        // The property is cleared along with stopping the server, so the next test starts its own
        // server and sets the property again.
        System.clearProperty(GraphServiceClient.SERVICE_ROOT_PROPERTY)
        g.db.close()
        server.stop()
    }

    /** Connects as the Sources screen does, picks the section, runs the full sync; the cards by page title. */
    private fun connectAndFullSync(): Map<String, List<String>> {
        val auth = OneNoteAuthenticator(object : MSAAuthAndroidAdapter(g.app) {
            override fun getClientId() = "client"
            override fun getScopes() = arrayOf<String>()
        })
        auth.login(Robolectric.buildActivity(Activity::class.java).get(), object : AuthCallback {
            override fun success() {}
            // Rethrowing makes any login failure fail the test immediately.
            override fun failure(exception: Exception) = throw exception
        })
        var connected = false
        // loginSilently reports through its callback, and the assertion expects the callback to
        // have run already and the connected flag to be saved in prefs.
        OneNoteConnectionManager(g.app, g.prefs, g.analytics, auth).loginSilently { connected = it }
        assertTrue(connected && g.prefs.isOneNoteConnected)
        // Only this section is observed, so the sync reads only its pages.
        g.prefs.onenoteObserveNotebookGuids = section
        assertTrue(runBlocking { OneNoteFullSyncUseCase(g.notebookCenter, sync, pages, g.analytics, g.prefs).run() })
        return cards()
    }

    /** Page title to its cards: flashcards as "front = back text", a whole-page card as "page". */
    private fun cards() = g.notes.getNoteObserversBySource(3L).associate { note ->
        note.title to g.spirals.getSpiralsForNoteObserver(note.id!!).map {
            // Flashcard data holds front and back joined by this separator; in the back, each HTML
            // tag and each run of whitespace becomes one space, and the result is trimmed, so
            // <p>Paris</p> becomes Paris.
            if (it.type == 2) it.data!!.split("|front|NC|back|").let { (f, b) -> "$f = " + b.replace(Regex("<[^>]*>|\\s+"), " ").trim() }
            else "page"
        }.sorted()
    }

    @Test
    fun fullSync_turnsTaggedParagraphsIntoCards_andAPageWithoutFlashcardsIntoNone() {
        val cards = connectAndFullSync()
        assertEquals(listOf("Capital of France? = Paris", "Capital of Italy? = Rome"), cards["Capitals"])
        // no flashcard from the untagged page: it stays one card for the whole page
        assertEquals(listOf("page"), cards["Travel plans"])
        assertTrue(g.prefs.firstSyncDoneOneNote)
    }

    @Test
    fun chunkSync_afterThePageChanged_updatesItsCardsAndDropsTheRemovedOne() {
        // a copy of the page in the same section keeps its own cards
        val copy = "1-copy!$section"
        server.addPage(section, copy, "Capitals copy", File("stubs/data/graph/capitals.html").readText())
        connectAndFullSync()
        // Italy's question is removed and France's answer is changed.
        server.updatePage(capitals, "<html><body><div><p data-tag=\"question\">Capital of France?</p><p>Paris, on the Seine</p></div></body></html>")
        server.updatePage(copy, File("stubs/data/graph/capitals.html").readText()) // newer, so it is synced first
        assertTrue(runBlocking { OneNoteChunkSyncUseCase(g.notebookCenter, sync, pages, g.notes, g.analytics, g.prefs).run() })
        val cards = cards()
        // The chunk sync updated the changed card and dropped the removed one, and the copy's two
        // cards stayed as they were.
        assertEquals(listOf("Capital of France? = Paris, on the Seine"), cards["Capitals"])
        assertEquals(listOf("Capital of France? = Paris", "Capital of Italy? = Rome"), cards["Capitals copy"])
        assertEquals(listOf("page"), cards["Travel plans"])
    }
}
