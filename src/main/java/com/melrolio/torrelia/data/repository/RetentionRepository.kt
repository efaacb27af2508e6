/*
 * Records a recall result for a spiral and reschedules it. storeRetention first swaps the current
 * retention snapshot for a new one, then loads the spiral, sets its retention and last-seen time,
 * picks the next review by pattern and saves it back. The current flag on snapshots marks the
 * latest result for a spiral.
 */
package com.melrolio.torrelia.data.repository

import app.content.extensions.calculateSM2
import app.content.extensions.getPatternIndexReachedSinceStarted
import app.content.extensions.nextReviewFromRetention
import app.model.RetentionSnapshot
import app.util.NoteSourceType
import com.melrolio.torrelia.data.db.TorreLiaDatabase
import org.joda.time.DateTime

class RetentionRepository(private val database: TorreLiaDatabase) {
    val allCurrent
        get() = database.daoRetention().currentRetentionModels

    fun getAllSince(noteId: Long): List<RetentionSnapshot> {
        return database.daoRetention().getRetentionSince(noteId)
    }

    fun getTodaysQueueRetentionSince(noteId: Long) =
        database.daoRetention().getTodaysQueueRetentionSince(noteId)

    /**
     * The snapshot is written before the spiral is loaded, so it is stored even when first() then
     * throws because no spiral has this id.
     */
    fun storeRetention(noteSpiralId: Long, activeRecall: Int, review: Int) {
        updateCurrentRetentionSnapshot(noteSpiralId, activeRecall, review)

        val spiral = database.daoSpirals().getSpiral(noteSpiralId).first()

        spiral.retention = activeRecall.toLong()
        spiral.lastSeen = DateTime().millis

        when (spiral.patternId) {
            1 -> spiral.nextReview = spiral.nextReviewFromRetention
            3 -> spiral.calculateSM2()
            else -> if (spiral.started > 0) { // only update if spaced repetition has started
                // For other patterns the step becomes how far along the pattern the spiral is
                // since it started; e.g. with a pattern of [1, 3, 7] and index 1 the next review
                // is the start plus 7 days, while index 2 is the last entry and sets -1, meaning
                // no further review.
                val pattern = NoteSourceType.getPattern(spiral.patternId)
                val currentIdx = spiral.getPatternIndexReachedSinceStarted()
                spiral.step = currentIdx
                if (currentIdx == pattern.size - 1) {
                    spiral.nextReview = -1
                } else {
                    spiral.nextReview = DateTime(spiral.started).plusDays(pattern[currentIdx + 1]).millis
                }
            } else {
                // An unstarted spiral gets no review date.
                spiral.nextReview = -1
            }
        }

        database.daoSpirals().updateSpiral(spiral)
    }

    /**
     * Only the first current snapshot returned is demoted before the new one is inserted with
     * current set to true.
     */
    private fun updateCurrentRetentionSnapshot(spiralId: Long, activeRecall: Int, review: Int) {
        val currentRetention = getCurrentRetention(spiralId)

        if (currentRetention.isNotEmpty()) {
            val currentRetensionSnapshot = currentRetention.first()
            currentRetensionSnapshot.current = false
            updateRetentionSnapshot(currentRetensionSnapshot)
        }

        insert(listOf(RetentionSnapshot(null, spiralId, DateTime().millis, activeRecall, review, true)))
    }

    private fun insert(retention: List<RetentionSnapshot>) {
        database.daoRetention().insertRetention(retention)
    }

    private fun updateRetentionSnapshot(retention: RetentionSnapshot) {
        database.daoRetention().updateRetentionSnapshot(retention)
    }

    private fun getCurrentRetention(spiralId: Long): List<RetentionSnapshot> {
        return database.daoRetention().getCurrentRetention(spiralId)
    }
}
