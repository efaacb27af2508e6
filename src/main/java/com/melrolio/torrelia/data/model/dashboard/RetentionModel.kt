/*
 * Holds a numeric value for one note observer and spiral, and exposes its notebook, source and
 * tags through GenericNoteBase.
 */
package com.melrolio.torrelia.data.model.dashboard

import com.melrolio.torrelia.data.model.GenericNoteBase
import com.melrolio.torrelia.data.model.extensions.splitIgnoreEmpty

data class RetentionModel constructor(

    var id: Long,

    var noteObserverId: Long,

    var spiralId: Long,

    var value: Int,

    var tags: String = "",

    var notebooks: String = "",

    var source: Int

) : GenericNoteBase {

    override val noteNotebook: String
        get() = notebooks

    override val noteObserverSource: Int
        get() = source

    /**
     * Built fresh on every read by splitting the comma-joined tags string, so the list is never
     * cached.
     */
    override val noteTags: List<String>
        get() = tags.splitIgnoreEmpty(",")
}
