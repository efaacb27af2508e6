/*
 * Runs NotionSync against a stub Notion server, with the token and base URL in the settings
 * pointed at it. Notebooks chosen through NotebookCenter become note observers, each with exactly
 * one card. The database is added as source 7 and the page as source 8, and cards(source) maps
 * each observer's title to its content for one source. The tests change blocks on the server, run
 * the sync again and check that observers are updated in place. When a notebook is marked removed,
 * its observers are gone after the next sync.
 */
package com.melrolio.torrelia.domain.usecase.notion

import android.app.Application
import app.model.Notebook2
import com.melrolio.torrelia.TestGraph
import com.melrolio.torrelia.data.dto.NotionDTO
import com.melrolio.torrelia.features.toast.ToastPresenter
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.notion.NotionServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotionSyncTest {
    private val server = NotionServer(File("stubs/data/notion")).apply { start() }
    private val g = TestGraph().apply {
        prefs.notionToken = NotionServer.TOKEN
        prefs.notionBaseUrl = server.baseUrl + "/"
    }
    /**
     * The NotionDTO here reads the same settings object, so it uses the stub server's URL and
     * token.
     */
    private val sync = NotionSync(g.prefs, g.notebookCenter, NotionDTO(g.prefs), g.tagCenter, g.notes, g.spirals,
        g.creator, ToastPresenter(g.app), g.logs)

    @After
    fun close() {
        server.stop()
        g.db.close()
    }

    /**
     * associate keeps the last entry when two observers share a title.
     */
    private fun cards(source: Long) = g.notes.getNoteObserversBySource(source).associate { it.title to it.content }

    @Test
    fun databaseAndPage_becomeCards_followChanges_andLeaveWhenUnselected() = runBlocking {
        // The id, name and source number: the database is added as source 7 and the page as source
        // 8.
        g.notebookCenter.addNotebook(DB, "Vocabulary", 7)
        g.notebookCenter.addNotebook(PAGE, "Biology", 8)
        assertTrue(sync.run(false))

        // Each database row becomes one observer, with its title as the title and its text as the
        // content.
        assertEquals(mapOf("ephemeral" to "lasting a very short time", "ubiquitous" to "found everywhere"), cards(7))
        // The database's observers carry the tag "notion:english".
        assertEquals("notion:english", g.notes.getNoteObserversBySource(7).first().tags)
        // A toggle gives a card with its own text as the title and its children as the content.
        // The other blocks give cards whose title and content are the same text.
        assertEquals(mapOf(
            "What does the mitochondrion do?" to "\nIt makes ATP.<ul><li>by cellular respiration</li></ul>",
            "<b>Ribosomes</b>\n\nbuild proteins" to "<b>Ribosomes</b>\n\nbuild proteins",
            "Omnis cellula e cellula.<br/>" to "Omnis cellula e cellula.<br/>"), cards(8))
        val observers = g.notes.getAllNoteObservers()
        // This list is captured now and checked again after later syncs, so an update must not add
        // a second card to an existing observer.
        assertTrue(observers.all { g.spirals.getSpiralsForNoteObserver(it.id!!).size == 1 })

        server.updateBlockText(ATP, "It makes ATP from glucose.")
        // Only the text of the edited block changes in the content; the list after it stays.
        assertTrue(sync.run(false))
        assertEquals("\nIt makes ATP from glucose.<ul><li>by cellular respiration</li></ul>",
            cards(8)["What does the mitochondrion do?"])
        // Still two database observers plus three page observers; editing a block did not add one.
        assertEquals(5, g.notes.getAllNoteObservers().size)
        // a quote among the toggle's children adds its own text
        server.put("""{"object": "block", "id": "b2000000-0000-4000-8000-000000000008", "type": "quote",
            "parent": {"type": "block_id", "block_id": "$TOGGLE"}, "quote": {"rich_text": "Mitochondria have their own DNA."}}""")
        // The new quote is a child of the toggle, so its text is added to that toggle's content.
        assertTrue(sync.run(false))
        assertEquals("\nIt makes ATP from glucose.<ul><li>by cellular respiration</li></ul>\nMitochondria have their own DNA.",
            cards(8)["What does the mitochondrion do?"])
        assertTrue(observers.all { g.spirals.getSpiralsForNoteObserver(it.id!!).size == 1 })

        // the selector's sync switch turned off marks the page removed
        g.notebookCenter.update(Notebook2(PAGE, "Biology", 8, remove = true))
        // Only the page's observers go; the database's two stay.
        assertTrue(sync.run(false))
        assertEquals(emptyMap<String, String>(), cards(8))
        assertEquals(2, cards(7).size)
    }

    @Test
    fun rowsAsPages_turnEachRowIntoAPageOfCards() = runBlocking {
        // With data "row_pages", each database row is treated as a page of its own and listed in
        // notionDatabasePages.
        g.notebookCenter.addNotebooks(listOf(Notebook2(DB, "Vocabulary", 7, data = "row_pages")))
        assertTrue(sync.run(false))
        assertEquals(listOf("ephemeral", "ubiquitous"), g.notebookCenter.notionDatabasePages.map { it.name }.sorted())
        // The row page's cards are stored under source 9, and the database itself gives no cards
        // under source 7.
        assertEquals(mapOf("Origin?" to "\nGreek ephemeros, lasting a day"), cards(9))
        assertEquals(emptyMap<String, String>(), cards(7))
    }

    private companion object {
        /**
         * Ids of objects the stub server serves: a database, a page and two blocks of that page.
         */
        const val DB = "5c1b7a52-3d4e-4f60-8a71-0b2c3d4e5f01"
        const val PAGE = "9b2e4f60-1c3d-4a5b-8c7d-6e5f4a3b2c01"
        const val ATP = "b2000000-0000-4000-8000-000000000003"
        const val TOGGLE = "b2000000-0000-4000-8000-000000000002"
    }
}
