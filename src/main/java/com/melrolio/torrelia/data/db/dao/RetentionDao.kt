/*
 * Declares the RetentionSnapshot queries: an observable join that pairs each current snapshot with
 * fields from its Spirals and NoteObserver rows, time-bounded reads with and without the
 * today's-queue filter, a batch insert, a single-row update and a lookup of one spiral's current
 * snapshots.
 */
package com.melrolio.torrelia.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import app.model.RetentionSnapshot
import com.melrolio.torrelia.data.model.dashboard.RetentionModel
import kotlinx.coroutines.flow.Flow

/**
 * DAO for the RetentionSnapshot table. Context 2 marks a snapshot recorded in today's queue.
 */
@Dao
interface RetentionDao {
    /**
     * The inner joins drop any snapshot whose spiral or note observer row is missing. The
     * implementation reads these columns by position, so reordering the SELECT list breaks the
     * mapping.
     */
    @get:Query(
        "SELECT RetentionSnapshot.id AS id, Spirals.noteObserverId AS noteObserverId, " +
                "RetentionSnapshot.spiralId AS spiralId, RetentionSnapshot.value AS value, " +
                "NoteObserver.tags AS tags, NoteObserver.notebooks AS notebooks, NoteObserver.source AS source " +
                "FROM RetentionSnapshot JOIN Spirals ON RetentionSnapshot.spiralId = Spirals.id " +
                "JOIN NoteObserver ON Spirals.noteObserverId = NoteObserver.id WHERE RetentionSnapshot.current = 1"
    )
    val currentRetentionModels: Flow<List<RetentionModel>>

    @Query("SELECT * FROM RetentionSnapshot WHERE time >= :time")
    fun getRetentionSince(time: Long): List<RetentionSnapshot>

    @Query("SELECT * FROM RetentionSnapshot WHERE context = 2 AND time >= :time")
    fun getTodaysQueueRetentionSince(time: Long): List<RetentionSnapshot>

    @Insert
    fun insertRetention(retention: List<RetentionSnapshot>)

    @Update
    fun updateRetentionSnapshot(retention: RetentionSnapshot)

    @Query("SELECT * FROM RetentionSnapshot WHERE spiralId = :spiralId AND current = 1")
    fun getCurrentRetention(spiralId: Long): List<RetentionSnapshot>
}
