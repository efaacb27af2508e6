/*
 * Room entity recording an external note by its externalId and integer source, with title,
 * content, tags and notebooks as strings plus boolean flags; Room assigns the id on insert while
 * it is null.
 */
package app.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class NoteObserver(
        @PrimaryKey(autoGenerate = true)
        var id: Long? = null,
        var externalId: String,
        var source: Int,
        var sourceUpdated: String,
        var type: Int = 0,
        var created: Long,
        var spiralTag: Boolean = false,
        var primingTag: Boolean = false,
        var title: String,
        var content: String,
        var tags: String,
        var notebooks: String,
        var failure: Boolean = false,
        var isFromSync: Boolean = false,
        var attr: String = ""
)
