/*
 * Checks scheduling rules on Spiral objects held in memory: the grading algorithm, the next review
 * taken from retention, how far a fixed pattern has advanced, and how card text splits. daysUntil
 * compares whole calendar days from today, so the results do not depend on the time of day.
 */
package app.content.extensions

import app.util.NoteSourceType
import com.melrolio.torrelia.core.extensions.extractFlashCard
import com.melrolio.torrelia.core.extensions.isOneLineFlashcard
import com.melrolio.torrelia.data.db.dao.Spiral
import org.joda.time.DateTime
import org.joda.time.Days
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SchedulingRulesTest {

    private fun card(started: Long = DateTime().millis, patternId: Int = 3) =
        Spiral(noteObserverId = 1, patternId = patternId, created = started, started = started, nextReview = 0)

    private fun daysUntil(millis: Long) =
        Days.daysBetween(DateTime().withTimeAtStartOfDay(), DateTime(millis).withTimeAtStartOfDay()).days

    @Test
    fun calculateSM2_growsEaseAndIntervalOnGoodGrades_resetsOnBadOne() {
        val spiral = card()
        // Grades 100, 100, 75 and 25 on one card in turn. Each perfect grade adds 0.1 to the ease
        // (2.6, then 2.7) and moves the review 1, then 6 days out. The 75 keeps the ease at 2.7
        // and the interval at 6 days. The 25 resets the repetition count to 0, with the review due
        // today.
        val steps = listOf(100L, 100L, 75L, 25L).map { retention ->
            spiral.retention = retention
            spiral.calculateSM2()
            Triple(spiral.repetition, spiral.easeFactor, daysUntil(spiral.nextReview))
        }
        assertEquals(listOf(1, 2, 3, 0), steps.map { it.first })
        assertEquals(listOf(2.6, 2.7, 2.7, 2.7), steps.map { Math.round(it.second * 100) / 100.0 })
        assertEquals(listOf(1, 6, 6, 0), steps.map { it.third })
    }

    @Test
    fun nextReviewFromRetention_scalesWithFourthPowerOfRetention() {
        val spiral = card()
        spiral.retention = 50
        // Consistent with 180 days × (50/100)⁴ = 11.25, cut to 11 days.
        assertEquals(11, daysUntil(spiral.nextReviewFromRetention))
        spiral.retention = 100
        assertEquals(180, daysUntil(spiral.nextReviewFromRetention))
    }

    @Test
    fun patternIndexReachedSinceStarted_followsThePatternSteps() {
        assertEquals(listOf(1, 5, 15, 30, 60), NoteSourceType.getPattern(0))
        assertEquals(listOf(1, 2, 3, 4, 5), NoteSourceType.getPattern(2))
        assertTrue(NoteSourceType.isPatternAdaptive(1) && NoteSourceType.isPatternAdaptive(3))
        val reached = listOf(0, 1, 6, 100).map {
            card(DateTime().minusDays(it).millis, patternId = 0).getPatternIndexReachedSinceStarted()
        }
        // Pattern 0 steps at 1, 5, 15, 30 and 60 days. Day 0 comes before the first step (-1), day
        // 1 reaches index 0, day 6 is past the 5-day step (1), and day 100 stops at the last
        // index, 4.
        assertEquals(listOf(-1, 0, 1, 4), reached)
    }

    @Test
    fun flashcardText_splitsFrontAndBack_andOneLineCardsNeedColonAndTag() {
        assertEquals("Q" to "A", "Q|front|NC|back|A".extractFlashCard())
        assertEquals("plain" to "", "plain".extractFlashCard())
        assertTrue("Capital of France: Paris #FlashCard".isOneLineFlashcard("flashcard"))
        assertTrue("Capital of France: Paris \u26A1".isOneLineFlashcard("flashcard"))
        assertFalse("Capital of France Paris #flashcard".isOneLineFlashcard("flashcard"))
        assertFalse("Capital of France: Paris #spaced".isOneLineFlashcard("flashcard"))
    }
}
