/*
 * Builds the SQLite open helper for TorreLiaDatabase and supplies the rest of what Room needs at
 * run time: the CREATE and DROP statements, the expected shape of each table, the set of observed
 * tables, table clearing and lazily built DAOs. createOpenHelper wraps a RoomOpenHelper.Delegate
 * into the configured SupportSQLiteOpenHelper, and Room then calls that delegate to create, drop,
 * migrate, validate and open the file. The same seven table names appear in createAllTables,
 * dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables, so adding or
 * renaming a table means editing all five together with its entity class.
 */
package com.melrolio.torrelia.data.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.melrolio.torrelia.data.db.dao.LogDao;
import com.melrolio.torrelia.data.db.dao.LogDaoImpl;
import com.melrolio.torrelia.data.db.dao.RetentionDao;
import com.melrolio.torrelia.data.db.dao.RetentionDaoImpl;
import com.melrolio.torrelia.data.db.dao.SpiralDao;
import com.melrolio.torrelia.data.db.dao.SpiralDaoImpl;
import com.melrolio.torrelia.data.db.dao.TorreLiaDao;
import com.melrolio.torrelia.data.db.dao.TorreLiaDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of TorreLiaDatabase in Room 2.6.1 generated style (kept in source, as no
 * annotation processor runs): schema version 1, its tables and the DAO instances.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TorreLiaDatabase_Impl extends TorreLiaDatabase {
  // Each DAO field stays null until its getter first runs; volatile lets a thread that reads the
  // field outside the lock see a fully built DAO.
  private volatile SpiralDao _daoSpirals;

  private volatile TorreLiaDao _dao;

  private volatile LogDao _daoLog;

  private volatile RetentionDao _daoRetention;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 1 passed to Delegate is the schema version and must equal the @Database version. The two
    // strings after the delegate are the identity hash and the legacy hash, which RoomOpenHelper
    // compares with the hash stored in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // externalId, data, title and recall are the only nullable columns here, and
        // onValidateSchema expects exactly that, so any change to a type or to NOT NULL in this
        // statement must also be made in the matching TableInfo.Column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Spirals` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `noteObserverId` INTEGER NOT NULL, `patternId` INTEGER NOT NULL, `type` INTEGER NOT NULL, `externalId` TEXT, `step` INTEGER NOT NULL, `easeFactor` REAL NOT NULL, `repetition` INTEGER NOT NULL, `ignoreReview` INTEGER NOT NULL, `created` INTEGER NOT NULL, `started` INTEGER NOT NULL, `lastSeen` INTEGER NOT NULL, `data` TEXT, `title` TEXT, `recall` TEXT, `retention` INTEGER NOT NULL, `nextReview` INTEGER NOT NULL)");
        // Every NoteObserver column except id is NOT NULL, so SQLite rejects a row with a null
        // value in any other column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `NoteObserver` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `externalId` TEXT NOT NULL, `source` INTEGER NOT NULL, `sourceUpdated` TEXT NOT NULL, `type` INTEGER NOT NULL, `created` INTEGER NOT NULL, `spiralTag` INTEGER NOT NULL, `primingTag` INTEGER NOT NULL, `title` TEXT NOT NULL, `content` TEXT NOT NULL, `tags` TEXT NOT NULL, `notebooks` TEXT NOT NULL, `failure` INTEGER NOT NULL, `isFromSync` INTEGER NOT NULL, `attr` TEXT NOT NULL)");
        // Notebook and Tag are keyed by their text guid instead of an autoincrement id, so a
        // second row with the same guid conflicts, and the DAO's conflict strategy decides the
        // result.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Notebook` (`guid` TEXT NOT NULL, `name` TEXT NOT NULL, `source` INTEGER NOT NULL, `data` TEXT NOT NULL, `lastSync` INTEGER NOT NULL, `parent` TEXT NOT NULL, `remove` INTEGER NOT NULL, PRIMARY KEY(`guid`))");
        // The columns follow Tag2's properties in order. Tag2's defaults (source 1, attr empty)
        // exist only in Kotlin, so the table has no DEFAULT clauses and every insert must supply
        // all five columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Tag` (`guid` TEXT NOT NULL, `name` TEXT NOT NULL, `parentGuid` TEXT NOT NULL, `source` INTEGER NOT NULL, `attr` TEXT NOT NULL, PRIMARY KEY(`guid`))");
        // noteObserverId here and in Spirals, like spiralId in RetentionSnapshot, has no FOREIGN
        // KEY. Removing an observer or a spiral therefore leaves rows that still refer to it
        // unless a DAO deletes them too.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Priming` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `noteObserverId` INTEGER NOT NULL, `type` INTEGER NOT NULL, `step` INTEGER NOT NULL, `created` INTEGER NOT NULL, `started` INTEGER NOT NULL, `lastSeen` INTEGER NOT NULL, `data` TEXT NOT NULL)");
        // spiralId is the only nullable integer column outside the ids, so a snapshot can be
        // stored with no spiral.
        db.execSQL("CREATE TABLE IF NOT EXISTS `RetentionSnapshot` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `spiralId` INTEGER, `time` INTEGER NOT NULL, `value` INTEGER NOT NULL, `context` INTEGER NOT NULL, `current` INTEGER NOT NULL, `data` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `NeuraLog` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `data` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `type` INTEGER NOT NULL, `snapshot` TEXT NOT NULL)");
        // Created after the data tables. On later opens, Room reads the row with id 42 from this
        // table to check the schema's identity.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored hash must equal the identity hash given to RoomOpenHelper below. If the
        // schema changes, all three copies of the string must change together, or opening an
        // existing file fails the identity check.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'torrelia-schema-1')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Room runs this only when it must destroy the schema, such as under a destructive
        // migration fallback. Dropping in creation order meets no constraints, since no table
        // references another.
        db.execSQL("DROP TABLE IF EXISTS `Spirals`");
        db.execSQL("DROP TABLE IF EXISTS `NoteObserver`");
        db.execSQL("DROP TABLE IF EXISTS `Notebook`");
        db.execSQL("DROP TABLE IF EXISTS `Tag`");
        db.execSQL("DROP TABLE IF EXISTS `Priming`");
        db.execSQL("DROP TABLE IF EXISTS `RetentionSnapshot`");
        db.execSQL("DROP TABLE IF EXISTS `NeuraLog`");
        // mCallbacks is null for a database built without callbacks, which is why it is checked
        // before the callbacks are notified.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // Callbacks learn of the destructive migration only after all seven tables are gone.
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set before the tracker and the callbacks run, since both may use the open
        // database through this RoomDatabase.
        mDatabase = db;
        // Prepares invalidation tracking on this connection, so later writes to the tracked tables
        // can notify observers.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Drops Room's FTS sync triggers before a migration; this schema has no FTS tables, so
        // there is nothing to drop.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // The expected shape of Spirals, sized for its 17 columns. Each Column gives the name, the
        // type, notNull, the primary-key position (1 for the key, 0 for the others) and a default
        // value, which is null for every column here.
        final HashMap<String, TableInfo.Column> _columnsSpirals = new HashMap<String, TableInfo.Column>(17);
        // id is expected to be nullable because its CREATE TABLE has no NOT NULL, even though
        // SQLite assigns it on insert.
        _columnsSpirals.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpirals.put("noteObserverId", new TableInfo.Column("noteObserverId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpirals.put("patternId", new TableInfo.Column("patternId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpirals.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The notNull false entries (externalId, data, title and recall) must match the columns
        // created without NOT NULL.
        _columnsSpirals.put("externalId", new TableInfo.Column("externalId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpirals.put("step", new TableInfo.Column("step", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpirals.put("easeFactor", new TableInfo.Column("easeFactor", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpirals.put("repetition", new TableInfo.Column("repetition", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpirals.put("ignoreReview", new TableInfo.Column("ignoreReview", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpirals.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpirals.put("started", new TableInfo.Column("started", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpirals.put("lastSeen", new TableInfo.Column("lastSeen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpirals.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpirals.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpirals.put("recall", new TableInfo.Column("recall", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpirals.put("retention", new TableInfo.Column("retention", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpirals.put("nextReview", new TableInfo.Column("nextReview", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSpirals = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSpirals = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSpirals = new TableInfo("Spirals", _columnsSpirals, _foreignKeysSpirals, _indicesSpirals);
        // TableInfo.read takes the table's actual columns, foreign keys and indices from the file,
        // and equals compares them with the expected ones.
        final TableInfo _existingSpirals = TableInfo.read(db, "Spirals");
        // The first table that differs ends validation. The message names the table and its entity
        // class and lists both shapes, and an invalid result makes Room throw instead of opening
        // the database.
        if (!_infoSpirals.equals(_existingSpirals)) {
          return new RoomOpenHelper.ValidationResult(false, "Spirals(com.melrolio.torrelia.data.db.dao.Spiral).\n"
                  + " Expected:\n" + _infoSpirals + "\n"
                  + " Found:\n" + _existingSpirals);
        }
        // NoteObserver is checked the same way: 15 columns, all required except id.
        final HashMap<String, TableInfo.Column> _columnsNoteObserver = new HashMap<String, TableInfo.Column>(15);
        _columnsNoteObserver.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteObserver.put("externalId", new TableInfo.Column("externalId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteObserver.put("source", new TableInfo.Column("source", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteObserver.put("sourceUpdated", new TableInfo.Column("sourceUpdated", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteObserver.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteObserver.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteObserver.put("spiralTag", new TableInfo.Column("spiralTag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteObserver.put("primingTag", new TableInfo.Column("primingTag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteObserver.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteObserver.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteObserver.put("tags", new TableInfo.Column("tags", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteObserver.put("notebooks", new TableInfo.Column("notebooks", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteObserver.put("failure", new TableInfo.Column("failure", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteObserver.put("isFromSync", new TableInfo.Column("isFromSync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteObserver.put("attr", new TableInfo.Column("attr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNoteObserver = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNoteObserver = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNoteObserver = new TableInfo("NoteObserver", _columnsNoteObserver, _foreignKeysNoteObserver, _indicesNoteObserver);
        final TableInfo _existingNoteObserver = TableInfo.read(db, "NoteObserver");
        if (!_infoNoteObserver.equals(_existingNoteObserver)) {
          return new RoomOpenHelper.ValidationResult(false, "NoteObserver(app.model.NoteObserver).\n"
                  + " Expected:\n" + _infoNoteObserver + "\n"
                  + " Found:\n" + _existingNoteObserver);
        }
        final HashMap<String, TableInfo.Column> _columnsNotebook = new HashMap<String, TableInfo.Column>(7);
        // guid is primary-key column 1 and NOT NULL, matching PRIMARY KEY(`guid`) with no
        // autoincrement.
        _columnsNotebook.put("guid", new TableInfo.Column("guid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotebook.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotebook.put("source", new TableInfo.Column("source", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotebook.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotebook.put("lastSync", new TableInfo.Column("lastSync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotebook.put("parent", new TableInfo.Column("parent", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotebook.put("remove", new TableInfo.Column("remove", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotebook = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotebook = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotebook = new TableInfo("Notebook", _columnsNotebook, _foreignKeysNotebook, _indicesNotebook);
        final TableInfo _existingNotebook = TableInfo.read(db, "Notebook");
        if (!_infoNotebook.equals(_existingNotebook)) {
          return new RoomOpenHelper.ValidationResult(false, "Notebook(app.model.Notebook2).\n"
                  + " Expected:\n" + _infoNotebook + "\n"
                  + " Found:\n" + _existingNotebook);
        }
        final HashMap<String, TableInfo.Column> _columnsTag = new HashMap<String, TableInfo.Column>(5);
        // Tag is expected with guid as its key and all five columns required, matching Tag2 mapped
        // to the Tag table.
        _columnsTag.put("guid", new TableInfo.Column("guid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTag.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTag.put("parentGuid", new TableInfo.Column("parentGuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTag.put("source", new TableInfo.Column("source", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTag.put("attr", new TableInfo.Column("attr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTag = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTag = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTag = new TableInfo("Tag", _columnsTag, _foreignKeysTag, _indicesTag);
        final TableInfo _existingTag = TableInfo.read(db, "Tag");
        if (!_infoTag.equals(_existingTag)) {
          return new RoomOpenHelper.ValidationResult(false, "Tag(app.model.Tag2).\n"
                  + " Expected:\n" + _infoTag + "\n"
                  + " Found:\n" + _existingTag);
        }
        final HashMap<String, TableInfo.Column> _columnsPriming = new HashMap<String, TableInfo.Column>(8);
        _columnsPriming.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPriming.put("noteObserverId", new TableInfo.Column("noteObserverId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPriming.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPriming.put("step", new TableInfo.Column("step", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPriming.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPriming.put("started", new TableInfo.Column("started", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPriming.put("lastSeen", new TableInfo.Column("lastSeen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPriming.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPriming = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPriming = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPriming = new TableInfo("Priming", _columnsPriming, _foreignKeysPriming, _indicesPriming);
        final TableInfo _existingPriming = TableInfo.read(db, "Priming");
        if (!_infoPriming.equals(_existingPriming)) {
          return new RoomOpenHelper.ValidationResult(false, "Priming(app.model.Priming).\n"
                  + " Expected:\n" + _infoPriming + "\n"
                  + " Found:\n" + _existingPriming);
        }
        final HashMap<String, TableInfo.Column> _columnsRetentionSnapshot = new HashMap<String, TableInfo.Column>(7);
        _columnsRetentionSnapshot.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // spiralId is the only expected nullable non-key column in this table.
        _columnsRetentionSnapshot.put("spiralId", new TableInfo.Column("spiralId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRetentionSnapshot.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRetentionSnapshot.put("value", new TableInfo.Column("value", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRetentionSnapshot.put("context", new TableInfo.Column("context", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRetentionSnapshot.put("current", new TableInfo.Column("current", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRetentionSnapshot.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRetentionSnapshot = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRetentionSnapshot = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRetentionSnapshot = new TableInfo("RetentionSnapshot", _columnsRetentionSnapshot, _foreignKeysRetentionSnapshot, _indicesRetentionSnapshot);
        final TableInfo _existingRetentionSnapshot = TableInfo.read(db, "RetentionSnapshot");
        if (!_infoRetentionSnapshot.equals(_existingRetentionSnapshot)) {
          return new RoomOpenHelper.ValidationResult(false, "RetentionSnapshot(app.model.RetentionSnapshot).\n"
                  + " Expected:\n" + _infoRetentionSnapshot + "\n"
                  + " Found:\n" + _existingRetentionSnapshot);
        }
        // NeuraLog closes the list; a check for a new entity would go after it, before the final
        // valid result.
        final HashMap<String, TableInfo.Column> _columnsNeuraLog = new HashMap<String, TableInfo.Column>(5);
        _columnsNeuraLog.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNeuraLog.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNeuraLog.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNeuraLog.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNeuraLog.put("snapshot", new TableInfo.Column("snapshot", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNeuraLog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNeuraLog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNeuraLog = new TableInfo("NeuraLog", _columnsNeuraLog, _foreignKeysNeuraLog, _indicesNeuraLog);
        final TableInfo _existingNeuraLog = TableInfo.read(db, "NeuraLog");
        if (!_infoNeuraLog.equals(_existingNeuraLog)) {
          return new RoomOpenHelper.ValidationResult(false, "NeuraLog(app.model.NeuraLog).\n"
                  + " Expected:\n" + _infoNeuraLog + "\n"
                  + " Found:\n" + _existingNeuraLog);
        }
        // Reached only when all seven tables match their expected shapes.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "torrelia-schema-1", "torrelia-schema-1");
    // The file name comes from the builder; Room passes a null name for an in-memory database,
    // which then has no file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory is whatever the builder was given, so the helper type is not fixed here.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps stay empty. The trailing names are
    // the tables that observers can watch, and observing a table left out of them would fail.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Spirals", "NoteObserver", "Notebook", "Tag", "Priming", "RetentionSnapshot", "NeuraLog");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All seven deletes run in one transaction, so either every table is emptied or, if a
      // statement throws, none is.
      super.beginTransaction();
      // Order does not matter, since no foreign keys link the tables.
      _db.execSQL("DELETE FROM `Spirals`");
      _db.execSQL("DELETE FROM `NoteObserver`");
      _db.execSQL("DELETE FROM `Notebook`");
      _db.execSQL("DELETE FROM `Tag`");
      _db.execSQL("DELETE FROM `Priming`");
      _db.execSQL("DELETE FROM `RetentionSnapshot`");
      _db.execSQL("DELETE FROM `NeuraLog`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction commits only when setTransactionSuccessful ran and otherwise rolls back;
      // the cleanup below runs in both cases.
      super.endTransaction();
      // A full WAL checkpoint moves logged pages into the main file so that VACUUM below can
      // shrink it; outside WAL mode it does nothing.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so if the caller already had one open, the file
      // keeps its size.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO implementation lists the type converter classes it needs, and Room checks on build
    // that every listed converter was supplied.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SpiralDao.class, SpiralDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(TorreLiaDao.class, TorreLiaDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LogDao.class, LogDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(RetentionDao.class, RetentionDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty, because version 1 has no automatic migrations and so no specs for them.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public SpiralDao daoSpirals() {
    // Double-checked locking: the unlocked read returns an already built DAO quickly, and the
    // second check under the lock stops two threads from each building one.
    if (_daoSpirals != null) {
      return _daoSpirals;
    } else {
      // The lock is the database itself and is shared by all four DAO getters, so a first call to
      // one getter briefly waits on another's.
      synchronized(this) {
        if(_daoSpirals == null) {
          _daoSpirals = new SpiralDaoImpl(this);
        }
        return _daoSpirals;
      }
    }
  }

  @Override
  public TorreLiaDao dao() {
    // The same once-only construction as daoSpirals.
    if (_dao != null) {
      return _dao;
    } else {
      synchronized(this) {
        if(_dao == null) {
          _dao = new TorreLiaDaoImpl(this);
        }
        return _dao;
      }
    }
  }

  @Override
  public LogDao daoLog() {
    if (_daoLog != null) {
      return _daoLog;
    } else {
      synchronized(this) {
        if(_daoLog == null) {
          _daoLog = new LogDaoImpl(this);
        }
        return _daoLog;
      }
    }
  }

  @Override
  public RetentionDao daoRetention() {
    if (_daoRetention != null) {
      return _daoRetention;
    } else {
      synchronized(this) {
        if(_daoRetention == null) {
          _daoRetention = new RetentionDaoImpl(this);
        }
        return _daoRetention;
      }
    }
  }
}
