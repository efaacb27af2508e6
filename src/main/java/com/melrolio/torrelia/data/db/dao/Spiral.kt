package com.melrolio.torrelia.data.db.dao

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room entity of the Spirals table: one card made from a note observer. The id stays null until
 * insert; retention and lastSeen stay -1 until the first review, nextReview -1 means no
 * further review is scheduled and started -1 that spaced repetition is stopped.
 */
@Entity(tableName = "Spirals")
data class Spiral(
    @PrimaryKey(autoGenerate = true)
    var id: Long? = null,
    var noteObserverId: Long,
    var patternId: Int,
    var type: Int = 0,
    var externalId: String? = null,
    var step: Int = -1,
    var easeFactor: Double = 2.5,
    var repetition: Int = 0,
    var ignoreReview: Int = 0,
    var created: Long,
    var started: Long,
    var lastSeen: Long = -1,
    var data: String? = "",
    var title: String? = "",
    var recall: String? = "",
    var retention: Long = -1,
    var nextReview: Long
)
