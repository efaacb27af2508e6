/*
 * Writes and reads NeuraLog entries through the database's log DAO, stamping each with Joda epoch
 * milliseconds and a type code. log writes type 0 by default, logAnalytics writes type 2 and
 * logException writes type 1 by default, so getLogs can select entries by these codes.
 */
package com.melrolio.torrelia.data.repository

import app.model.NeuraLog
import com.melrolio.torrelia.data.SettingsStore
import com.melrolio.torrelia.data.db.TorreLiaDatabase
import kotlinx.coroutines.flow.Flow
import org.joda.time.DateTime

class LogRepository(
    private val prefs: SettingsStore,
    private val database: TorreLiaDatabase
) {

    suspend fun getAllLogs(): List<NeuraLog> {
        return database.daoLog().getAllLogs()
    }

    fun getLogs(types: List<Int>): Flow<List<NeuraLog>> {
        return database.daoLog().getLogs(types)
    }

    /**
     * The before value should be in the same epoch milliseconds as the stored timestamps.
     */
    fun clearBefore(before: Long) {
        database.daoLog().clearBefore(before)
    }

    suspend fun clearAll(): Int {
        return database.daoLog().clearLogs()
    }

    fun logException(msg: String, exception: Throwable?, type: Int = 1) {
        // With no exception, ex is empty and debugMsg keeps a trailing space, e.g. "sync failed ".
        val ex = exception?.let { "Exception(msg = ${it.message}, cause = ${it.cause})" } ?: ""
        val debugMsg = "$msg $ex"
        val log = NeuraLog(
            data = debugMsg,
            timestamp = DateTime().millis,
            type = type,
            snapshot = exception?.let {
                it.printStackTrace()
            }.toString() + " \n\n ${prefs.snapshot}"
        )
        database.daoLog().insert(log)
    }

    fun logAnalytics(data: String) {
        log(data, 2)
    }

    fun log(data: String, type: Int = 0) {
        // Plain entries carry an empty snapshot, unlike logException.
        val log = NeuraLog(data = data, type = type, snapshot = "", timestamp = DateTime().millis)
        database.daoLog().insert(log)
    }
}
