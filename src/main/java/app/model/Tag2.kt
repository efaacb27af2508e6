package app.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room entity of a tag from any source; source defaults to 1 (Evernote), whose sync builds tags
 * from guid, name and parent alone.
 */
@Entity(tableName = "Tag")
data class Tag2(
    @PrimaryKey
    var guid: String,
    var name: String,
    var parentGuid: String,
    var source: Int = 1,
    var attr: String = ""
)
