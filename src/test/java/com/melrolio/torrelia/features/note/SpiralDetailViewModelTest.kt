/*
 * Drives a detail view model, made by SpiralDetailViewModelFactoryProvider from TestGraph's
 * objects, through showing, editing the recall, going back and answering one card. Each action's
 * effect is awaited on the state flow with first { }. The answer's reschedule is checked by
 * polling the stored card's next review date.
 */
package com.melrolio.torrelia.features.note

import android.app.Application
import app.model.NoteObserver
import com.melrolio.torrelia.TestGraph
import com.melrolio.torrelia.core.note.NoteSide
import com.melrolio.torrelia.data.repository.PrimingRepository
import com.melrolio.torrelia.features.note.presentation.NoteAction
import com.melrolio.torrelia.features.note.presentation.SpiralDetailViewModelFactoryProvider
import javax.inject.Provider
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
class SpiralDetailViewModelTest {
    private val g = TestGraph()

    @After
    fun close() = g.db.close()

    @Test
    fun storedCard_isShownRevealedEditedAndRescheduledWhenAnswered() = runBlocking {
        g.prefs.defaultPatternId = 3
        g.notes.insertNoteObserver(listOf(NoteObserver(externalId = "k", source = 2, sourceUpdated = "", created = 1,
            title = "Book", content = "Memory is a muscle", tags = "", notebooks = "")))
        val observer = g.notes.getNoteObservers(listOf("k")).single()
        g.creator.fromNoteObserver(observer)
        val id = g.spirals.getSpiralsForNoteObserver(observer.id!!).single().id!!
        // Wraps an object in a javax.inject Provider that returns that same object on each get().
        val p = { o: Any -> Provider { o } }
        val vm = SpiralDetailViewModelFactoryProvider(p(g.spirals), p(g.retention), p(g.noteLoader), p(g.notes),
            p(PrimingRepository(g.db)), p(g.feedback), p(g.prefs), p(g.notebookCenter),
            p(g.tagCenter)).create(300)
        // Waits for the first state that has content, and returns its side with the content text.
        fun shown() = runBlocking { vm.state.first { it.content != null }.let { it.side to it.content!!.content } }

        vm.action(NoteAction.ShowNote(id))
        // A new card opens on the back side, showing the note's content.
        assertEquals(NoteSide.Back to "Memory is a muscle", shown())
        vm.action(NoteAction.UpdateRecall(id, "What is memory?"))
        // Waiting for the new recall first means shown() cannot pick up a state from before the
        // edit.
        vm.state.first { it.note!!.noteRecall == "What is memory?" }
        // Once a recall is set, the front side shows it.
        assertEquals(NoteSide.Front to "What is memory?", shown())
        vm.action(NoteAction.Back)
        // After Back, the state returns to the back side and the note content.
        vm.state.first { it.side == NoteSide.Back }
        assertEquals(NoteSide.Back to "Memory is a muscle", shown())

        // A new card is due today; remembering it well (retention 100) moves it to tomorrow.
        fun dueInDays() = Days.daysBetween(DateTime().withTimeAtStartOfDay(),
            DateTime(g.spirals.getSpiral(id).nextReview).withTimeAtStartOfDay()).days
        assertEquals(0, dueInDays())
        // The answer is stored off the test thread, so the due date is polled for up to 5 seconds
        // below.
        vm.action(NoteAction.AnswerNote(id, 100))
        val end = System.currentTimeMillis() + 5000
        while (dueInDays() != 1 && System.currentTimeMillis() < end) Thread.sleep(10)
        // Retention 100 is stored on the card, and the next review falls one day after today's
        // start.
        assertEquals(100L to 1, g.spirals.getSpiral(id).noteRetention to dueInDays())
    }
}
