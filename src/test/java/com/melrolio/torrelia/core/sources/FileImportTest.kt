/*
 * Runs the Kindle, Roam and markdown importers end to end on fixture files under
 * src/test/resources/imports and checks the cards, notes, notebooks and tags they leave behind.
 * All three importers share one TestGraph, so the assertions read back whatever an import wrote
 * through g.spirals, g.notes, g.notebookCenter and g.tagCenter. JUnit builds a new instance for
 * each test, so every test starts with an empty database, and close() shuts it afterwards.
 */
package com.melrolio.torrelia.core.sources

import android.app.Application
import android.net.Uri
import android.provider.DocumentsContract
import com.melrolio.torrelia.TestGraph
import com.melrolio.torrelia.core.sources.KindleSource.ImportResult.ErrorResult
import com.melrolio.torrelia.core.sources.KindleSource.ImportResult.SuccessResult
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FileImportTest {
    /**
     * TemporaryFolder gives each test its own scratch directory, deleted afterwards, so files
     * written during a test never touch the fixtures under inputs.
     */
    @get:Rule val tmp = TemporaryFolder()
    private val g = TestGraph()
    private val kindle = KindleSource(g.notes, g.spirals, g.creator, g.notebookCenter, g.app, g.analytics)
    private val roam = RoamImporter(g.creator, g.notes, g.spirals, g.tagCenter, g.app, g.analytics, g.prefs)
    private val markdown = MarkdownImporter(g.creator, g.resources, g.prefs, g.notes, g.spirals, g.notebookCenter, g.tagCenter, g.app, g.analytics, g.logs)

    @After
    fun close() = g.db.close()

    /**
     * This path is resolved against the working directory, so the tests need to run from the
     * module root.
     */
    private val inputs = File("src/test/resources/imports")
    private fun uri(f: File) = Uri.fromFile(f)
    /**
     * Sorting by id gives a stable order, which the index-based assertions below rely on.
     */
    private fun cards() = g.spirals.getAllSpiralsSync().sortedBy { it.id }
    /**
     * Keeps only cards whose source is 6 and returns their titles sorted, so counts and
     * comparisons do not depend on insertion order.
     */
    private fun markdownCards() = cards().filter { it.source == 6 }.map { it.title }.sorted()

    @Test
    fun kindle_clippingsAndBookcision_giveANotebookPerBookAndACardPerHighlight() = runBlocking {
        // Both formats go through the same importKindleHighlights call: the clippings file yields
        // two books and the JSON export yields one, and each reports this in its success message.
        assertEquals(SuccessResult("2 Books imported"), kindle.importKindleHighlights(uri(File(inputs, "clippings.txt"))))
        assertEquals(SuccessResult("Book \"Thinking, Fast and Slow\" imported"), kindle.importKindleHighlights(uri(File(inputs, "bookcision.json"))))

        val cards = cards()
        // There is one notebook per book and one card per highlight, five cards in all, and a long
        // title is cut to its first 20 characters plus "..", as "Thinking, Fast and S.." shows.
        assertEquals(listOf("Deep Work", "Deep Work", "It", "Thinking, Fast and S..", "Thinking, Fast and S.."),
            cards.map { g.notebookCenter.getNotebook(it.notebooks)!!.name })
        assertEquals(listOf("Clarity about what matters provides clarity about what does not.", "We all float down here."),
            listOf(cards[0], cards[2]).map { g.notes.get(it.noteObserverId).content })
        // Card data is cut the same way but at a longer length: the expected text is the
        // highlight's first 60 characters followed by "..".
        assertEquals("Nothing in life is as important as you think it is while you..", cards[3].data)
        // Every Kindle card has source 2, whichever format it came from.
        assertEquals(setOf(2), cards.map { it.source }.toSet())

        // a title that starts and ends as another book's is still a book of its own
        val other = tmp.newFile("other.json").apply { writeText("""{"title":"Deep Dive: Rules for Focused Success","highlights":[{"text":"Go deep."}]}""") }
        assertEquals(SuccessResult("Book \"Deep Dive: Rules for Focused Success\" imported"), kindle.importKindleHighlights(uri(other)))
        // The new book gets its own notebook, named only by the text before the colon, and the two
        // existing Deep Work cards stay where they were.
        assertEquals(listOf("Deep Dive", "Deep Work", "Deep Work"), cards().map { g.notebookCenter.getNotebook(it.notebooks)!!.name }.filter { it.startsWith("Deep") }.sorted())
    }

    @Test
    fun roam_zipExport_givesSpacedAndFlashcardCardsWithResolvedReferences_thenMissingBlocksAreDeleted() {
        g.prefs.roamDeleteMissing = true
        val zip = tmp.newFile("roam.zip")
        // The export goes into a zip entry named export.json, so this import reads the zip while
        // the second import below reads plain JSON.
        ZipOutputStream(zip.outputStream()).use { it.putNextEntry(ZipEntry("export.json")); it.write(File(inputs, "roam.json").readBytes()) }
        // With roamDeleteMissing set, the summary also counts deletions, and a first import has
        // nothing to delete.
        assertEquals(RoamImporter.ImportResult.SuccessResult("0 deleted, 4 new, 0 updated"), roam.importRoam(uri(zip)))

        val notes = cards().map { g.notes.get(it.noteObserverId) }
        assertEquals(listOf("blk1", "blk2", "blk4", "blk6"), notes.map { it.externalId })
        // The flashcard blocks, blk2 and blk6, get type 2 and the other two blocks get type 0.
        assertEquals(listOf(0, 2, 0, 2), notes.map { it.type })
        // For a flashcard, the block text becomes the title and the answer becomes the content,
        // followed by two line breaks.
        assertEquals(listOf("What does DNA stand for?", "Deoxyribonucleic acid<br/><br/>"), notes[1].let { listOf(it.title, it.content) })
        assertEquals(true, notes[2].content.startsWith("Remember The mitochondria is the powerhouse of the cell"))
        // The #flashcard marker stays in the note's tags next to the topic tag, and each topic tag
        // is also registered in the tag center.
        assertEquals(listOf("Formula of water", "H2O<br/><br/>", "#flashcard,#chemistry"), notes[3].let { listOf(it.title, it.content, it.tags) })
        assertEquals(true, g.tagCenter.tags.map { it.name }.containsAll(listOf("#biology", "#chemistry")))

        val json = tmp.newFile("roam.json").apply { writeText("""[{"title":"Biology","uid":"page1","children":[{"string":"The mitochondria is the cell's powerhouse #spaced #biology","uid":"blk1"},{"string":"What does DNA stand for? #flashcard","uid":"blk2"}]}]""") }
        // The second export holds only blk1 and blk2, so blk4 and blk6 are deleted and the two
        // remaining blocks count as updated, not new.
        assertEquals(RoamImporter.ImportResult.SuccessResult("2 deleted, 0 new, 2 updated"), roam.importRoam(uri(json)))
        assertEquals(listOf("blk1", "blk2"), cards().map { it.externalId })
        // The title drops every hashtag, while the content keeps the topic tag as a link and drops
        // the #spaced marker.
        assertEquals(listOf("The mitochondria is the cell's powerhouse", "The mitochondria is the cell's powerhouse  <a href=\"#\">#biology</a><br/><br/>"),
            g.notes.get(cards()[0].noteObserverId).let { listOf(it.title, it.content) })
    }

    @Test
    fun markdownFiles_giveFlashcardAndSpacedCardsWithFileTags() {
        var result: Boolean? = null
        val dir = File(inputs, "markdown")
        // Each fixture file becomes a document URI under the folder's tree URI, with the file path
        // as its document id.
        val picked = FolderProvider.treeUri(dir).let { tree -> dir.listFiles()!!.map { DocumentsContract.buildDocumentUriUsingTree(tree, it.path) } }
        // The result comes through the callback, and the assertion just below expects it to be set
        // by the time the call returns.
        markdown.importMarkdownFiles(picked.toSet(), false) { result = it }

        assertEquals(true, result)
        val cards = cards().map { g.notes.get(it.noteObserverId) }.sortedBy { it.title }
        assertEquals(listOf("How many bones in the adult body?", "The heart has four chambers", "What is the powerhouse of the cell?"), cards.map { it.title })
        assertEquals(listOf("206", "The heart has four chambers", "Mitochondria"), cards.map { it.content })
        // The spaced card keeps its line as both title and content and gets type 3, while the two
        // flashcards get type 2.
        assertEquals(listOf(2, 3, 2), cards.map { it.type })
        // Tags are stored comma-separated with a markdown: prefix, with the #flashcard marker
        // first.
        assertEquals("markdown:#flashcard,markdown:#anatomy", cards[0].tags)
        // #spaced is registered as a tag even though it also works as a card marker.
        assertEquals(true, g.tagCenter.tags.map { it.guid }.containsAll(listOf("markdown:#anatomy", "markdown:#spaced")))
    }

    @Test
    fun observedFolder_resyncKeepsOrRemovesCardsGoneFromTheFiles_asMarkdownSourceTruthSays() {
        val dir = tmp.newFolder("notes")
        // The fixtures are copied into a scratch folder because this test rewrites one of the
        // files.
        File(inputs, "markdown").copyRecursively(dir)
        g.prefs.markdownObserveFolder = FolderProvider.treeUri(dir).toString()
        val results = mutableListOf<Boolean>()
        markdown.importMarkdownFolder(markdown.getObservedUri()!!, false) { results += it }
        assertEquals(3, markdownCards().size)

        // biology.md is cut down to a single flashcard, which removes the heart card from every
        // file.
        File(dir, "biology.md").writeText("What is the powerhouse of the cell? :: Mitochondria #flashcard\n")
        // With markdownSourceTruth at 1, a resync keeps the card that disappeared from the file.
        g.prefs.markdownSourceTruth = 1
        markdown.importMarkdownFolder(markdown.getObservedUri()!!, true) { results += it }
        assertEquals(3, markdownCards().size)
        // At 2, the same resync removes that card and leaves the two that are still in the files.
        g.prefs.markdownSourceTruth = 2
        markdown.importMarkdownFolder(markdown.getObservedUri()!!, true) { results += it }
        assertEquals(listOf("How many bones in the adult body?", "What is the powerhouse of the cell?"), markdownCards())
        // Each of the three imports reported success through its callback.
        assertEquals(listOf(true, true, true), results)
    }

    @Test
    fun malformedFile_givesTheErrorResultAndNoCards() = runBlocking {
        // The JSON stops in the middle of a string, so parsing fails for both importers.
        val broken = uri(tmp.newFile("broken.json").apply { writeText("""{"title": "Deep Work", "highlights": [{"text": "Clar""") })
        assertEquals(ErrorResult("Could not process your Book. Please send us an email at support@app.example"), kindle.importKindleHighlights(broken))
        assertEquals(true, roam.importRoam(broken) is RoamImporter.ImportResult.ErrorResult)
        // A failed import must leave neither cards nor notes in the database.
        assertEquals(listOf<Any>(), cards() + g.notes.getAllNoteObservers())
    }
}
