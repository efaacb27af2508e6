/*
 * Holds the review and retention fields for one spiral, and exposes its notebook, source and tags
 * through GenericNoteBase.
 */
package com.melrolio.torrelia.data.model.dashboard

import com.melrolio.torrelia.data.model.GenericNoteBase
import com.melrolio.torrelia.data.model.extensions.splitIgnoreEmpty

data class SpiralModelBase constructor(

    var spiralId: Long,

    var ignoreReview: Int,

    var retention: Long,

    var tags: String = "",

    var notebooks: String = "",

    var source: Int

) : GenericNoteBase {

    override val noteNotebook: String
        get() = notebooks

    override val noteObserverSource: Int
        get() = source

    /**
     * Rebuilt on each access from the comma-joined tags string.
     */
    override val noteTags: List<String>
        get() = tags.splitIgnoreEmpty(",")
}
