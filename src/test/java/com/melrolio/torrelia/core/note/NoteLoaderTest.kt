/*
 * Checks that NoteLoader turns stored note observers into card bodies for both sides. It runs
 * against a stub Evernote server built from a folder of files, and local files written into the
 * Robolectric app. Each test inserts an observer, lets the creator make its card, then loads the
 * body by card id at width 300 and takes the first emitted value. Images come back as data URIs.
 * inlined() swaps the base64 text for "IMG", so the HTML and the image bytes can be compared
 * separately with dot.png.
 */
package com.melrolio.torrelia.core.note

import android.app.Application
import app.model.NoteObserver
import com.evernote.client.android.EvernoteSession
import com.melrolio.torrelia.TestGraph
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.evernote.EvernoteLogin
import stubs.evernote.EvernoteServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NoteLoaderTest {
    /**
     * Started as each test instance is built, since JUnit makes a new instance per test; close()
     * stops it.
     */
    private val server = EvernoteServer(File("stubs/data/evernote")).apply { start() }
    /**
     * The session is prepared with EvernoteLogin against this server before TestGraph wraps it, so
     * the graph's Evernote repository talks to the stub.
     */
    private val g = TestGraph(RuntimeEnvironment.getApplication().let { app ->
        EvernoteLogin.store(app, server)
        EvernoteSession.Builder(app).build("key", "secret").also { EvernoteLogin.route(it, server) }
    })
    private val r = g.resources
    private val loader = NoteLoader(g.spirals, EvernoteNoteLoader(r), OneNoteNoteLoader(r, g.analytics), RoamNoteLoader(r),
        TwitterNoteLoader(r), MarkdownNoteLoader(r), NotionNoteLoader(r))
    private val dot = File("stubs/data/evernote/dot.png").readBytes()
    /**
     * java.util.Base64's basic encoder writes a single line, which matches the whitespace-stripped
     * data that inlined() returns.
     */
    private val dotBase64 = java.util.Base64.getEncoder().encodeToString(dot)

    @After
    fun close() {
        g.db.close()
        server.stop()
    }

    /**
     * Returns the id of the one card made for the new observer; single() fails the test if the
     * creator made none or more than one.
     */
    private fun card(externalId: String, source: Int, title: String, content: String): Long {
        g.notes.insertNoteObserver(listOf(NoteObserver(externalId = externalId, source = source, sourceUpdated = "",
            created = 1, title = title, content = content, tags = "", notebooks = "")))
        val note = g.notes.getNoteObservers(listOf(externalId)).single()
        g.creator.fromNoteObserver(note)
        // The id is filled in by the database, so it is read from the reloaded observer, not from
        // the object passed to insert.
        return g.spirals.getSpiralsForNoteObserver(note.id!!).single().id!!
    }

    /**
     * first() takes the first emitted body; the !! fails the test if that value is null.
     */
    private fun load(side: NoteSide, id: Long) = runBlocking { loader.loadBodyById(side, id, 300).first()!! }

    /** The html with the inlined image's base64 replaced by "IMG", and that base64 without line breaks. */
    private fun inlined(html: String): Pair<String, String> {
        // The character class also accepts whitespace, so base64 broken across lines is still
        // captured up to the closing quote; only the first match is taken.
        val data = Regex("base64,([A-Za-z0-9+/=\\s]+)\"").find(html)!!.groupValues[1]
        // replace swaps every occurrence of that exact string, so two identical inlined images
        // both become "IMG".
        return html.replace(data, "IMG") to data.filterNot(Char::isWhitespace)
    }

    @Test
    fun markdownBody_isRenderedWithItsLocalImageInlinedAndLatexKept() {
        File(g.app.filesDir, "markdown").mkdirs()
        // The image is written into the app's files directory before the card is loaded, so it
        // comes from local storage, not from a server.
        File(g.app.filesDir, "markdown/dot.png").writeBytes(dot)
        // The leading newline and indented "- " line become a <ul>, ** becomes <strong>, and the
        // \( \) LaTeX delimiters pass through unchanged, as the expected HTML below shows.
        val id = card("md", 6, "Capital", "\n  - Paris is the **capital**, \\(x^2\\)\n\n![](img/dot.png)")

        val body = load(NoteSide.Back, id)
        // The width 300 given to loadBodyById shows up as the img width.
        assertEquals("<ul>\n<li>Paris is the <strong>capital</strong>, \\(x^2\\)</li>\n</ul>\n" +
            "<p><img width=\"300\" src=\"data:image/png;base64,IMG\"/></p>\n" to dotBase64, inlined(body.content))
        // The card's source number is carried through to the loaded body.
        assertEquals(6, body.source)
    }

    @Test
    fun evernoteBody_getsItsTitleAndTheImageFromTheNoteStore_thenFromTheLocalCache() {
        val hash = "8102def9d92da0d80ed50465846ae3d5"
        val enml = "<en-note><div>The mitochondrion</div><en-media hash=\"$hash\" type=\"image/png\"/></en-note>"
        val id = card("c0ffee00-0001-4b2a-8c3d-000000000003", 1, "The cell", enml)

        // Whitespace between tags is removed and the ends trimmed, so only the markup itself is
        // compared.
        fun back() = inlined(load(NoteSide.Back, id).content.replace(Regex(">\\s+<"), "><").trim())
        // The note title is added as an <h3> before the content, and the en-media tag becomes an
        // img with width 300.
        val expected = "<en-note><h3>The cell</h3><div>The mitochondrion</div>" +
            "<img src=\"data:image/png;base64,IMG\" width=\"300\"></en-note>" to dotBase64
        assertEquals(expected, back())
        // With the server down, the second load can only succeed from the locally cached image.
        server.stop()
        assertEquals(expected, back())
        // The front side holds only the title, in a <body>.
        assertEquals("<body><h3>The cell</h3></body>", load(NoteSide.Front, id).content.replace(Regex("\\s+<"), "<").trim())
    }

    @Test
    fun evernoteBody_withTwoImages_inlinesBoth() {
        val media = "<en-media hash=\"8102def9d92da0d80ed50465846ae3d5\" type=\"image/png\"/>"
        // The same media tag appears twice; both must become <img> tags.
        val id = card("c0ffee00-0001-4b2a-8c3d-000000000003", 1, "The cell", "<en-note>$media<div>and</div>$media</en-note>")
        assertEquals(2, Regex("<img ").findAll(load(NoteSide.Back, id).content).count())
    }
}
