/*
 * Holds one stored note record in mutable fields and exposes it through GenericNote, mapping
 * interface properties onto those fields, such as noteObserverId to parentId, lastSeen to
 * lastReviewTime and type to spiralType. Tags are kept as one comma-joined string and split on
 * read, and the note's text is picked from content or data by type.
 */
package com.melrolio.torrelia.data.model

import com.melrolio.torrelia.data.model.extensions.splitIgnoreEmpty

/**
 * Step and lastSeen default to -1 and the text fields to empty strings; created and started have
 * no default and must be given.
 */
data class PrimingModel(var id: Long, var externalId: String, var noteObserverId: Long, var type: Int = 0,
                        var step: Int = -1, var created: Long, var started: Long, var lastSeen: Long = -1,
                        var data: String = "", var title: String = "", var tags: String = "", var content: String = ""): GenericNote {

    override val noteId: Long
        get() = id

    override val noteStep: Int
        get() = step

    override val noteStarted: Long
        get() = started

    /**
     * Returns data for every type, whereas noteContent returns it only when type is not 0.
     */
    override val noteData: String
        get() = data

    override val parentId: Long
        get() = noteObserverId

    override val nextReview: Long
        get() = TODO("not implemented")

    override val lastReviewTime: Long
        get() = lastSeen

    override fun hasPriming(): Boolean {
        TODO("not implemented")
    }

    override fun hasIgnoreReview(): Boolean {
        TODO("not implemented")
    }

    override fun getNoteType(): Int = TODO("Not yet implemented")

    override val noteExternalId: String
        get() = externalId

    override val noteTitle: String
        get() = title

    override val noteNotebook: String
        get() = TODO("not implemented")

    /**
     * Computed anew on each read from the tags string, so a change to tags shows up at once.
     */
    override val noteTags: List<String>
        get() = tags.splitIgnoreEmpty(",")

    override val noteRecall: String
        get() = TODO("not implemented")

    override val noteAttr: String
        get() = TODO("Not yet implemented")

    override val notePatternId: Int
        get() = TODO("not implemented")

    override fun getSpiralTitle(): String = TODO("Not yet implemented")

    override val spiralType: Int
        get() = type

    override val noteObserverContent: String
        get() = TODO("not implemented")

    override val noteObserverSource: Int
        get() = TODO("not implemented")

    override val noteRetention: Long
        get() = TODO("not implemented")

    // Type 0 keeps its text in content, other types in data
    override val noteContent: String
        get() = if (type == 0)
            content
        else
            data
}
