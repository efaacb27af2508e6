/*
 * Holds one spiral note's scheduling state and content as mutable constructor fields, and exposes
 * them through the GenericNote and GenericListItem interfaces by read-only overrides. Most
 * overrides return a field unchanged, but the tag list is split from a stored string on every
 * read, and the note content is chosen by the type field.
 */
package com.melrolio.torrelia.data.model

import com.melrolio.torrelia.data.model.extensions.splitIgnoreEmpty

/**
 * Only id, externalId, noteObserverId, created, started and source lack defaults and must be
 * passed; step, lastSeen, review and retention default to -1.
 */
data class SpiralModel(var id: Long,
                       var externalId: String,
                       var noteObserverId: Long,
                       var patternId: Int = 1,
                       var type: Int = 0,
                       var step: Int = -1,
                       var easeFactor: Double = 2.5,
                       var repetition: Int = 0,
                       var ignoreReview: Int = 0,
                       var created: Long,
                       var started: Long,
                       var lastSeen: Long = -1,
                       var review: Long = -1,
                       var retention: Long = -1,
                       var data: String = "",
                       var title: String = "",
                       private val spiralTitle: String = "",
                       private val noteType: Int = 0,
                       var content: String = "",
                       var tags: String = "",
                       var notebooks: String = "",
                       var recall: String = "",
                       var source: Int,
                       var primingTag: Boolean = false,
                       var attr: String = "") : GenericNote, GenericListItem {

    override val noteId: Long
        get() = id

    /**
     * The parent reported to the interface is the observer id, not a separate field.
     */
    override val parentId: Long
        get() = noteObserverId

    override val notePatternId: Int
        get() = patternId

    override val spiralType: Int
        get() = type

    override val noteStep: Int
        get() = step

    override val nextReview: Long
        get() = review

    override val lastReviewTime: Long
        get() = lastSeen

    // Stored as an int flag; 1 means the review is ignored
    override fun hasIgnoreReview(): Boolean = ignoreReview == 1

    override fun hasPriming(): Boolean = primingTag

    override val noteStarted: Long
        get() = started

    override val noteRetention: Long
        get() = retention

    override val noteExternalId: String
        get() = externalId

    override val noteTitle: String
        get() = title

    /**
     * spiralTitle and noteType are private vals, so callers can read them only through these
     * getters and cannot reassign them after construction.
     */
    override fun getSpiralTitle(): String = spiralTitle

    override fun getNoteType(): Int = noteType

    override val noteContent: String
        get() = if (type != 0) data else content

    override val noteObserverContent: String
        get() = content

    override val noteTags: List<String>
        get() = tags.splitIgnoreEmpty(",")

    override val noteNotebook: String
        get() = notebooks

    override val noteRecall: String
        get() = recall

    override val noteAttr: String
        get() = attr

    override val noteData: String
        get() = data

    override val noteObserverSource: Int
        get() = source

    override val listItemType: GenericListItem.SpiralListItemType
        get() = GenericListItem.SpiralListItemType.SPIRAL
}
