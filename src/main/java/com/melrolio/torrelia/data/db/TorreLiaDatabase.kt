/*
 * Declares the Room database over seven entity tables, at schema version 1, and the four DAO
 * getters that reach them. TorreLiaDatabase_Impl implements each getter by building its DAO on the
 * first call and returning that same instance afterward, so callers may fetch a DAO as often as
 * they like.
 */
package com.melrolio.torrelia.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import app.model.NeuraLog
import app.model.NoteObserver
import app.model.Notebook2
import app.model.Priming
import app.model.RetentionSnapshot
import app.model.Tag2
import com.melrolio.torrelia.data.db.dao.LogDao
import com.melrolio.torrelia.data.db.dao.RetentionDao
import com.melrolio.torrelia.data.db.dao.Spiral
import com.melrolio.torrelia.data.db.dao.SpiralDao
import com.melrolio.torrelia.data.db.dao.TorreLiaDao

/**
 * The app's one database. Room finds TorreLiaDatabase_Impl (kept in source, as no annotation
 * processor runs) by name.
 */
@Database(
    entities = [Spiral::class, NoteObserver::class, Notebook2::class, Tag2::class, Priming::class,
        RetentionSnapshot::class, NeuraLog::class],
    version = 1,
    exportSchema = false
)
abstract class TorreLiaDatabase : RoomDatabase() {
    abstract fun daoSpirals(): SpiralDao

    abstract fun dao(): TorreLiaDao

    abstract fun daoLog(): LogDao

    abstract fun daoRetention(): RetentionDao
}
