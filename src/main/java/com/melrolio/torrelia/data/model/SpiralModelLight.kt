/*
 * Holds one spiral's note fields as a mutable data class and exposes them through the
 * GenericNoteLight and GenericListItem interfaces via getters that mostly rename a field.
 * Consumers read the note through those interface members, so a change to a var here shows up on
 * the next read. Only noteTags and hasIgnoreReview are derived rather than returned as is.
 */
package com.melrolio.torrelia.data.model

import com.melrolio.torrelia.data.model.extensions.splitIgnoreEmpty

/**
 * Being a data class, equality, hashCode and copy cover every constructor parameter, including the
 * private noteType and spiralTitle, which outside code can reach only through getNoteType and
 * getSpiralTitle.
 */
data class SpiralModelLight (
    var id: Long,
    var externalId: String,
    var noteObserverId: Long,
    var patternId: Int = 1,
    var type: Int = 0,
    private var noteType: Int = 0,
    var step: Int = -1,
    var easeFactor: Double = 2.50,
    var repetition: Int = 0,
    var ignoreReview: Int = 0,
    var created: Long,
    var started: Long,
    var lastSeen: Long = -1,
    var review: Long = -1,
    var retention: Long = -1,
    var data: String = "",
    var title: String = "",
    private var spiralTitle: String = "",
    var tags: String = "",
    var notebooks: String = "",
    var recall: String = "",
    var source: Int,
    var primingTag: Boolean = false,
    var attr: String = "",
) : GenericNoteLight, GenericListItem {
    override fun getNoteType(): Int = noteType
    override fun getSpiralTitle(): String = spiralTitle
    override val lastReviewTime: Long
        get() = lastSeen
    override val nextReview: Long
        get() = review
    override val noteAttr: String
        get() = attr
    override val noteData: String
        get() = data
    override val noteExternalId: String
        get() = externalId
    override val noteId: Long
        get() = id
    override val noteNotebook: String
        get() = notebooks
    override val noteObserverSource: Int
        get() = source
    override val notePatternId: Int
        get() = patternId
    override val noteRecall: String
        get() = recall
    override val noteRetention: Long
        get() = retention
    override val noteStarted: Long
        get() = started
    override val noteStep: Int
        get() = step
    override val noteTags: List<String>
        get() = tags.splitIgnoreEmpty(",")
    override val noteTitle: String
        get() = title
    override val parentId: Long
        get() = noteObserverId
    override val spiralType: Int
        get() = type
    override fun hasIgnoreReview(): Boolean {
        // Only the value 1 counts as set; 0, 2 or a negative value all yield false.
        return (ignoreReview == 1)
    }
    override fun hasPriming(): Boolean = primingTag
    override val listItemType: GenericListItem.SpiralListItemType
        get() = GenericListItem.SpiralListItemType.SPIRAL
}
