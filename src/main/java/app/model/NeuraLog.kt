/*
 * Room entity row pairing a data string and snapshot with a timestamp and integer type.
 */
package app.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class NeuraLog(
        @PrimaryKey(autoGenerate = true)
        var id: Long? = null,
        var data: String,
        var timestamp: Long,
        var type: Int,
        var snapshot: String
)
