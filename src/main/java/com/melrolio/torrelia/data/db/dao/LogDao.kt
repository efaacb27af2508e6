/*
 * Declares the NeuraLog queries that Room binds to: a suspending full read, an observable read
 * filtered by type, two deletions and a single-row insert.
 */
package com.melrolio.torrelia.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import app.model.NeuraLog
import kotlinx.coroutines.flow.Flow

/**
 * DAO for the NeuraLog table; lists come newest first.
 */
@Dao
interface LogDao {
    @Query("SELECT * FROM NeuraLog ORDER BY timestamp DESC")
    suspend fun getAllLogs(): List<NeuraLog>

    @Query("SELECT * FROM NeuraLog WHERE type IN (:types) ORDER BY timestamp DESC")
    fun getLogs(types: List<Int>): Flow<List<NeuraLog>>

    /**
     * The comparison is strict, so a row stamped exactly at before is kept.
     */
    @Query("DELETE FROM NeuraLog WHERE timestamp < :before")
    fun clearBefore(before: Long)

    @Query("DELETE FROM NeuraLog")
    suspend fun clearLogs(): Int

    @Insert
    fun insert(log: NeuraLog)
}
