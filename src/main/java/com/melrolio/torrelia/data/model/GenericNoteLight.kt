/*
 * Read-only note contract adding scheduling values (step, retention, last, started and next review
 * times) and display data to the base. Implementations supply every value.
 */
package com.melrolio.torrelia.data.model

interface GenericNoteLight : GenericNoteBase {

    val noteId: Long

    val spiralType: Int

    val notePatternId: Int

    val noteStep: Int

    val noteRetention: Long

    val lastReviewTime: Long

    val noteStarted: Long

    val nextReview: Long

    fun getNoteType(): Int

    val noteAttr: String

    val noteTitle: String

    val noteData: String

    val noteExternalId: String

    val noteRecall: String

    fun hasIgnoreReview(): Boolean

    val parentId: Long

    fun getSpiralTitle(): String

    fun hasPriming(): Boolean
}
