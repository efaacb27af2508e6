/*
 * Drives the review view model directly over a TestGraph, without any activity. The test inserts
 * three note observers, turns each into a spiral card with the graph's creator, and builds the
 * view model through its factory from providers that wrap the graph's objects. It then grades one
 * card good, grades one bad and skips one. Next it pumps the main looper until the session
 * completes, and checks the summary and the stored retention. Last, it checks which card Retry and
 * Pause put on screen next.
 */
package com.melrolio.torrelia.features.review

import android.app.Application
import android.os.Looper
import app.model.NoteObserver
import com.melrolio.torrelia.TestGraph
import com.melrolio.torrelia.features.review.presentation.ReviewAction
import com.melrolio.torrelia.features.review.presentation.ReviewSummary
import com.melrolio.torrelia.features.review.presentation.ReviewType
import com.melrolio.torrelia.features.review.presentation.ReviewViewModelFactoryImpl
import javax.inject.Provider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReviewViewModelTest {
    /**
     * Each test instance builds its own graph, and close shuts that graph's database after the
     * test.
     */
    private val g = TestGraph()

    @After
    fun close() = g.db.close()

    @Test
    fun queueOfThree_goodBadAndSkipped_givesTheSummary_andRetryReplaysTheBadCard() = runBlocking {
        g.notes.insertNoteObserver((1..3).map { NoteObserver(externalId = "k$it", source = 2, sourceUpdated = "",
            created = 1, title = "Book", content = "Card $it", tags = "", notebooks = "") })
        g.notes.getAllNoteObservers().forEach { g.creator.fromNoteObserver(it) }
        // Roles go by rank of the sorted ids, not by the order the queue shows cards: the lowest
        // id is graded good, the middle bad and the highest skipped.
        val (good, bad, skipped) = g.spirals.getAllSpiralsSync().map { it.id!! }.sorted()
        // Each provider hands back the one instance it wraps, so the view model shares the
        // repositories the test reads.
        val p = { o: Any -> Provider { o } }
        val vm = ReviewViewModelFactoryImpl(p(g.studyQueue), p(g.spirals), p(g.notes), p(g.retention), p(g.noteLoader),
            p(g.feedback), p(g.tagCenter), p(g.notebookCenter), p(g.prefs)).create(300, ReviewType.TODAYS_QUEUE, true)
        // Blocks for up to 5 s until a state has content and a note whose id is not in except,
        // then returns that id; it throws on timeout.
        fun shown(except: Set<Long> = setOf()) = runBlocking { withTimeout(5000) { vm.state.first { it.content != null && it.note!!.noteId !in except }.note!!.noteId } }

        vm.action(ReviewAction.Reset)
        val order = mutableListOf<Long>()
        repeat(3) {
            // Passing the ids already seen makes each wait skip the state that still shows the
            // card just answered.
            val id = shown(order.toSet()).also { order.add(it) }
            vm.action(when (id) {
                good -> ReviewAction.Answer(id, 100)
                bad -> ReviewAction.Answer(id, 0)
                else -> ReviewAction.Skip(id, 0)
            })
        }
        val end = System.currentTimeMillis() + 5000
        // Idling the main looper lets the posted work run until reviewComplete turns true, with a
        // 5 s limit.
        while (vm.reviewComplete.value != true && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idle()
        assertEquals(setOf(good, bad, skipped), order.toSet())
        assertEquals(ReviewSummary(50, 1, 1, 1), vm.summaryData.value)
        assertEquals(listOf(100L, 0L), listOf(good, bad).map { g.spirals.getSpiral(it).noteRetention })

        vm.action(ReviewAction.Retry)
        assertEquals(bad, shown())
        // a new round after a card was shown starts with its first card: the one card never reviewed
        vm.action(ReviewAction.Pause)
        // The bad card is excluded because the state may still show it from the Retry round.
        assertEquals(skipped, shown(setOf(bad)))
    }
}
