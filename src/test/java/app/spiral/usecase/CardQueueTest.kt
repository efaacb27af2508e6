/*
 * Drives card creation and the study queue against a TestGraph's database. card() stores one note,
 * runs the creator on it and returns the id of its first card. The queue tests then build three
 * due cards and check which of them today's queue, the unreviewed list and the dashboard use cases
 * include, as notebook observation, stored reviews and the daily limit change. The creator and the
 * queue read the shared prefs, so each setting must be made before the call it should affect.
 */
package app.spiral.usecase

import android.app.Application
import app.model.NoteObserver
import com.melrolio.torrelia.TestGraph
import com.melrolio.torrelia.core.extensions.isFlashcard
import com.melrolio.torrelia.domain.usecase.dashboard.RetentionDataUseCase
import com.melrolio.torrelia.domain.usecase.dashboard.SpiralsCountUseCase
import com.melrolio.torrelia.domain.usecase.dashboard.TodaysQueueCountUseCase
import com.melrolio.torrelia.domain.usecase.dashboard.UnreviewedUseCase
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.joda.time.Days
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CardQueueTest {
    private val g = TestGraph()
    private val prefs = g.prefs

    /**
     * JUnit builds a new instance, and so a new graph, for each test, so each test's database is
     * closed here.
     */
    @After
    fun close() = g.db.close()

    private fun card(externalId: String, source: Int, notebooks: String = "", type: Int = 0, content: String = ""): Long {
        g.notes.insertNoteObserver(listOf(NoteObserver(externalId = externalId, source = source, sourceUpdated = "",
            type = type, created = 1, title = externalId, content = content, tags = "", notebooks = notebooks)))
        // single() fails if the external id matched no note or more than one.
        val note = g.notes.getNoteObservers(listOf(externalId)).single()
        g.creator.fromNoteObserver(note)
        // Only the first card is returned. A page with several questions yields more cards, which
        // the creation test reads back from the whole table.
        return g.spirals.getSpiralsForNoteObserver(note.id!!).first().id!!
    }

    @Test
    fun noteObservers_becomeFlashcardSpacedAndHighlightCards() {
        prefs.defaultPatternId = 0
        card("onenote", 3, content = File("stubs/data/graph/capitals.html").readText())
        card("markdown-spaced", 6, type = 3, content = "The heart has four chambers")
        card("kindle", 2, content = "x".repeat(70))
        // Turned off only for the last note, so only its card stays unstarted (started 0), yet it
        // still gets a review date one day out.
        prefs.isAutoStart = false
        card("onenote-plain", 3, content = "<html><body><p>No question here</p></body></html>")

        val cards = g.spirals.getAllSpiralsSync().sortedBy { it.id }
        // The page's two question paragraphs become two flashcards (type 2). Their data is the
        // question, the front/back separator and the answer's HTML. The other three notes give one
        // plain card each.
        assertEquals(listOf("Capital of France?", "Capital of Italy?"), cards.take(2).map { it.data.substringBefore("|front|NC|back|") })
        assertEquals(listOf(true, true), listOf(cards[0].data.trim().endsWith(">Paris</p>"), cards[1].data.contains(">Rome</p>")))
        assertEquals(listOf(2, 2, 0, 0, 0), cards.map { it.type })
        assertEquals(listOf(true, true, false, false, false), cards.map { it.isFlashcard() })
        // The 70-character highlight is cut to its first 60 characters plus two dots. The Markdown
        // note and the page without a question keep empty data.
        assertEquals(listOf("", "x".repeat(60) + "..", ""), cards.drop(2).map { it.data })
        assertEquals(listOf(true, true, true, true, false), cards.map { it.started > 0 })
        val inDays = cards.map { Days.daysBetween(DateTime().withTimeAtStartOfDay(), DateTime(it.nextReview).withTimeAtStartOfDay()).days }
        assertEquals(listOf(1, 1, 1, 1, 1), inDays)
    }

    /** Observed Evernote notebook, one no longer observed and a local Markdown note, all due now. */
    private fun queue(): Triple<Long, Long, Long> {
        prefs.defaultPatternId = 3
        prefs.evernoteObserveNotebookGuids = "nb-study"
        return Triple(card("en-1", 1, notebooks = "nb-study"), card("en-2", 1, notebooks = "nb-old"), card("md-1", 6))
    }

    @Test
    fun todaysQueueAndUnreviewed_leaveOutNotebooksNoLongerObserved_andTheDailyLimitCountsTodaysReviews() {
        val (observed, _, local) = queue()
        val queue = g.studyQueue
        assertEquals(setOf(observed, local), queue.getTodaysQueue(true).map { it.id }.toSet())
        assertEquals(setOf(observed, local), queue.getUnreviewed().map { it.id }.toSet())

        // Records a review of the observed card with retention 80, which takes it out of the
        // unreviewed list and today's queue.
        g.retention.storeRetention(observed, 80, 2)
        prefs.todaysQueueLimit = 2
        // With limit 2, today's one review leaves room for one card, the local one. With limit 1
        // nothing is left, while getTodaysQueue(false) still returns the local card.
        assertEquals(listOf(local), queue.getTodaysQueue(true).map { it.id })
        prefs.todaysQueueLimit = 1
        assertEquals(listOf<Long>(), queue.getTodaysQueue(true).map { it.id })
        assertEquals(listOf(local), queue.getTodaysQueue(false).map { it.id })
        assertEquals(listOf(local), queue.getUnreviewed().map { it.id })
    }

    @Test
    fun dashboardCounts_followTheObservedCardsAndTheDailyLimit() = runBlocking {
        val (observed, _, local) = queue()
        g.retention.storeRetention(observed, 80, 2)
        val todays = TodaysQueueCountUseCase(g.spirals, prefs, g.filter, g.retention)
        assertEquals(listOf(1, 1), listOf(todays.get().first(), todays.getCount()))
        prefs.todaysQueueLimit = 1
        assertEquals(listOf(0, 0), listOf(todays.get().first(), todays.getCount()))

        // The card in the notebook no longer observed is left out of these counts as well.
        assertEquals(listOf(local), UnreviewedUseCase(g.spirals, prefs, g.filter).get().first().map { it.spiralId })
        assertEquals(1 to 2, SpiralsCountUseCase(g.spirals, prefs, g.filter).get().first())
        assertEquals(RetentionDataUseCase.RetentionChange(-1f, 80f), RetentionDataUseCase(g.retention, prefs, g.filter).get().first())
    }
}
