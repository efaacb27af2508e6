/*
 * Checks RenvoZoViewModel in Database mode against a stub Notion server. Searching lists matching
 * databases, switching sync on stores the database as a notebook, and a wrong token gives an error
 * state. State changes arrive on the main looper, so await() idles it and polls the LiveData until
 * a condition holds or the attempts run out.
 */
package com.melrolio.torrelia.features.notion_selector

import android.app.Application
import android.os.Looper
import app.renvozo.state.RenvoZoStateModel
import com.melrolio.torrelia.TestGraph
import com.melrolio.torrelia.data.dto.NotionDTO
import com.melrolio.torrelia.data.repository.NotebookRepository
import com.melrolio.torrelia.features.notion_selector.presentation.RenvoZoType
import com.melrolio.torrelia.features.notion_selector.presentation.RenvoZoViewModel
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.notion.NotionServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RenvoZoViewModelTest {
    private val server = NotionServer(File("stubs/data/notion")).apply { start() }
    private val g = TestGraph().apply {
        prefs.notionToken = NotionServer.TOKEN
        prefs.notionBaseUrl = server.baseUrl + "/"
    }
    private val notebooks = NotebookRepository(g.db)
    /**
     * observeForever keeps the state LiveData active so its value updates during the test.
     */
    private val viewModel = RenvoZoViewModel(NotionDTO(g.prefs), notebooks, g.logs, RenvoZoType.Database)
        .apply { state.observeForever { } }

    @After
    fun close() {
        server.stop()
        g.db.close()
    }

    private fun await(done: (RenvoZoStateModel) -> Boolean): RenvoZoStateModel {
        // 500 rounds with a 10 ms sleep each give about 5 seconds before the AssertionError.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            // The return leaves await itself as soon as a state matches.
            viewModel.state.value?.let { if (done(it)) return it }
            Thread.sleep(10)
        }
        throw AssertionError("no such state: ${viewModel.state.value}")
    }

    @Test
    fun search_listsDatabases_andTheSyncSwitchSelectsOne() {
        // Before any search, the first state carries the "start typing" empty label.
        assertEquals("No Results. Start typing.", await { true }.emptyLabel)
        viewModel.search("voc")
        val found = await { it.items.isNotEmpty() }.items
        assertEquals(listOf("Vocabulary"), found.map { it.label })
        // A found database starts with sync off.
        assertFalse(found[0].sync)

        viewModel.toggleSync(found[0], true)
        assertTrue(await { it.items.firstOrNull()?.sync == true }.items[0].sync)
        // Switching sync on stores the database as a notebook with source 7.
        assertEquals(listOf("Vocabulary" to 7), notebooks.getBySource(7).map { it.name to it.source })
    }

    @Test
    fun wrongToken_givesTheInvalidTokenState() {
        // The new token is read from the settings on the next request, which the search below
        // makes.
        g.prefs.notionToken = "wrong"
        viewModel.search("voc")
        // the selector shows "Your token is invalid" for an error whose message holds 401
        assertTrue(await { it.error }.exception!!.message!!.contains("401"))
    }
}
