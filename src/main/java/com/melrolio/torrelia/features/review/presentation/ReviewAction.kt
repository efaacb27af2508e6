/*
 * Defines a closed set of actions: payload-free ones are singleton objects and ones with data are
 * data classes, so a when over ReviewAction can be exhaustive.
 */
package com.melrolio.torrelia.features.review.presentation

import com.melrolio.torrelia.data.model.GenericListItem
import com.melrolio.torrelia.data.model.GenericNote

sealed class ReviewAction {
    object Refresh: ReviewAction()
    data class SendFeedback(val message: String, val email: String) : ReviewAction()
    data class SendNoteDebug(val content: String) : ReviewAction()
    /**
     * guid and type are nullable, so a study can start without either; no range is enforced on
     * minRetention.
     */
    data class StartStudy(
        val guid: String?,
        val type: GenericListItem.SpiralListItemType?,
        val minRetention: Int
    ) : ReviewAction()
    object Pause : ReviewAction()
    object Reset : ReviewAction()
    object Retry : ReviewAction()
    object Dismiss : ReviewAction()
    data class Answer(
        val noteId: Long,
        val lastRetentionValue: Int
    ) : ReviewAction()

    /**
     * Same fields as Answer; only the class tells them apart.
     */
    data class Skip(
        val noteId: Long,
        val lastRetentionValue: Int
    ) : ReviewAction()

    data class UpdatePattern(val noteId: Long, val patternId: Int) : ReviewAction()
    data class UpdateRecall(val noteId: Long, val recall: String) : ReviewAction()
    data class UpdateIgnore(val noteId: Long, val ignore: Boolean) : ReviewAction()
    /**
     * Carries the whole GenericNote, unlike the noteId-keyed updates above.
     */
    data class UpdateSpaced(val note: GenericNote, val started: Boolean) : ReviewAction()

    object Undo : ReviewAction()
    object Finish : ReviewAction()
}
