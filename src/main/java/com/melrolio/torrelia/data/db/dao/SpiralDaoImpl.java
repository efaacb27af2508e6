/*
 * Reads and writes rows of the Spirals table through a Room RoomDatabase, alone or inner-joined
 * with NoteObserver on noteObserverId, and turns cursor rows into Spiral, SpiralModel,
 * SpiralModelLight and SpiralModelBase objects. Whole-entity inserts and updates go through
 * adapters, while single-column updates and deletes go through shared statements built once in the
 * constructor. Every write runs in its own transaction, which it marks successful before ending
 * it. One-shot reads acquire a pooled query, check that no suspending transaction is active, map
 * the cursor, and release both in a finally block. Observable reads wrap the same mapping in a
 * Callable handed to Room's LiveData or Flow builders, which re-run it after changes to the listed
 * tables and release the query only when that Callable is finalized.
 */
package com.melrolio.torrelia.data.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melrolio.torrelia.data.model.SpiralModel;
import com.melrolio.torrelia.data.model.SpiralModelLight;
import com.melrolio.torrelia.data.model.dashboard.SpiralModelBase;

import com.melrolio.torrelia.data.db.dao.Spiral;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements SpiralDao for the single RoomDatabase passed to its constructor. The adapters and
 * shared statements held in its final fields are tied to that database and reused across calls, so
 * one instance serves every caller of that database. Reads that list their columns explicitly read
 * them by position, while the three SELECT * reads resolve each index by name first.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SpiralDaoImpl implements SpiralDao {
  // Database that every adapter, statement and query in this class is built against and every
  // transaction is opened on. It is assigned once and never replaced.
  private final RoomDatabase __db;

  // Writes a whole Spiral with INSERT OR REPLACE. Only insertSpiral uses it, and that method wraps
  // the call in its own transaction.
  private final EntityInsertionAdapter<Spiral> __insertionAdapterOfSpiral;

  // Rewrites every column of the row whose id equals the entity's id. Only updateSpiral uses it.
  private final EntityDeletionOrUpdateAdapter<Spiral> __updateAdapterOfSpiral;

  // Shared DELETE keyed on the data column. Each deleteSpiralsFor(String) call uses it between
  // acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteSpiralsForData;

  // Shared DELETE of every spiral belonging to one noteObserverId, whatever its type. The
  // deleteSpiralsFor(long) overload uses it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteSpiralsForNoteObserver;

  // Shared DELETE narrowed to one noteObserverId and one type at the same time.
  private final SharedSQLiteStatement __preparedStmtOfDeleteSpiralsForType;

  // Shared DELETE that removes the rows whose id equals the bound value.
  private final SharedSQLiteStatement __preparedStmtOfDeleteSpiral;

  // Shared UPDATE that changes only lastSeen and leaves the other scheduling columns, including
  // nextReview, as they are.
  private final SharedSQLiteStatement __preparedStmtOfUpdateSpiralLastSeen;

  // Shared UPDATE that overwrites recall for one id. A null argument stores SQL NULL.
  private final SharedSQLiteStatement __preparedStmtOfUpdateRecall;

  // Shared UPDATE of the ignoreReview flag. The review queries read this flag and keep only rows
  // where it equals 0.
  private final SharedSQLiteStatement __preparedStmtOfUpdateIgnore;

  // Shared UPDATE of the data column, which is the same column that deleteSpiralsFor(String)
  // matches on.
  private final SharedSQLiteStatement __preparedStmtOfUpdateData;

  // Shared UPDATE of the spiral's own title. The joined queries return this column as spiralTitle,
  // not as title.
  private final SharedSQLiteStatement __preparedStmtOfUpdateTitle;

  // Shared UPDATE of patternId alone. The step-and-started statement below also changes patternId,
  // but together with four timing columns.
  private final SharedSQLiteStatement __preparedStmtOfUpdatePattern;

  // Shared UPDATE that writes patternId, step, started, lastSeen and nextReview in one statement,
  // so the five values change together.
  private final SharedSQLiteStatement __preparedStmtOfUpdateSpiralStepAndStarted;

  // Only stores the database and builds the adapters and shared statements. Each createQuery just
  // supplies SQL text, which the library compiles when a statement is first acquired, so
  // constructing this object touches no tables.
  public SpiralDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The insertion adapter's bind fills its 17 placeholders in the same order as the column list
    // that its createQuery returns.
    this.__insertionAdapterOfSpiral = new EntityInsertionAdapter<Spiral>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes with an existing primary or unique key removes the
        // old row first. For example, inserting a Spiral whose id already exists overwrites that
        // row instead of failing.
        return "INSERT OR REPLACE INTO `Spirals` (`id`,`noteObserverId`,`patternId`,`type`,`externalId`,`step`,`easeFactor`,`repetition`,`ignoreReview`,`created`,`started`,`lastSeen`,`data`,`title`,`recall`,`retention`,`nextReview`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Spiral value) {
        // A null id is bound as SQL NULL rather than skipped. The table's own handling of NULL
        // keys then decides what is stored.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // Primitive getters are bound directly, so noteObserverId, patternId and type can never
        // receive NULL from this adapter.
        stmt.bindLong(2, value.getNoteObserverId());
        stmt.bindLong(3, value.getPatternId());
        stmt.bindLong(4, value.getType());
        // externalId is the first of four nullable text columns. Each one is checked before
        // binding because the platform's bindString rejects a null value.
        if (value.getExternalId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getExternalId());
        }
        stmt.bindLong(6, value.getStep());
        // easeFactor is the only floating-point value bound. It is written as a double and read
        // back with getDouble in every mapper.
        stmt.bindDouble(7, value.getEaseFactor());
        stmt.bindLong(8, value.getRepetition());
        // The int ignoreReview is widened to long for binding. The review queries treat 0 as
        // eligible and any other value as excluded.
        stmt.bindLong(9, value.getIgnoreReview());
        stmt.bindLong(10, value.getCreated());
        stmt.bindLong(11, value.getStarted());
        stmt.bindLong(12, value.getLastSeen());
        // data, title and recall, in positions 13 to 15, follow the same null-or-string pattern as
        // externalId.
        if (value.getData() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getData());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTitle());
        }
        if (value.getRecall() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getRecall());
        }
        // retention and nextReview close the row. The read queries compare retention against 0 and
        // 100, and nextReview against 0 and a caller's bound.
        stmt.bindLong(16, value.getRetention());
        stmt.bindLong(17, value.getNextReview());
      }
    };
    // The update adapter's bind reuses positions 1 to 17 for the SET list and adds an 18th
    // position for the WHERE clause.
    this.__updateAdapterOfSpiral = new EntityDeletionOrUpdateAdapter<Spiral>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT undoes just this statement on a constraint clash and raises an error. Because
        // the error skips setTransactionSuccessful in updateSpiral, that method's endTransaction
        // then rolls back as well.
        return "UPDATE OR ABORT `Spirals` SET `id` = ?,`noteObserverId` = ?,`patternId` = ?,`type` = ?,`externalId` = ?,`step` = ?,`easeFactor` = ?,`repetition` = ?,`ignoreReview` = ?,`created` = ?,`started` = ?,`lastSeen` = ?,`data` = ?,`title` = ?,`recall` = ?,`retention` = ?,`nextReview` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Spiral value) {
        // The id is written into SET as well as WHERE, so a matched row is set to the id it
        // already has and keeps its identity.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getNoteObserverId());
        stmt.bindLong(3, value.getPatternId());
        stmt.bindLong(4, value.getType());
        if (value.getExternalId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getExternalId());
        }
        stmt.bindLong(6, value.getStep());
        stmt.bindDouble(7, value.getEaseFactor());
        stmt.bindLong(8, value.getRepetition());
        stmt.bindLong(9, value.getIgnoreReview());
        stmt.bindLong(10, value.getCreated());
        stmt.bindLong(11, value.getStarted());
        stmt.bindLong(12, value.getLastSeen());
        if (value.getData() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getData());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTitle());
        }
        if (value.getRecall() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getRecall());
        }
        stmt.bindLong(16, value.getRetention());
        stmt.bindLong(17, value.getNextReview());
        // The 18th placeholder selects the row to change. A null id binds NULL, and since NULL =
        // NULL is never true in SQL, an entity without an id updates nothing.
        if (value.getId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteSpiralsForData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matching uses =, so a NULL argument deletes nothing. Rows whose data is NULL can only be
        // removed by id or by noteObserverId.
        final String _query = "DELETE from Spirals WHERE data =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSpiralsForNoteObserver = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every spiral of the given observer, whatever its type.
        final String _query = "DELETE from Spirals WHERE noteObserverId =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSpiralsForType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both conditions must hold. For noteObserverId 7 and type 2, a row with observer 7 and
        // type 3 survives, and so does a row with observer 8 and type 2.
        final String _query = "DELETE from Spirals WHERE noteObserverId =? AND type =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSpiral = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Binding an id that has no row makes the delete a no-op with no error.
        final String _query = "DELETE from Spirals WHERE id =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSpiralLastSeen = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the new lastSeen and placeholder 2 is the id, which is the reverse of
        // the (id, lastSeen) order of the Java parameters.
        final String _query = "UPDATE Spirals SET lastSeen=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateRecall = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The text value takes position 1 because SET comes before WHERE, and the key takes
        // position 2.
        final String _query = "UPDATE Spirals SET recall=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateIgnore = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only the flag is written and nextReview is left as it is. Setting the flag back to 0
        // therefore makes the row eligible again under its previous schedule.
        final String _query = "UPDATE Spirals SET ignoreReview=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The new value is also the key that deleteSpiralsFor(String) matches on, so changing it
        // moves the row from one delete group to another.
        final String _query = "UPDATE Spirals SET data=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTitle = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes Spirals.title only. NoteObserver's title, which the joined queries return at
        // position 0, is not affected.
        final String _query = "UPDATE Spirals SET title=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePattern = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Touches patternId alone; step, started, lastSeen and nextReview keep their values.
        final String _query = "UPDATE Spirals SET patternId=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSpiralStepAndStarted = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The placeholder order is patternId, step, started, lastSeen, nextReview, id. This
        // differs from the order of the Java method's parameters, and the method binds by this SQL
        // order.
        final String _query = "UPDATE Spirals SET patternId=?, step=?, started=?, lastSeen=?, nextReview=? WHERE id=?";
        return _query;
      }
    };
  }

  // Inserts one entity inside its own transaction. If the insert throws, the transaction is never
  // marked successful, and endTransaction rolls it back.
  @Override
  public void insertSpiral(final Spiral spiral) {
    // Room's check that this blocking call is not made while a suspending, coroutine-based
    // transaction it cannot join is active. In that case it throws instead of running.
    __db.assertNotSuspendingTransaction();
    // beginTransaction comes before the try, so the endTransaction in finally only runs for a
    // transaction that actually started.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSpiral.insert(spiral);
      // Marking success must come after the write and before endTransaction. Without it,
      // endTransaction would discard the insert.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure alike, so the transaction is always closed before the
      // method returns or rethrows.
      __db.endTransaction();
    }
  }

  // Updates by the entity's id through the update adapter. The count of affected rows that handle
  // reports is not passed on, so an id that matches nothing changes nothing and raises no error.
  @Override
  public void updateSpiral(final Spiral spiral) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity's 18 values and runs the UPDATE once.
      __updateAdapterOfSpiral.handle(spiral);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes every spiral whose data equals the argument. The shared statement is acquired and
  // bound before the transaction starts, and released only after the transaction ends.
  @Override
  public void deleteSpiralsFor(final String data) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement. A caller that arrives while this statement
    // is in use gets a newly created one, and release makes this one reusable.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSpiralsForData.acquire();
    // A null argument binds NULL. The = comparison never matches NULL, so such a call deletes
    // nothing.
    if (data == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, data);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of removed rows, but this method discards that
      // count.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release sits after endTransaction inside finally, so the shared statement is handed back
      // even when the delete throws.
      __preparedStmtOfDeleteSpiralsForData.release(_stmt);
    }
  }

  // Overload keyed on noteObserverId. Java picks it over the String version whenever a long
  // argument is passed.
  @Override
  public void deleteSpiralsFor(final long notetObserverId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSpiralsForNoteObserver.acquire();
    // The argument is a primitive, so no null branch is needed before binding.
    _stmt.bindLong(1, notetObserverId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSpiralsForNoteObserver.release(_stmt);
    }
  }

  // Deletes the spirals of one observer that also have the given type; other types of the same
  // observer stay.
  @Override
  public void deleteSpiralsForType(final long notetObserverId, final int type) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSpiralsForType.acquire();
    _stmt.bindLong(1, notetObserverId);
    // The int type is widened to long because the statement binds only longs for integer values.
    _stmt.bindLong(2, type);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSpiralsForType.release(_stmt);
    }
  }

  // Deletes by id in its own short transaction, reusing the shared DELETE statement.
  @Override
  public void deleteSpiral(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSpiral.acquire();
    _stmt.bindLong(1, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSpiral.release(_stmt);
    }
  }

  // Sets lastSeen for one id without touching the other scheduling columns.
  @Override
  public void updateSpiralLastSeen(final long id, final long lastSeen) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSpiralLastSeen.acquire();
    // lastSeen is bound to position 1 and id to position 2. Swapping these two lines would write
    // the id into lastSeen and match on the timestamp instead.
    _stmt.bindLong(1, lastSeen);
    _stmt.bindLong(2, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSpiralLastSeen.release(_stmt);
    }
  }

  // Overwrites recall for the row whose Spirals id equals the first argument. That parameter is
  // named noteObserverId, but it is bound to the id placeholder.
  @Override
  public void updateRecall(final long noteObserverId, final String recall) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRecall.acquire();
    // A null recall is stored as SQL NULL. The read queries map that back to a null String through
    // their isNull checks.
    if (recall == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, recall);
    }
    _stmt.bindLong(2, noteObserverId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateRecall.release(_stmt);
    }
  }

  // Stores the ignore flag for one id. A value of 0 lets getSpiralsForReview and its joined
  // variants return the row; any other value, such as 1, hides it from them.
  @Override
  public void updateIgnore(final long id, final int ignore) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIgnore.acquire();
    // The int flag is widened to long for binding, so any int value is stored as given without
    // being clamped to 0 or 1.
    _stmt.bindLong(1, ignore);
    _stmt.bindLong(2, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateIgnore.release(_stmt);
    }
  }

  // Replaces the data text of one spiral, storing NULL for a null argument.
  @Override
  public void updateData(final long id, final String data) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateData.acquire();
    if (data == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, data);
    }
    _stmt.bindLong(2, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateData.release(_stmt);
    }
  }

  // Replaces the spiral's own title, storing NULL for a null argument.
  @Override
  public void updateTitle(final long id, final String title) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTitle.acquire();
    if (title == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, title);
    }
    _stmt.bindLong(2, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTitle.release(_stmt);
    }
  }

  // Changes the pattern of one spiral. patternId is an int that is widened to long when bound.
  @Override
  public void updatePattern(final long id, final int patternId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePattern.acquire();
    _stmt.bindLong(1, patternId);
    _stmt.bindLong(2, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePattern.release(_stmt);
    }
  }

  // Writes five scheduling values for one id in a single UPDATE statement. That statement runs
  // inside its own transaction, so the five columns change together or not at all.
  @Override
  public void updateSpiralStepAndStarted(final long id, final int step, final int patternId,
      final long lastSeen, final long started, final long nextReview) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSpiralStepAndStarted.acquire();
    // Binding follows the SQL placeholders, not the parameter list. step is the second Java
    // parameter, but patternId is bound first.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, patternId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, step);
    _argIndex = 3;
    // started is bound before lastSeen, the opposite of their parameter order. Any change to the
    // SQL must keep these indices in step with it.
    _stmt.bindLong(_argIndex, started);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, lastSeen);
    _argIndex = 5;
    _stmt.bindLong(_argIndex, nextReview);
    _argIndex = 6;
    // id is bound last because the WHERE clause follows all five SET placeholders.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSpiralStepAndStarted.release(_stmt);
    }
  }

  // Returns every row of Spirals as a LiveData that Room recomputes after each change to Spirals.
  // Changes to NoteObserver do not trigger a recomputation, because only Spirals is watched.
  @Override
  public LiveData<List<Spiral>> getAllSpirals() {
    final String _sql = "SELECT `Spirals`.`id` AS `id`, `Spirals`.`noteObserverId` AS `noteObserverId`, `Spirals`.`patternId` AS `patternId`, `Spirals`.`type` AS `type`, `Spirals`.`externalId` AS `externalId`, `Spirals`.`step` AS `step`, `Spirals`.`easeFactor` AS `easeFactor`, `Spirals`.`repetition` AS `repetition`, `Spirals`.`ignoreReview` AS `ignoreReview`, `Spirals`.`created` AS `created`, `Spirals`.`started` AS `started`, `Spirals`.`lastSeen` AS `lastSeen`, `Spirals`.`data` AS `data`, `Spirals`.`title` AS `title`, `Spirals`.`recall` AS `recall`, `Spirals`.`retention` AS `retention`, `Spirals`.`nextReview` AS `nextReview` from Spirals";
    // The query has no placeholders, so the pooled query is acquired with an argument count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the Callable runs without a wrapping transaction. The table array names what
    // invalidates the data and causes the Callable to run again.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Spirals"}, false, new Callable<List<Spiral>>() {
      @Override
      public List<Spiral> call() throws Exception {
        // Runs the query on the database. false skips Room's optional copying of the cursor, and
        // null passes no cancellation signal.
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          // The list is sized to the row count, so it does not need to grow while it is filled.
          final List<Spiral> _result = new ArrayList<Spiral>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Spiral _item;
            final Long _tmpId;
            // Columns are read by position 0 to 16, matching the alias order in the SELECT list.
            // Reordering that list without changing these indices would put values into the wrong
            // fields.
            if (_cursor.isNull(0)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(0);
            }
            final long _tmpNoteObserverId;
            // Primitive columns skip the null check. A NULL read as long or int through Android's
            // SQLite cursor yields 0.
            _tmpNoteObserverId = _cursor.getLong(1);
            final int _tmpPatternId;
            _tmpPatternId = _cursor.getInt(2);
            final int _tmpType;
            _tmpType = _cursor.getInt(3);
            final String _tmpExternalId;
            if (_cursor.isNull(4)) {
              _tmpExternalId = null;
            } else {
              _tmpExternalId = _cursor.getString(4);
            }
            final int _tmpStep;
            _tmpStep = _cursor.getInt(5);
            final double _tmpEaseFactor;
            _tmpEaseFactor = _cursor.getDouble(6);
            final int _tmpRepetition;
            _tmpRepetition = _cursor.getInt(7);
            final int _tmpIgnoreReview;
            _tmpIgnoreReview = _cursor.getInt(8);
            final long _tmpCreated;
            _tmpCreated = _cursor.getLong(9);
            final long _tmpStarted;
            _tmpStarted = _cursor.getLong(10);
            final long _tmpLastSeen;
            _tmpLastSeen = _cursor.getLong(11);
            final String _tmpData;
            if (_cursor.isNull(12)) {
              _tmpData = null;
            } else {
              _tmpData = _cursor.getString(12);
            }
            final String _tmpTitle;
            if (_cursor.isNull(13)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(13);
            }
            final String _tmpRecall;
            if (_cursor.isNull(14)) {
              _tmpRecall = null;
            } else {
              _tmpRecall = _cursor.getString(14);
            }
            final long _tmpRetention;
            _tmpRetention = _cursor.getLong(15);
            final long _tmpNextReview;
            _tmpNextReview = _cursor.getLong(16);
            // The Spiral constructor takes its 17 arguments by position, in the same order as the
            // table columns.
            _item = new Spiral(_tmpId,_tmpNoteObserverId,_tmpPatternId,_tmpType,_tmpExternalId,_tmpStep,_tmpEaseFactor,_tmpRepetition,_tmpIgnoreReview,_tmpCreated,_tmpStarted,_tmpLastSeen,_tmpData,_tmpTitle,_tmpRecall,_tmpRetention,_tmpNextReview);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a read throws. The query object stays
          // alive, because the next recomputation needs it.
          _cursor.close();
        }
      }

      // The same query is reused for every recomputation. It goes back to the pool only when this
      // Callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits one SpiralModelBase per joined row and emits again whenever Spirals or NoteObserver
  // changes while the Flow is being collected.
  @Override
  public Flow<List<SpiralModelBase>> getAllFilterableLive() {
    // Inner join, so a spiral whose noteObserverId has no NoteObserver row is left out. noteType
    // and attr are selected but not read by the mapping below.
    final String _sql = "SELECT Spirals.id as spiralId, Spirals.retention as retention, Spirals.ignoreReview as ignoreReview, NoteObserver.tags as tags, NoteObserver.notebooks as notebooks, NoteObserver.type AS noteType, NoteObserver.attr AS attr, NoteObserver.source as source FROM Spirals JOIN NoteObserver ON Spirals.noteObserverId = NoteObserver.id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createFlow with false runs each query outside a transaction and watches both joined tables
    // for changes.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"Spirals","NoteObserver"}, new Callable<List<SpiralModelBase>>() {
      @Override
      public List<SpiralModelBase> call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final List<SpiralModelBase> _result = new ArrayList<SpiralModelBase>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SpiralModelBase _item;
            final long _tmpSpiralId;
            // Reads by position: 0 is spiralId, 1 retention, 2 ignoreReview, 3 tags and 4
            // notebooks. Positions 5 and 6 are never read.
            _tmpSpiralId = _cursor.getLong(0);
            final long _tmpRetention;
            _tmpRetention = _cursor.getLong(1);
            final int _tmpIgnoreReview;
            _tmpIgnoreReview = _cursor.getInt(2);
            final String _tmpTags;
            if (_cursor.isNull(3)) {
              _tmpTags = null;
            } else {
              _tmpTags = _cursor.getString(3);
            }
            final String _tmpNotebooks;
            if (_cursor.isNull(4)) {
              _tmpNotebooks = null;
            } else {
              _tmpNotebooks = _cursor.getString(4);
            }
            final int _tmpSource;
            // source is read at index 7 because noteType and attr occupy positions 5 and 6.
            _tmpSource = _cursor.getInt(7);
            // The constructor takes ignoreReview before retention, the reverse of the cursor
            // order, so those two values are passed crosswise.
            _item = new SpiralModelBase(_tmpSpiralId,_tmpIgnoreReview,_tmpRetention,_tmpTags,_tmpNotebooks,_tmpSource);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query was bound when the Flow was built and is reused by every emission, so it is
        // released only when the Callable is finalized.
        _statement.release();
      }
    });
  }

  // Returns every row whose id equals the argument, as a list that is empty when the id is absent.
  @Override
  public List<Spiral> getSpiral(final long id) {
    // SELECT * leaves the column order to the table definition, so the indices are looked up by
    // name below.
    final String _sql = "SELECT * from Spirals WHERE id =?";
    // The query has one placeholder, so the pooled query is sized for one argument.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The guard runs after binding but before any database access.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws if a column is missing, so a schema mismatch shows up as an
      // exception instead of a read from the wrong field.
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNoteObserverId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "noteObserverId");
      final int _cursorIndexOfPatternId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "patternId");
      final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfExternalId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
      final int _cursorIndexOfStep = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "step");
      final int _cursorIndexOfEaseFactor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "easeFactor");
      final int _cursorIndexOfRepetition = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "repetition");
      final int _cursorIndexOfIgnoreReview = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ignoreReview");
      final int _cursorIndexOfCreated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfStarted = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "started");
      final int _cursorIndexOfLastSeen = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lastSeen");
      final int _cursorIndexOfData = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfRecall = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "recall");
      final int _cursorIndexOfRetention = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "retention");
      final int _cursorIndexOfNextReview = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "nextReview");
      final List<Spiral> _result = new ArrayList<Spiral>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Spiral _item;
        final Long _tmpId;
        // A NULL id becomes a null Long, while the primitive fields that follow become 0 when
        // their column is NULL.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final long _tmpNoteObserverId;
        _tmpNoteObserverId = _cursor.getLong(_cursorIndexOfNoteObserverId);
        final int _tmpPatternId;
        _tmpPatternId = _cursor.getInt(_cursorIndexOfPatternId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpExternalId;
        if (_cursor.isNull(_cursorIndexOfExternalId)) {
          _tmpExternalId = null;
        } else {
          _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
        }
        final int _tmpStep;
        _tmpStep = _cursor.getInt(_cursorIndexOfStep);
        final double _tmpEaseFactor;
        _tmpEaseFactor = _cursor.getDouble(_cursorIndexOfEaseFactor);
        final int _tmpRepetition;
        _tmpRepetition = _cursor.getInt(_cursorIndexOfRepetition);
        final int _tmpIgnoreReview;
        _tmpIgnoreReview = _cursor.getInt(_cursorIndexOfIgnoreReview);
        final long _tmpCreated;
        _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
        final long _tmpStarted;
        _tmpStarted = _cursor.getLong(_cursorIndexOfStarted);
        final long _tmpLastSeen;
        _tmpLastSeen = _cursor.getLong(_cursorIndexOfLastSeen);
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpRecall;
        if (_cursor.isNull(_cursorIndexOfRecall)) {
          _tmpRecall = null;
        } else {
          _tmpRecall = _cursor.getString(_cursorIndexOfRecall);
        }
        final long _tmpRetention;
        _tmpRetention = _cursor.getLong(_cursorIndexOfRetention);
        final long _tmpNextReview;
        _tmpNextReview = _cursor.getLong(_cursorIndexOfNextReview);
        // The named indices feed the same 17-argument constructor that the positional mappers use,
        // in table column order.
        _item = new Spiral(_tmpId,_tmpNoteObserverId,_tmpPatternId,_tmpType,_tmpExternalId,_tmpStep,_tmpEaseFactor,_tmpRepetition,_tmpIgnoreReview,_tmpCreated,_tmpStarted,_tmpLastSeen,_tmpData,_tmpTitle,_tmpRecall,_tmpRetention,_tmpNextReview);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both the cursor and the pooled query are released here, since this read is one-shot and
      // nothing reuses them.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns started spirals with negative retention. A row with started 0 is left out, and so is a
  // row with retention 0 or 5.
  @Override
  public List<Spiral> getUnreviewedStartedSpirals() {
    // The columns are listed explicitly and read by position, and both started > 0 and retention <
    // 0 must hold.
    final String _sql = "SELECT `Spirals`.`id` AS `id`, `Spirals`.`noteObserverId` AS `noteObserverId`, `Spirals`.`patternId` AS `patternId`, `Spirals`.`type` AS `type`, `Spirals`.`externalId` AS `externalId`, `Spirals`.`step` AS `step`, `Spirals`.`easeFactor` AS `easeFactor`, `Spirals`.`repetition` AS `repetition`, `Spirals`.`ignoreReview` AS `ignoreReview`, `Spirals`.`created` AS `created`, `Spirals`.`started` AS `started`, `Spirals`.`lastSeen` AS `lastSeen`, `Spirals`.`data` AS `data`, `Spirals`.`title` AS `title`, `Spirals`.`recall` AS `recall`, `Spirals`.`retention` AS `retention`, `Spirals`.`nextReview` AS `nextReview` from Spirals WHERE started > 0 AND retention < 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The guard runs after the query is acquired, because this variant has no arguments to bind.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final List<Spiral> _result = new ArrayList<Spiral>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Spiral _item;
        final Long _tmpId;
        if (_cursor.isNull(0)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(0);
        }
        final long _tmpNoteObserverId;
        _tmpNoteObserverId = _cursor.getLong(1);
        final int _tmpPatternId;
        _tmpPatternId = _cursor.getInt(2);
        final int _tmpType;
        _tmpType = _cursor.getInt(3);
        final String _tmpExternalId;
        if (_cursor.isNull(4)) {
          _tmpExternalId = null;
        } else {
          _tmpExternalId = _cursor.getString(4);
        }
        final int _tmpStep;
        _tmpStep = _cursor.getInt(5);
        final double _tmpEaseFactor;
        _tmpEaseFactor = _cursor.getDouble(6);
        final int _tmpRepetition;
        _tmpRepetition = _cursor.getInt(7);
        final int _tmpIgnoreReview;
        _tmpIgnoreReview = _cursor.getInt(8);
        final long _tmpCreated;
        _tmpCreated = _cursor.getLong(9);
        final long _tmpStarted;
        _tmpStarted = _cursor.getLong(10);
        final long _tmpLastSeen;
        _tmpLastSeen = _cursor.getLong(11);
        final String _tmpData;
        if (_cursor.isNull(12)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(12);
        }
        final String _tmpTitle;
        if (_cursor.isNull(13)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(13);
        }
        final String _tmpRecall;
        if (_cursor.isNull(14)) {
          _tmpRecall = null;
        } else {
          _tmpRecall = _cursor.getString(14);
        }
        final long _tmpRetention;
        _tmpRetention = _cursor.getLong(15);
        final long _tmpNextReview;
        _tmpNextReview = _cursor.getLong(16);
        // Each row produces a Spiral in table column order, just as the other Spiral mappers do.
        _item = new Spiral(_tmpId,_tmpNoteObserverId,_tmpPatternId,_tmpType,_tmpExternalId,_tmpStep,_tmpEaseFactor,_tmpRepetition,_tmpIgnoreReview,_tmpCreated,_tmpStarted,_tmpLastSeen,_tmpData,_tmpTitle,_tmpRecall,_tmpRetention,_tmpNextReview);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Works like getAllFilterableLive but keeps only rows with retention below 0. A retention of -1
  // is emitted; a retention of 0 is not.
  @Override
  public Flow<List<SpiralModelBase>> getUnreviewedFilterableSpirals() {
    // Uses the same column list and positions as getAllFilterableLive, with an added retention < 0
    // filter.
    final String _sql = "SELECT Spirals.id as spiralId, Spirals.retention as retention, Spirals.ignoreReview as ignoreReview, NoteObserver.tags as tags, NoteObserver.notebooks as notebooks, NoteObserver.type AS noteType, NoteObserver.attr AS attr, NoteObserver.source as source FROM Spirals JOIN NoteObserver ON Spirals.noteObserverId = NoteObserver.id WHERE retention < 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"Spirals","NoteObserver"}, new Callable<List<SpiralModelBase>>() {
      @Override
      public List<SpiralModelBase> call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final List<SpiralModelBase> _result = new ArrayList<SpiralModelBase>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SpiralModelBase _item;
            final long _tmpSpiralId;
            _tmpSpiralId = _cursor.getLong(0);
            final long _tmpRetention;
            _tmpRetention = _cursor.getLong(1);
            final int _tmpIgnoreReview;
            _tmpIgnoreReview = _cursor.getInt(2);
            final String _tmpTags;
            if (_cursor.isNull(3)) {
              _tmpTags = null;
            } else {
              _tmpTags = _cursor.getString(3);
            }
            final String _tmpNotebooks;
            if (_cursor.isNull(4)) {
              _tmpNotebooks = null;
            } else {
              _tmpNotebooks = _cursor.getString(4);
            }
            final int _tmpSource;
            // source is again at index 7, behind the two unread columns noteType and attr.
            _tmpSource = _cursor.getInt(7);
            // The argument order must stay in step with getAllFilterableLive and
            // getLeastMemorized, which build the same type from the same columns.
            _item = new SpiralModelBase(_tmpSpiralId,_tmpIgnoreReview,_tmpRetention,_tmpTags,_tmpNotebooks,_tmpSource);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only when the Callable is finalized, since every emission re-runs this one
        // query.
        _statement.release();
      }
    });
  }

  // Returns every spiral with negative retention, joined to its NoteObserver, in order of earliest
  // nextReview first.
  @Override
  public List<SpiralModelLight> getUnreviewedSpirals() {
    // The comma join combined with the WHERE equality acts as an inner join. nextReview is aliased
    // as review and Spirals.title as spiralTitle, keeping them apart from NoteObserver's title at
    // position 0.
    final String _sql = "SELECT NoteObserver.title AS title, NoteObserver.externalId AS externalId,NoteObserver.tags AS tags,NoteObserver.notebooks AS notebooks,NoteObserver.primingTag AS primingTag,NoteObserver.source AS source,NoteObserver.type AS noteType,NoteObserver.attr AS attr,Spirals.id AS id,Spirals.noteObserverId AS noteObserverId,Spirals.patternId AS patternId,Spirals.type AS type,Spirals.step AS step,Spirals.easeFactor AS easeFactor,Spirals.repetition AS repetition,Spirals.ignoreReview AS ignoreReview,Spirals.created AS created,Spirals.started AS started,Spirals.lastSeen AS lastSeen,Spirals.nextReview AS review,Spirals.retention AS retention,Spirals.recall AS recall,Spirals.title AS spiralTitle,Spirals.data AS data FROM Spirals, NoteObserver WHERE Spirals.noteObserverId = NoteObserver.id AND Spirals.retention < 0 ORDER BY Spirals.nextReview ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // A spiral without a matching NoteObserver row is missing from this list even when its
      // retention is negative.
      final List<SpiralModelLight> _result = new ArrayList<SpiralModelLight>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SpiralModelLight _item;
        final String _tmpTitle;
        if (_cursor.isNull(0)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(0);
        }
        final String _tmpExternalId;
        if (_cursor.isNull(1)) {
          _tmpExternalId = null;
        } else {
          _tmpExternalId = _cursor.getString(1);
        }
        final String _tmpNoteTags;
        if (_cursor.isNull(2)) {
          _tmpNoteTags = null;
        } else {
          _tmpNoteTags = _cursor.getString(2);
        }
        final String _tmpNoteNotebooks;
        if (_cursor.isNull(3)) {
          _tmpNoteNotebooks = null;
        } else {
          _tmpNoteNotebooks = _cursor.getString(3);
        }
        final boolean _tmpPrimingTag;
        final int _tmp;
        // primingTag is stored as an integer. 1 becomes true and 0 becomes false, and any other
        // non-zero value, such as 2, also becomes true.
        _tmp = _cursor.getInt(4);
        _tmpPrimingTag = _tmp != 0;
        final int _tmpNoteSource;
        _tmpNoteSource = _cursor.getInt(5);
        final int _tmpNoteType;
        _tmpNoteType = _cursor.getInt(6);
        // NoteObserver.attr is read into _tmpSpiralAttr and passed as the last constructor
        // argument.
        final String _tmpSpiralAttr;
        if (_cursor.isNull(7)) {
          _tmpSpiralAttr = null;
        } else {
          _tmpSpiralAttr = _cursor.getString(7);
        }
        final long _tmpId;
        // Spirals.id is read here as a primitive long, unlike the nullable Long in the Spiral
        // mappers, so a NULL would become 0.
        _tmpId = _cursor.getLong(8);
        final long _tmpNoteObserverId;
        _tmpNoteObserverId = _cursor.getLong(9);
        final int _tmpPatternId;
        _tmpPatternId = _cursor.getInt(10);
        final int _tmpType;
        _tmpType = _cursor.getInt(11);
        final int _tmpStep;
        _tmpStep = _cursor.getInt(12);
        final double _tmpEaseFactor;
        _tmpEaseFactor = _cursor.getDouble(13);
        final int _tmpRepetition;
        _tmpRepetition = _cursor.getInt(14);
        final int _tmpIgnoreReview;
        _tmpIgnoreReview = _cursor.getInt(15);
        final long _tmpCreated;
        _tmpCreated = _cursor.getLong(16);
        final long _tmpStarted;
        _tmpStarted = _cursor.getLong(17);
        final long _tmpLastSeen;
        _tmpLastSeen = _cursor.getLong(18);
        final long _tmpReview;
        // review holds Spirals.nextReview under its alias, and the ORDER BY sorts rows on that
        // value.
        _tmpReview = _cursor.getLong(19);
        final long _tmpRetention;
        _tmpRetention = _cursor.getLong(20);
        final String _tmpRecall;
        if (_cursor.isNull(21)) {
          _tmpRecall = null;
        } else {
          _tmpRecall = _cursor.getString(21);
        }
        final String _tmpSpiralTitle;
        if (_cursor.isNull(22)) {
          _tmpSpiralTitle = null;
        } else {
          _tmpSpiralTitle = _cursor.getString(22);
        }
        final String _tmpData;
        if (_cursor.isNull(23)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(23);
        }
        // SpiralModelLight's parameter order differs from the cursor order: id comes first,
        // noteType sixth, and the note title after data. The variable names, not the cursor
        // positions, show which value goes where.
        _item = new SpiralModelLight(_tmpId,_tmpExternalId,_tmpNoteObserverId,_tmpPatternId,_tmpType,_tmpNoteType,_tmpStep,_tmpEaseFactor,_tmpRepetition,_tmpIgnoreReview,_tmpCreated,_tmpStarted,_tmpLastSeen,_tmpReview,_tmpRetention,_tmpData,_tmpTitle,_tmpSpiralTitle,_tmpNoteTags,_tmpNoteNotebooks,_tmpRecall,_tmpNoteSource,_tmpPrimingTag,_tmpSpiralAttr);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns spirals with retention from 0 to 99 inclusive, lowest first. Retention 5 comes before
  // 40, while -1 and 100 are left out.
  @Override
  public List<SpiralModelBase> getLeastMemorized() {
    // Sorting on retention ascending puts the smallest values first. Rows with equal retention
    // come back in no guaranteed order.
    final String _sql = "SELECT Spirals.id as spiralId, Spirals.retention as retention, Spirals.ignoreReview as ignoreReview, NoteObserver.tags as tags, NoteObserver.notebooks as notebooks, NoteObserver.type AS noteType, NoteObserver.attr AS attr, NoteObserver.source as source FROM Spirals JOIN NoteObserver ON Spirals.noteObserverId = NoteObserver.id WHERE retention >= 0 AND retention < 100 ORDER BY retention ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final List<SpiralModelBase> _result = new ArrayList<SpiralModelBase>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SpiralModelBase _item;
        final long _tmpSpiralId;
        _tmpSpiralId = _cursor.getLong(0);
        final long _tmpRetention;
        _tmpRetention = _cursor.getLong(1);
        final int _tmpIgnoreReview;
        _tmpIgnoreReview = _cursor.getInt(2);
        final String _tmpTags;
        if (_cursor.isNull(3)) {
          _tmpTags = null;
        } else {
          _tmpTags = _cursor.getString(3);
        }
        final String _tmpNotebooks;
        if (_cursor.isNull(4)) {
          _tmpNotebooks = null;
        } else {
          _tmpNotebooks = _cursor.getString(4);
        }
        final int _tmpSource;
        _tmpSource = _cursor.getInt(7);
        // Builds the same lightweight model as the two Flow queries, but as a plain list read on
        // the calling thread.
        _item = new SpiralModelBase(_tmpSpiralId,_tmpIgnoreReview,_tmpRetention,_tmpTags,_tmpNotebooks,_tmpSource);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the joined model for one spiral id, or null when no spiral with that id has a matching
  // NoteObserver row.
  @Override
  public SpiralModel getSpiralModel(final long id) {
    // Selects the same joined columns as the SpiralModelLight queries plus NoteObserver.content at
    // position 1, which shifts every later index up by one.
    final String _sql = "SELECT NoteObserver.title AS title, NoteObserver.content AS content,NoteObserver.externalId AS externalId,NoteObserver.tags AS tags,NoteObserver.notebooks AS notebooks,NoteObserver.primingTag AS primingTag,NoteObserver.source AS source,NoteObserver.type AS noteType,NoteObserver.attr AS attr,Spirals.id AS id,Spirals.noteObserverId AS noteObserverId,Spirals.patternId AS patternId,Spirals.type AS type,Spirals.step AS step,Spirals.easeFactor AS easeFactor,Spirals.repetition AS repetition,Spirals.ignoreReview AS ignoreReview,Spirals.created AS created,Spirals.started AS started,Spirals.lastSeen AS lastSeen,Spirals.nextReview AS review,Spirals.retention AS retention,Spirals.recall AS recall,Spirals.title AS spiralTitle,Spirals.data AS data FROM Spirals, NoteObserver WHERE Spirals.noteObserverId = NoteObserver.id AND Spirals.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final SpiralModel _result;
      // moveToFirst reads only the first row; if more than one row matched, the rest would be
      // ignored.
      if(_cursor.moveToFirst()) {
        final String _tmpTitle;
        if (_cursor.isNull(0)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(0);
        }
        final String _tmpContent;
        if (_cursor.isNull(1)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(1);
        }
        final String _tmpExternalId;
        if (_cursor.isNull(2)) {
          _tmpExternalId = null;
        } else {
          _tmpExternalId = _cursor.getString(2);
        }
        final String _tmpNoteTags;
        if (_cursor.isNull(3)) {
          _tmpNoteTags = null;
        } else {
          _tmpNoteTags = _cursor.getString(3);
        }
        final String _tmpNoteNotebooks;
        if (_cursor.isNull(4)) {
          _tmpNoteNotebooks = null;
        } else {
          _tmpNoteNotebooks = _cursor.getString(4);
        }
        final boolean _tmpPrimingTag;
        final int _tmp;
        _tmp = _cursor.getInt(5);
        // Same integer-to-boolean rule as in the light models: 0 becomes false and every other
        // value becomes true.
        _tmpPrimingTag = _tmp != 0;
        final int _tmpNoteSource;
        _tmpNoteSource = _cursor.getInt(6);
        final int _tmpNoteType;
        _tmpNoteType = _cursor.getInt(7);
        final String _tmpSpiralAttr;
        if (_cursor.isNull(8)) {
          _tmpSpiralAttr = null;
        } else {
          _tmpSpiralAttr = _cursor.getString(8);
        }
        final long _tmpId;
        // With content taking position 1, Spirals.id sits at index 9 here instead of index 8 in
        // the light queries.
        _tmpId = _cursor.getLong(9);
        final long _tmpNoteObserverId;
        _tmpNoteObserverId = _cursor.getLong(10);
        final int _tmpPatternId;
        _tmpPatternId = _cursor.getInt(11);
        final int _tmpType;
        _tmpType = _cursor.getInt(12);
        final int _tmpStep;
        _tmpStep = _cursor.getInt(13);
        final double _tmpEaseFactor;
        _tmpEaseFactor = _cursor.getDouble(14);
        final int _tmpRepetition;
        _tmpRepetition = _cursor.getInt(15);
        final int _tmpIgnoreReview;
        _tmpIgnoreReview = _cursor.getInt(16);
        final long _tmpCreated;
        _tmpCreated = _cursor.getLong(17);
        final long _tmpStarted;
        _tmpStarted = _cursor.getLong(18);
        final long _tmpLastSeen;
        _tmpLastSeen = _cursor.getLong(19);
        final long _tmpReview;
        _tmpReview = _cursor.getLong(20);
        final long _tmpRetention;
        _tmpRetention = _cursor.getLong(21);
        final String _tmpRecall;
        if (_cursor.isNull(22)) {
          _tmpRecall = null;
        } else {
          _tmpRecall = _cursor.getString(22);
        }
        final String _tmpSpiralTitle;
        if (_cursor.isNull(23)) {
          _tmpSpiralTitle = null;
        } else {
          _tmpSpiralTitle = _cursor.getString(23);
        }
        final String _tmpData;
        if (_cursor.isNull(24)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(24);
        }
        // SpiralModel takes noteType and content after spiralTitle, an order that differs from
        // SpiralModelLight's constructor.
        _result = new SpiralModel(_tmpId,_tmpExternalId,_tmpNoteObserverId,_tmpPatternId,_tmpType,_tmpStep,_tmpEaseFactor,_tmpRepetition,_tmpIgnoreReview,_tmpCreated,_tmpStarted,_tmpLastSeen,_tmpReview,_tmpRetention,_tmpData,_tmpTitle,_tmpSpiralTitle,_tmpNoteType,_tmpContent,_tmpNoteTags,_tmpNoteNotebooks,_tmpRecall,_tmpNoteSource,_tmpPrimingTag,_tmpSpiralAttr);
      } else {
        // No row yields null rather than an exception, so callers must check the result for null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Observable form of getSpiralModel. It emits null when the row is missing and a fresh model
  // after each change to either joined table.
  @Override
  public Flow<SpiralModel> getSpiralModelFlow(final long id) {
    final String _sql = "SELECT NoteObserver.title AS title, NoteObserver.content AS content,NoteObserver.externalId AS externalId,NoteObserver.tags AS tags,NoteObserver.notebooks AS notebooks,NoteObserver.primingTag AS primingTag,NoteObserver.source AS source,NoteObserver.type AS noteType,NoteObserver.attr AS attr,Spirals.id AS id,Spirals.noteObserverId AS noteObserverId,Spirals.patternId AS patternId,Spirals.type AS type,Spirals.step AS step,Spirals.easeFactor AS easeFactor,Spirals.repetition AS repetition,Spirals.ignoreReview AS ignoreReview,Spirals.created AS created,Spirals.started AS started,Spirals.lastSeen AS lastSeen,Spirals.nextReview AS review,Spirals.retention AS retention,Spirals.recall AS recall,Spirals.title AS spiralTitle,Spirals.data AS data FROM Spirals, NoteObserver WHERE Spirals.noteObserverId = NoteObserver.id AND Spirals.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound once, here, and every re-run of the Callable reuses the same bound query.
    _statement.bindLong(_argIndex, id);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"Spirals","NoteObserver"}, new Callable<SpiralModel>() {
      @Override
      public SpiralModel call() throws Exception {
        // Unlike the one-shot reads, this Callable calls no transaction guard before querying.
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final SpiralModel _result;
          if(_cursor.moveToFirst()) {
            final String _tmpTitle;
            if (_cursor.isNull(0)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(0);
            }
            final String _tmpContent;
            if (_cursor.isNull(1)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(1);
            }
            final String _tmpExternalId;
            if (_cursor.isNull(2)) {
              _tmpExternalId = null;
            } else {
              _tmpExternalId = _cursor.getString(2);
            }
            final String _tmpNoteTags;
            if (_cursor.isNull(3)) {
              _tmpNoteTags = null;
            } else {
              _tmpNoteTags = _cursor.getString(3);
            }
            final String _tmpNoteNotebooks;
            if (_cursor.isNull(4)) {
              _tmpNoteNotebooks = null;
            } else {
              _tmpNoteNotebooks = _cursor.getString(4);
            }
            final boolean _tmpPrimingTag;
            final int _tmp;
            _tmp = _cursor.getInt(5);
            _tmpPrimingTag = _tmp != 0;
            final int _tmpNoteSource;
            _tmpNoteSource = _cursor.getInt(6);
            final int _tmpNoteType;
            _tmpNoteType = _cursor.getInt(7);
            final String _tmpSpiralAttr;
            if (_cursor.isNull(8)) {
              _tmpSpiralAttr = null;
            } else {
              _tmpSpiralAttr = _cursor.getString(8);
            }
            final long _tmpId;
            _tmpId = _cursor.getLong(9);
            final long _tmpNoteObserverId;
            _tmpNoteObserverId = _cursor.getLong(10);
            final int _tmpPatternId;
            _tmpPatternId = _cursor.getInt(11);
            final int _tmpType;
            _tmpType = _cursor.getInt(12);
            final int _tmpStep;
            _tmpStep = _cursor.getInt(13);
            final double _tmpEaseFactor;
            _tmpEaseFactor = _cursor.getDouble(14);
            final int _tmpRepetition;
            _tmpRepetition = _cursor.getInt(15);
            final int _tmpIgnoreReview;
            _tmpIgnoreReview = _cursor.getInt(16);
            final long _tmpCreated;
            _tmpCreated = _cursor.getLong(17);
            final long _tmpStarted;
            _tmpStarted = _cursor.getLong(18);
            final long _tmpLastSeen;
            _tmpLastSeen = _cursor.getLong(19);
            final long _tmpReview;
            _tmpReview = _cursor.getLong(20);
            final long _tmpRetention;
            _tmpRetention = _cursor.getLong(21);
            final String _tmpRecall;
            if (_cursor.isNull(22)) {
              _tmpRecall = null;
            } else {
              _tmpRecall = _cursor.getString(22);
            }
            final String _tmpSpiralTitle;
            if (_cursor.isNull(23)) {
              _tmpSpiralTitle = null;
            } else {
              _tmpSpiralTitle = _cursor.getString(23);
            }
            final String _tmpData;
            if (_cursor.isNull(24)) {
              _tmpData = null;
            } else {
              _tmpData = _cursor.getString(24);
            }
            // The mapping matches getSpiralModel field for field, so both must change together if
            // the column list changes.
            _result = new SpiralModel(_tmpId,_tmpExternalId,_tmpNoteObserverId,_tmpPatternId,_tmpType,_tmpStep,_tmpEaseFactor,_tmpRepetition,_tmpIgnoreReview,_tmpCreated,_tmpStarted,_tmpLastSeen,_tmpReview,_tmpRetention,_tmpData,_tmpTitle,_tmpSpiralTitle,_tmpNoteType,_tmpContent,_tmpNoteTags,_tmpNoteNotebooks,_tmpRecall,_tmpNoteSource,_tmpPrimingTag,_tmpSpiralAttr);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only when the Callable is finalized, since the bound query serves every
        // emission.
        _statement.release();
      }
    });
  }

  // Returns started, non-ignored spirals whose nextReview lies strictly between 0 and until,
  // earliest first. For until 1000, nextReview 999 is included, while 1000 and 0 are not.
  @Override
  public List<SpiralModelLight> getSpiralModelsForReview(final long until) {
    // All four conditions are on Spirals. == is SQLite's alternative spelling of =, so
    // ignoreReview must be exactly 0.
    final String _sql = "SELECT NoteObserver.title AS title, NoteObserver.externalId AS externalId,NoteObserver.tags AS tags,NoteObserver.notebooks AS notebooks,NoteObserver.primingTag AS primingTag,NoteObserver.source AS source,NoteObserver.type AS noteType,NoteObserver.attr AS attr,Spirals.id AS id,Spirals.noteObserverId AS noteObserverId,Spirals.patternId AS patternId,Spirals.type AS type,Spirals.step AS step,Spirals.easeFactor AS easeFactor,Spirals.repetition AS repetition,Spirals.ignoreReview AS ignoreReview,Spirals.created AS created,Spirals.started AS started,Spirals.lastSeen AS lastSeen,Spirals.nextReview AS review,Spirals.retention AS retention,Spirals.recall AS recall,Spirals.title AS spiralTitle,Spirals.data AS data FROM Spirals, NoteObserver WHERE Spirals.noteObserverId = NoteObserver.id AND Spirals.started > 0 AND Spirals.ignoreReview == 0 AND Spirals.nextReview > 0 AND Spirals.nextReview < ? ORDER BY Spirals.nextReview ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // until is a long bound to the single placeholder, and its unit must match the unit in which
    // nextReview is stored.
    _statement.bindLong(_argIndex, until);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final List<SpiralModelLight> _result = new ArrayList<SpiralModelLight>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SpiralModelLight _item;
        final String _tmpTitle;
        if (_cursor.isNull(0)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(0);
        }
        final String _tmpExternalId;
        if (_cursor.isNull(1)) {
          _tmpExternalId = null;
        } else {
          _tmpExternalId = _cursor.getString(1);
        }
        final String _tmpNoteTags;
        if (_cursor.isNull(2)) {
          _tmpNoteTags = null;
        } else {
          _tmpNoteTags = _cursor.getString(2);
        }
        final String _tmpNoteNotebooks;
        if (_cursor.isNull(3)) {
          _tmpNoteNotebooks = null;
        } else {
          _tmpNoteNotebooks = _cursor.getString(3);
        }
        final boolean _tmpPrimingTag;
        final int _tmp;
        _tmp = _cursor.getInt(4);
        _tmpPrimingTag = _tmp != 0;
        final int _tmpNoteSource;
        _tmpNoteSource = _cursor.getInt(5);
        final int _tmpNoteType;
        _tmpNoteType = _cursor.getInt(6);
        final String _tmpSpiralAttr;
        if (_cursor.isNull(7)) {
          _tmpSpiralAttr = null;
        } else {
          _tmpSpiralAttr = _cursor.getString(7);
        }
        final long _tmpId;
        // Rows arrive sorted by review ascending, so the first element of the list is the one due
        // soonest.
        _tmpId = _cursor.getLong(8);
        final long _tmpNoteObserverId;
        _tmpNoteObserverId = _cursor.getLong(9);
        final int _tmpPatternId;
        _tmpPatternId = _cursor.getInt(10);
        final int _tmpType;
        _tmpType = _cursor.getInt(11);
        final int _tmpStep;
        _tmpStep = _cursor.getInt(12);
        final double _tmpEaseFactor;
        _tmpEaseFactor = _cursor.getDouble(13);
        final int _tmpRepetition;
        _tmpRepetition = _cursor.getInt(14);
        final int _tmpIgnoreReview;
        _tmpIgnoreReview = _cursor.getInt(15);
        final long _tmpCreated;
        _tmpCreated = _cursor.getLong(16);
        final long _tmpStarted;
        _tmpStarted = _cursor.getLong(17);
        final long _tmpLastSeen;
        _tmpLastSeen = _cursor.getLong(18);
        final long _tmpReview;
        _tmpReview = _cursor.getLong(19);
        final long _tmpRetention;
        _tmpRetention = _cursor.getLong(20);
        final String _tmpRecall;
        if (_cursor.isNull(21)) {
          _tmpRecall = null;
        } else {
          _tmpRecall = _cursor.getString(21);
        }
        final String _tmpSpiralTitle;
        if (_cursor.isNull(22)) {
          _tmpSpiralTitle = null;
        } else {
          _tmpSpiralTitle = _cursor.getString(22);
        }
        final String _tmpData;
        if (_cursor.isNull(23)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(23);
        }
        // Mapping is identical to getUnreviewedSpirals; only the WHERE clause and its bound
        // differ.
        _item = new SpiralModelLight(_tmpId,_tmpExternalId,_tmpNoteObserverId,_tmpPatternId,_tmpType,_tmpNoteType,_tmpStep,_tmpEaseFactor,_tmpRepetition,_tmpIgnoreReview,_tmpCreated,_tmpStarted,_tmpLastSeen,_tmpReview,_tmpRetention,_tmpData,_tmpTitle,_tmpSpiralTitle,_tmpNoteTags,_tmpNoteNotebooks,_tmpRecall,_tmpNoteSource,_tmpPrimingTag,_tmpSpiralAttr);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Flow form of getSpiralModelsForReview, with identical SQL and mapping.
  @Override
  public Flow<List<SpiralModelLight>> getSpiralsForReviewUntil(final long until) {
    final String _sql = "SELECT NoteObserver.title AS title, NoteObserver.externalId AS externalId,NoteObserver.tags AS tags,NoteObserver.notebooks AS notebooks,NoteObserver.primingTag AS primingTag,NoteObserver.source AS source,NoteObserver.type AS noteType,NoteObserver.attr AS attr,Spirals.id AS id,Spirals.noteObserverId AS noteObserverId,Spirals.patternId AS patternId,Spirals.type AS type,Spirals.step AS step,Spirals.easeFactor AS easeFactor,Spirals.repetition AS repetition,Spirals.ignoreReview AS ignoreReview,Spirals.created AS created,Spirals.started AS started,Spirals.lastSeen AS lastSeen,Spirals.nextReview AS review,Spirals.retention AS retention,Spirals.recall AS recall,Spirals.title AS spiralTitle,Spirals.data AS data FROM Spirals, NoteObserver WHERE Spirals.noteObserverId = NoteObserver.id AND Spirals.started > 0 AND Spirals.ignoreReview == 0 AND Spirals.nextReview > 0 AND Spirals.nextReview < ? ORDER BY Spirals.nextReview ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // until is fixed when the Flow is created. Later emissions re-query with the same bound, so
    // rows enter the result only through writes to the watched tables, not through the passing of
    // time.
    _statement.bindLong(_argIndex, until);
    // Watches both Spirals and NoteObserver, so a change to a note's tags or title also causes a
    // new emission.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"Spirals","NoteObserver"}, new Callable<List<SpiralModelLight>>() {
      @Override
      public List<SpiralModelLight> call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final List<SpiralModelLight> _result = new ArrayList<SpiralModelLight>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SpiralModelLight _item;
            final String _tmpTitle;
            if (_cursor.isNull(0)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(0);
            }
            final String _tmpExternalId;
            if (_cursor.isNull(1)) {
              _tmpExternalId = null;
            } else {
              _tmpExternalId = _cursor.getString(1);
            }
            final String _tmpNoteTags;
            if (_cursor.isNull(2)) {
              _tmpNoteTags = null;
            } else {
              _tmpNoteTags = _cursor.getString(2);
            }
            final String _tmpNoteNotebooks;
            if (_cursor.isNull(3)) {
              _tmpNoteNotebooks = null;
            } else {
              _tmpNoteNotebooks = _cursor.getString(3);
            }
            final boolean _tmpPrimingTag;
            final int _tmp;
            _tmp = _cursor.getInt(4);
            _tmpPrimingTag = _tmp != 0;
            final int _tmpNoteSource;
            _tmpNoteSource = _cursor.getInt(5);
            final int _tmpNoteType;
            _tmpNoteType = _cursor.getInt(6);
            final String _tmpSpiralAttr;
            if (_cursor.isNull(7)) {
              _tmpSpiralAttr = null;
            } else {
              _tmpSpiralAttr = _cursor.getString(7);
            }
            final long _tmpId;
            _tmpId = _cursor.getLong(8);
            final long _tmpNoteObserverId;
            _tmpNoteObserverId = _cursor.getLong(9);
            final int _tmpPatternId;
            _tmpPatternId = _cursor.getInt(10);
            final int _tmpType;
            _tmpType = _cursor.getInt(11);
            final int _tmpStep;
            _tmpStep = _cursor.getInt(12);
            final double _tmpEaseFactor;
            _tmpEaseFactor = _cursor.getDouble(13);
            final int _tmpRepetition;
            _tmpRepetition = _cursor.getInt(14);
            final int _tmpIgnoreReview;
            _tmpIgnoreReview = _cursor.getInt(15);
            final long _tmpCreated;
            _tmpCreated = _cursor.getLong(16);
            final long _tmpStarted;
            _tmpStarted = _cursor.getLong(17);
            final long _tmpLastSeen;
            _tmpLastSeen = _cursor.getLong(18);
            final long _tmpReview;
            _tmpReview = _cursor.getLong(19);
            final long _tmpRetention;
            _tmpRetention = _cursor.getLong(20);
            final String _tmpRecall;
            if (_cursor.isNull(21)) {
              _tmpRecall = null;
            } else {
              _tmpRecall = _cursor.getString(21);
            }
            final String _tmpSpiralTitle;
            if (_cursor.isNull(22)) {
              _tmpSpiralTitle = null;
            } else {
              _tmpSpiralTitle = _cursor.getString(22);
            }
            final String _tmpData;
            if (_cursor.isNull(23)) {
              _tmpData = null;
            } else {
              _tmpData = _cursor.getString(23);
            }
            _item = new SpiralModelLight(_tmpId,_tmpExternalId,_tmpNoteObserverId,_tmpPatternId,_tmpType,_tmpNoteType,_tmpStep,_tmpEaseFactor,_tmpRepetition,_tmpIgnoreReview,_tmpCreated,_tmpStarted,_tmpLastSeen,_tmpReview,_tmpRetention,_tmpData,_tmpTitle,_tmpSpiralTitle,_tmpNoteTags,_tmpNoteNotebooks,_tmpRecall,_tmpNoteSource,_tmpPrimingTag,_tmpSpiralAttr);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released when the Callable is finalized, as in the other observable reads.
        _statement.release();
      }
    });
  }

  // LiveData form of getSpiralModel that observes both joined tables; an absent row is posted as
  // null.
  @Override
  public LiveData<SpiralModel> getSpiralModelLiveData(final long id) {
    final String _sql = "SELECT NoteObserver.title AS title, NoteObserver.content AS content,NoteObserver.externalId AS externalId,NoteObserver.tags AS tags,NoteObserver.notebooks AS notebooks,NoteObserver.primingTag AS primingTag,NoteObserver.source AS source,NoteObserver.type AS noteType,NoteObserver.attr AS attr,Spirals.id AS id,Spirals.noteObserverId AS noteObserverId,Spirals.patternId AS patternId,Spirals.type AS type,Spirals.step AS step,Spirals.easeFactor AS easeFactor,Spirals.repetition AS repetition,Spirals.ignoreReview AS ignoreReview,Spirals.created AS created,Spirals.started AS started,Spirals.lastSeen AS lastSeen,Spirals.nextReview AS review,Spirals.retention AS retention,Spirals.recall AS recall,Spirals.title AS spiralTitle,Spirals.data AS data FROM Spirals, NoteObserver WHERE Spirals.noteObserverId = NoteObserver.id AND Spirals.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Room computes the value when the LiveData becomes active and again after changes to either
    // table, without a wrapping transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Spirals","NoteObserver"}, false, new Callable<SpiralModel>() {
      @Override
      public SpiralModel call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final SpiralModel _result;
          if(_cursor.moveToFirst()) {
            final String _tmpTitle;
            if (_cursor.isNull(0)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(0);
            }
            final String _tmpContent;
            if (_cursor.isNull(1)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(1);
            }
            final String _tmpExternalId;
            if (_cursor.isNull(2)) {
              _tmpExternalId = null;
            } else {
              _tmpExternalId = _cursor.getString(2);
            }
            final String _tmpNoteTags;
            if (_cursor.isNull(3)) {
              _tmpNoteTags = null;
            } else {
              _tmpNoteTags = _cursor.getString(3);
            }
            final String _tmpNoteNotebooks;
            if (_cursor.isNull(4)) {
              _tmpNoteNotebooks = null;
            } else {
              _tmpNoteNotebooks = _cursor.getString(4);
            }
            final boolean _tmpPrimingTag;
            final int _tmp;
            _tmp = _cursor.getInt(5);
            _tmpPrimingTag = _tmp != 0;
            final int _tmpNoteSource;
            _tmpNoteSource = _cursor.getInt(6);
            final int _tmpNoteType;
            _tmpNoteType = _cursor.getInt(7);
            final String _tmpSpiralAttr;
            if (_cursor.isNull(8)) {
              _tmpSpiralAttr = null;
            } else {
              _tmpSpiralAttr = _cursor.getString(8);
            }
            final long _tmpId;
            _tmpId = _cursor.getLong(9);
            final long _tmpNoteObserverId;
            _tmpNoteObserverId = _cursor.getLong(10);
            final int _tmpPatternId;
            _tmpPatternId = _cursor.getInt(11);
            final int _tmpType;
            _tmpType = _cursor.getInt(12);
            final int _tmpStep;
            _tmpStep = _cursor.getInt(13);
            final double _tmpEaseFactor;
            _tmpEaseFactor = _cursor.getDouble(14);
            final int _tmpRepetition;
            _tmpRepetition = _cursor.getInt(15);
            final int _tmpIgnoreReview;
            _tmpIgnoreReview = _cursor.getInt(16);
            final long _tmpCreated;
            _tmpCreated = _cursor.getLong(17);
            final long _tmpStarted;
            _tmpStarted = _cursor.getLong(18);
            final long _tmpLastSeen;
            _tmpLastSeen = _cursor.getLong(19);
            final long _tmpReview;
            _tmpReview = _cursor.getLong(20);
            final long _tmpRetention;
            _tmpRetention = _cursor.getLong(21);
            final String _tmpRecall;
            if (_cursor.isNull(22)) {
              _tmpRecall = null;
            } else {
              _tmpRecall = _cursor.getString(22);
            }
            final String _tmpSpiralTitle;
            if (_cursor.isNull(23)) {
              _tmpSpiralTitle = null;
            } else {
              _tmpSpiralTitle = _cursor.getString(23);
            }
            final String _tmpData;
            if (_cursor.isNull(24)) {
              _tmpData = null;
            } else {
              _tmpData = _cursor.getString(24);
            }
            // The same constructor argument order as getSpiralModel and getSpiralModelFlow is
            // used, so all three need the same edits.
            _result = new SpiralModel(_tmpId,_tmpExternalId,_tmpNoteObserverId,_tmpPatternId,_tmpType,_tmpStep,_tmpEaseFactor,_tmpRepetition,_tmpIgnoreReview,_tmpCreated,_tmpStarted,_tmpLastSeen,_tmpReview,_tmpRetention,_tmpData,_tmpTitle,_tmpSpiralTitle,_tmpNoteType,_tmpContent,_tmpNoteTags,_tmpNoteNotebooks,_tmpRecall,_tmpNoteSource,_tmpPrimingTag,_tmpSpiralAttr);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released when the Callable is finalized, because every recomputation reuses the id bound
        // above.
        _statement.release();
      }
    });
  }

  // Returns plain Spiral rows under the same review conditions as getSpiralModelsForReview, but
  // without the NoteObserver join, so spirals that lack an observer row are included too.
  @Override
  public List<Spiral> getSpiralsForReview(final long until) {
    // Another SELECT *, so the indices are resolved by name; ignoreReview must be exactly 0 and
    // nextReview strictly between 0 and until.
    final String _sql = "SELECT * from Spirals WHERE started > 0 AND ignoreReview == 0 AND nextReview > 0 AND nextReview < ? ORDER BY nextReview ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A single long bound; for until 500, rows with nextReview 1 to 499 qualify.
    _statement.bindLong(_argIndex, until);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNoteObserverId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "noteObserverId");
      final int _cursorIndexOfPatternId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "patternId");
      final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfExternalId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
      final int _cursorIndexOfStep = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "step");
      final int _cursorIndexOfEaseFactor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "easeFactor");
      final int _cursorIndexOfRepetition = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "repetition");
      final int _cursorIndexOfIgnoreReview = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ignoreReview");
      final int _cursorIndexOfCreated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfStarted = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "started");
      final int _cursorIndexOfLastSeen = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lastSeen");
      final int _cursorIndexOfData = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfRecall = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "recall");
      final int _cursorIndexOfRetention = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "retention");
      final int _cursorIndexOfNextReview = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "nextReview");
      final List<Spiral> _result = new ArrayList<Spiral>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Spiral _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final long _tmpNoteObserverId;
        _tmpNoteObserverId = _cursor.getLong(_cursorIndexOfNoteObserverId);
        final int _tmpPatternId;
        _tmpPatternId = _cursor.getInt(_cursorIndexOfPatternId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpExternalId;
        if (_cursor.isNull(_cursorIndexOfExternalId)) {
          _tmpExternalId = null;
        } else {
          _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
        }
        final int _tmpStep;
        _tmpStep = _cursor.getInt(_cursorIndexOfStep);
        final double _tmpEaseFactor;
        _tmpEaseFactor = _cursor.getDouble(_cursorIndexOfEaseFactor);
        final int _tmpRepetition;
        _tmpRepetition = _cursor.getInt(_cursorIndexOfRepetition);
        final int _tmpIgnoreReview;
        _tmpIgnoreReview = _cursor.getInt(_cursorIndexOfIgnoreReview);
        final long _tmpCreated;
        _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
        final long _tmpStarted;
        _tmpStarted = _cursor.getLong(_cursorIndexOfStarted);
        final long _tmpLastSeen;
        _tmpLastSeen = _cursor.getLong(_cursorIndexOfLastSeen);
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpRecall;
        if (_cursor.isNull(_cursorIndexOfRecall)) {
          _tmpRecall = null;
        } else {
          _tmpRecall = _cursor.getString(_cursorIndexOfRecall);
        }
        final long _tmpRetention;
        _tmpRetention = _cursor.getLong(_cursorIndexOfRetention);
        final long _tmpNextReview;
        _tmpNextReview = _cursor.getLong(_cursorIndexOfNextReview);
        // Builds the full entity in table column order, the same as getSpiral and
        // getSpiralsForNoteObserver.
        _item = new Spiral(_tmpId,_tmpNoteObserverId,_tmpPatternId,_tmpType,_tmpExternalId,_tmpStep,_tmpEaseFactor,_tmpRepetition,_tmpIgnoreReview,_tmpCreated,_tmpStarted,_tmpLastSeen,_tmpData,_tmpTitle,_tmpRecall,_tmpRetention,_tmpNextReview);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns joined spirals whose NoteObserver.notebooks equals one of the given strings exactly,
  // most recently seen first.
  @Override
  public List<SpiralModelLight> getAllSpiralsFromNotebooks(final List<String> noteNotebooks) {
    // The SQL is assembled at runtime because the IN list needs one placeholder per element of the
    // argument list.
    StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT NoteObserver.title AS title, NoteObserver.externalId AS externalId,NoteObserver.tags AS tags,NoteObserver.notebooks AS notebooks,NoteObserver.primingTag AS primingTag,NoteObserver.source AS source,NoteObserver.type AS noteType,NoteObserver.attr AS attr,Spirals.id AS id,Spirals.noteObserverId AS noteObserverId,Spirals.patternId AS patternId,Spirals.type AS type,Spirals.step AS step,Spirals.easeFactor AS easeFactor,Spirals.repetition AS repetition,Spirals.ignoreReview AS ignoreReview,Spirals.created AS created,Spirals.started AS started,Spirals.lastSeen AS lastSeen,Spirals.nextReview AS review,Spirals.retention AS retention,Spirals.recall AS recall,Spirals.title AS spiralTitle,Spirals.data AS data FROM Spirals, NoteObserver WHERE Spirals.noteObserverId = NoteObserver.id AND NoteObserver.notebooks IN(");
    final int _inputSize = noteNotebooks.size();
    // Appends comma-separated placeholders, so a list of 3 produces ?,?,?. An empty list produces
    // IN (), which SQLite treats as matching nothing.
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Sorts by lastSeen descending, so of lastSeen 300 and 100, the row with 300 comes first.
    _stringBuilder.append(") ORDER BY lastSeen DESC");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the list size, since the IN list holds the only placeholders.
    final int _argCount =  _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Elements are bound in list order starting at 1. A null element binds NULL, which IN never
    // matches.
    for (String _item : noteNotebooks) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final List<SpiralModelLight> _result = new ArrayList<SpiralModelLight>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // _item_1 is used because the binding loop above already took the name _item.
        final SpiralModelLight _item_1;
        final String _tmpTitle;
        if (_cursor.isNull(0)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(0);
        }
        final String _tmpExternalId;
        if (_cursor.isNull(1)) {
          _tmpExternalId = null;
        } else {
          _tmpExternalId = _cursor.getString(1);
        }
        final String _tmpNoteTags;
        if (_cursor.isNull(2)) {
          _tmpNoteTags = null;
        } else {
          _tmpNoteTags = _cursor.getString(2);
        }
        final String _tmpNoteNotebooks;
        if (_cursor.isNull(3)) {
          _tmpNoteNotebooks = null;
        } else {
          _tmpNoteNotebooks = _cursor.getString(3);
        }
        final boolean _tmpPrimingTag;
        final int _tmp;
        _tmp = _cursor.getInt(4);
        _tmpPrimingTag = _tmp != 0;
        final int _tmpNoteSource;
        _tmpNoteSource = _cursor.getInt(5);
        final int _tmpNoteType;
        _tmpNoteType = _cursor.getInt(6);
        final String _tmpSpiralAttr;
        if (_cursor.isNull(7)) {
          _tmpSpiralAttr = null;
        } else {
          _tmpSpiralAttr = _cursor.getString(7);
        }
        final long _tmpId;
        _tmpId = _cursor.getLong(8);
        final long _tmpNoteObserverId;
        _tmpNoteObserverId = _cursor.getLong(9);
        final int _tmpPatternId;
        _tmpPatternId = _cursor.getInt(10);
        final int _tmpType;
        _tmpType = _cursor.getInt(11);
        final int _tmpStep;
        _tmpStep = _cursor.getInt(12);
        final double _tmpEaseFactor;
        _tmpEaseFactor = _cursor.getDouble(13);
        final int _tmpRepetition;
        _tmpRepetition = _cursor.getInt(14);
        final int _tmpIgnoreReview;
        _tmpIgnoreReview = _cursor.getInt(15);
        final long _tmpCreated;
        _tmpCreated = _cursor.getLong(16);
        final long _tmpStarted;
        _tmpStarted = _cursor.getLong(17);
        final long _tmpLastSeen;
        _tmpLastSeen = _cursor.getLong(18);
        final long _tmpReview;
        _tmpReview = _cursor.getLong(19);
        final long _tmpRetention;
        _tmpRetention = _cursor.getLong(20);
        final String _tmpRecall;
        if (_cursor.isNull(21)) {
          _tmpRecall = null;
        } else {
          _tmpRecall = _cursor.getString(21);
        }
        final String _tmpSpiralTitle;
        if (_cursor.isNull(22)) {
          _tmpSpiralTitle = null;
        } else {
          _tmpSpiralTitle = _cursor.getString(22);
        }
        final String _tmpData;
        if (_cursor.isNull(23)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(23);
        }
        _item_1 = new SpiralModelLight(_tmpId,_tmpExternalId,_tmpNoteObserverId,_tmpPatternId,_tmpType,_tmpNoteType,_tmpStep,_tmpEaseFactor,_tmpRepetition,_tmpIgnoreReview,_tmpCreated,_tmpStarted,_tmpLastSeen,_tmpReview,_tmpRetention,_tmpData,_tmpTitle,_tmpSpiralTitle,_tmpNoteTags,_tmpNoteNotebooks,_tmpRecall,_tmpNoteSource,_tmpPrimingTag,_tmpSpiralAttr);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Matches NoteObserver.notebooks with LIKE, so the argument is a pattern; the caller supplies
  // any % or _ wildcards.
  @Override
  public List<SpiralModelLight> getAllSpiralsByNotebook(final String notebook) {
    // SQLite's LIKE ignores ASCII case by default, so 'work' matches 'Work'. Without % it matches
    // only the whole value, while '%work%' also matches 'home,work'.
    final String _sql = "SELECT NoteObserver.title AS title, NoteObserver.externalId AS externalId,NoteObserver.tags AS tags,NoteObserver.notebooks AS notebooks,NoteObserver.primingTag AS primingTag,NoteObserver.source AS source,NoteObserver.type AS noteType,NoteObserver.attr AS attr,Spirals.id AS id,Spirals.noteObserverId AS noteObserverId,Spirals.patternId AS patternId,Spirals.type AS type,Spirals.step AS step,Spirals.easeFactor AS easeFactor,Spirals.repetition AS repetition,Spirals.ignoreReview AS ignoreReview,Spirals.created AS created,Spirals.started AS started,Spirals.lastSeen AS lastSeen,Spirals.nextReview AS review,Spirals.retention AS retention,Spirals.recall AS recall,Spirals.title AS spiralTitle,Spirals.data AS data FROM Spirals, NoteObserver WHERE Spirals.noteObserverId = NoteObserver.id AND NoteObserver.notebooks LIKE ? ORDER BY lastSeen DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null pattern makes the condition LIKE NULL, which matches no row, so the result is empty.
    if (notebook == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, notebook);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final List<SpiralModelLight> _result = new ArrayList<SpiralModelLight>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SpiralModelLight _item;
        final String _tmpTitle;
        if (_cursor.isNull(0)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(0);
        }
        final String _tmpExternalId;
        if (_cursor.isNull(1)) {
          _tmpExternalId = null;
        } else {
          _tmpExternalId = _cursor.getString(1);
        }
        final String _tmpNoteTags;
        if (_cursor.isNull(2)) {
          _tmpNoteTags = null;
        } else {
          _tmpNoteTags = _cursor.getString(2);
        }
        final String _tmpNoteNotebooks;
        if (_cursor.isNull(3)) {
          _tmpNoteNotebooks = null;
        } else {
          _tmpNoteNotebooks = _cursor.getString(3);
        }
        final boolean _tmpPrimingTag;
        final int _tmp;
        _tmp = _cursor.getInt(4);
        _tmpPrimingTag = _tmp != 0;
        final int _tmpNoteSource;
        _tmpNoteSource = _cursor.getInt(5);
        final int _tmpNoteType;
        _tmpNoteType = _cursor.getInt(6);
        final String _tmpSpiralAttr;
        if (_cursor.isNull(7)) {
          _tmpSpiralAttr = null;
        } else {
          _tmpSpiralAttr = _cursor.getString(7);
        }
        final long _tmpId;
        _tmpId = _cursor.getLong(8);
        final long _tmpNoteObserverId;
        _tmpNoteObserverId = _cursor.getLong(9);
        final int _tmpPatternId;
        _tmpPatternId = _cursor.getInt(10);
        final int _tmpType;
        _tmpType = _cursor.getInt(11);
        final int _tmpStep;
        _tmpStep = _cursor.getInt(12);
        final double _tmpEaseFactor;
        _tmpEaseFactor = _cursor.getDouble(13);
        final int _tmpRepetition;
        _tmpRepetition = _cursor.getInt(14);
        final int _tmpIgnoreReview;
        _tmpIgnoreReview = _cursor.getInt(15);
        final long _tmpCreated;
        _tmpCreated = _cursor.getLong(16);
        final long _tmpStarted;
        _tmpStarted = _cursor.getLong(17);
        final long _tmpLastSeen;
        _tmpLastSeen = _cursor.getLong(18);
        final long _tmpReview;
        _tmpReview = _cursor.getLong(19);
        final long _tmpRetention;
        _tmpRetention = _cursor.getLong(20);
        final String _tmpRecall;
        if (_cursor.isNull(21)) {
          _tmpRecall = null;
        } else {
          _tmpRecall = _cursor.getString(21);
        }
        final String _tmpSpiralTitle;
        if (_cursor.isNull(22)) {
          _tmpSpiralTitle = null;
        } else {
          _tmpSpiralTitle = _cursor.getString(22);
        }
        final String _tmpData;
        if (_cursor.isNull(23)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(23);
        }
        // The same light mapping as the other joined list queries; only the filter and the
        // lastSeen ordering differ.
        _item = new SpiralModelLight(_tmpId,_tmpExternalId,_tmpNoteObserverId,_tmpPatternId,_tmpType,_tmpNoteType,_tmpStep,_tmpEaseFactor,_tmpRepetition,_tmpIgnoreReview,_tmpCreated,_tmpStarted,_tmpLastSeen,_tmpReview,_tmpRetention,_tmpData,_tmpTitle,_tmpSpiralTitle,_tmpNoteTags,_tmpNoteNotebooks,_tmpRecall,_tmpNoteSource,_tmpPrimingTag,_tmpSpiralAttr);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same SQL, binding and mapping as getAllSpiralsByNotebook, and it also blocks the caller's
  // thread while it reads.
  @Override
  public List<SpiralModelLight> getAllSpiralsByNotebookSync(final String notebook) {
    final String _sql = "SELECT NoteObserver.title AS title, NoteObserver.externalId AS externalId,NoteObserver.tags AS tags,NoteObserver.notebooks AS notebooks,NoteObserver.primingTag AS primingTag,NoteObserver.source AS source,NoteObserver.type AS noteType,NoteObserver.attr AS attr,Spirals.id AS id,Spirals.noteObserverId AS noteObserverId,Spirals.patternId AS patternId,Spirals.type AS type,Spirals.step AS step,Spirals.easeFactor AS easeFactor,Spirals.repetition AS repetition,Spirals.ignoreReview AS ignoreReview,Spirals.created AS created,Spirals.started AS started,Spirals.lastSeen AS lastSeen,Spirals.nextReview AS review,Spirals.retention AS retention,Spirals.recall AS recall,Spirals.title AS spiralTitle,Spirals.data AS data FROM Spirals, NoteObserver WHERE Spirals.noteObserverId = NoteObserver.id AND NoteObserver.notebooks LIKE ? ORDER BY lastSeen DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As in getAllSpiralsByNotebook, a null notebook yields an empty list rather than every row.
    if (notebook == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, notebook);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final List<SpiralModelLight> _result = new ArrayList<SpiralModelLight>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SpiralModelLight _item;
        final String _tmpTitle;
        if (_cursor.isNull(0)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(0);
        }
        final String _tmpExternalId;
        if (_cursor.isNull(1)) {
          _tmpExternalId = null;
        } else {
          _tmpExternalId = _cursor.getString(1);
        }
        final String _tmpNoteTags;
        if (_cursor.isNull(2)) {
          _tmpNoteTags = null;
        } else {
          _tmpNoteTags = _cursor.getString(2);
        }
        final String _tmpNoteNotebooks;
        if (_cursor.isNull(3)) {
          _tmpNoteNotebooks = null;
        } else {
          _tmpNoteNotebooks = _cursor.getString(3);
        }
        final boolean _tmpPrimingTag;
        final int _tmp;
        _tmp = _cursor.getInt(4);
        _tmpPrimingTag = _tmp != 0;
        final int _tmpNoteSource;
        _tmpNoteSource = _cursor.getInt(5);
        final int _tmpNoteType;
        _tmpNoteType = _cursor.getInt(6);
        final String _tmpSpiralAttr;
        if (_cursor.isNull(7)) {
          _tmpSpiralAttr = null;
        } else {
          _tmpSpiralAttr = _cursor.getString(7);
        }
        final long _tmpId;
        _tmpId = _cursor.getLong(8);
        final long _tmpNoteObserverId;
        _tmpNoteObserverId = _cursor.getLong(9);
        final int _tmpPatternId;
        _tmpPatternId = _cursor.getInt(10);
        final int _tmpType;
        _tmpType = _cursor.getInt(11);
        final int _tmpStep;
        _tmpStep = _cursor.getInt(12);
        final double _tmpEaseFactor;
        _tmpEaseFactor = _cursor.getDouble(13);
        final int _tmpRepetition;
        _tmpRepetition = _cursor.getInt(14);
        final int _tmpIgnoreReview;
        _tmpIgnoreReview = _cursor.getInt(15);
        final long _tmpCreated;
        _tmpCreated = _cursor.getLong(16);
        final long _tmpStarted;
        _tmpStarted = _cursor.getLong(17);
        final long _tmpLastSeen;
        _tmpLastSeen = _cursor.getLong(18);
        final long _tmpReview;
        _tmpReview = _cursor.getLong(19);
        final long _tmpRetention;
        _tmpRetention = _cursor.getLong(20);
        final String _tmpRecall;
        if (_cursor.isNull(21)) {
          _tmpRecall = null;
        } else {
          _tmpRecall = _cursor.getString(21);
        }
        final String _tmpSpiralTitle;
        if (_cursor.isNull(22)) {
          _tmpSpiralTitle = null;
        } else {
          _tmpSpiralTitle = _cursor.getString(22);
        }
        final String _tmpData;
        if (_cursor.isNull(23)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(23);
        }
        _item = new SpiralModelLight(_tmpId,_tmpExternalId,_tmpNoteObserverId,_tmpPatternId,_tmpType,_tmpNoteType,_tmpStep,_tmpEaseFactor,_tmpRepetition,_tmpIgnoreReview,_tmpCreated,_tmpStarted,_tmpLastSeen,_tmpReview,_tmpRetention,_tmpData,_tmpTitle,_tmpSpiralTitle,_tmpNoteTags,_tmpNoteNotebooks,_tmpRecall,_tmpNoteSource,_tmpPrimingTag,_tmpSpiralAttr);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Matches NoteObserver.tags with LIKE against a pattern the caller builds, newest lastSeen
  // first.
  @Override
  public List<SpiralModelLight> getAllSpiralsByTag(final String tag) {
    final String _sql = "SELECT NoteObserver.title AS title, NoteObserver.externalId AS externalId,NoteObserver.tags AS tags,NoteObserver.notebooks AS notebooks,NoteObserver.primingTag AS primingTag,NoteObserver.source AS source,NoteObserver.type AS noteType,NoteObserver.attr AS attr,Spirals.id AS id,Spirals.noteObserverId AS noteObserverId,Spirals.patternId AS patternId,Spirals.type AS type,Spirals.step AS step,Spirals.easeFactor AS easeFactor,Spirals.repetition AS repetition,Spirals.ignoreReview AS ignoreReview,Spirals.created AS created,Spirals.started AS started,Spirals.lastSeen AS lastSeen,Spirals.nextReview AS review,Spirals.retention AS retention,Spirals.recall AS recall,Spirals.title AS spiralTitle,Spirals.data AS data FROM Spirals, NoteObserver WHERE Spirals.noteObserverId = NoteObserver.id AND NoteObserver.tags LIKE ? ORDER BY lastSeen DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null tag binds NULL and returns no rows; an empty string matches only notes whose tags
    // value is itself empty.
    if (tag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tag);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final List<SpiralModelLight> _result = new ArrayList<SpiralModelLight>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SpiralModelLight _item;
        final String _tmpTitle;
        if (_cursor.isNull(0)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(0);
        }
        final String _tmpExternalId;
        if (_cursor.isNull(1)) {
          _tmpExternalId = null;
        } else {
          _tmpExternalId = _cursor.getString(1);
        }
        final String _tmpNoteTags;
        if (_cursor.isNull(2)) {
          _tmpNoteTags = null;
        } else {
          _tmpNoteTags = _cursor.getString(2);
        }
        final String _tmpNoteNotebooks;
        if (_cursor.isNull(3)) {
          _tmpNoteNotebooks = null;
        } else {
          _tmpNoteNotebooks = _cursor.getString(3);
        }
        final boolean _tmpPrimingTag;
        final int _tmp;
        _tmp = _cursor.getInt(4);
        _tmpPrimingTag = _tmp != 0;
        final int _tmpNoteSource;
        _tmpNoteSource = _cursor.getInt(5);
        final int _tmpNoteType;
        _tmpNoteType = _cursor.getInt(6);
        final String _tmpSpiralAttr;
        if (_cursor.isNull(7)) {
          _tmpSpiralAttr = null;
        } else {
          _tmpSpiralAttr = _cursor.getString(7);
        }
        final long _tmpId;
        _tmpId = _cursor.getLong(8);
        final long _tmpNoteObserverId;
        _tmpNoteObserverId = _cursor.getLong(9);
        final int _tmpPatternId;
        _tmpPatternId = _cursor.getInt(10);
        final int _tmpType;
        _tmpType = _cursor.getInt(11);
        final int _tmpStep;
        _tmpStep = _cursor.getInt(12);
        final double _tmpEaseFactor;
        _tmpEaseFactor = _cursor.getDouble(13);
        final int _tmpRepetition;
        _tmpRepetition = _cursor.getInt(14);
        final int _tmpIgnoreReview;
        _tmpIgnoreReview = _cursor.getInt(15);
        final long _tmpCreated;
        _tmpCreated = _cursor.getLong(16);
        final long _tmpStarted;
        _tmpStarted = _cursor.getLong(17);
        final long _tmpLastSeen;
        _tmpLastSeen = _cursor.getLong(18);
        final long _tmpReview;
        _tmpReview = _cursor.getLong(19);
        final long _tmpRetention;
        _tmpRetention = _cursor.getLong(20);
        final String _tmpRecall;
        if (_cursor.isNull(21)) {
          _tmpRecall = null;
        } else {
          _tmpRecall = _cursor.getString(21);
        }
        final String _tmpSpiralTitle;
        if (_cursor.isNull(22)) {
          _tmpSpiralTitle = null;
        } else {
          _tmpSpiralTitle = _cursor.getString(22);
        }
        final String _tmpData;
        if (_cursor.isNull(23)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(23);
        }
        // Each matching note may yield several rows, one per spiral that refers to it.
        _item = new SpiralModelLight(_tmpId,_tmpExternalId,_tmpNoteObserverId,_tmpPatternId,_tmpType,_tmpNoteType,_tmpStep,_tmpEaseFactor,_tmpRepetition,_tmpIgnoreReview,_tmpCreated,_tmpStarted,_tmpLastSeen,_tmpReview,_tmpRetention,_tmpData,_tmpTitle,_tmpSpiralTitle,_tmpNoteTags,_tmpNoteNotebooks,_tmpRecall,_tmpNoteSource,_tmpPrimingTag,_tmpSpiralAttr);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same query, LIKE rules and result order as getAllSpiralsByTag.
  @Override
  public List<SpiralModelLight> getAllSpiralsByTagSync(final String tag) {
    final String _sql = "SELECT NoteObserver.title AS title, NoteObserver.externalId AS externalId,NoteObserver.tags AS tags,NoteObserver.notebooks AS notebooks,NoteObserver.primingTag AS primingTag,NoteObserver.source AS source,NoteObserver.type AS noteType,NoteObserver.attr AS attr,Spirals.id AS id,Spirals.noteObserverId AS noteObserverId,Spirals.patternId AS patternId,Spirals.type AS type,Spirals.step AS step,Spirals.easeFactor AS easeFactor,Spirals.repetition AS repetition,Spirals.ignoreReview AS ignoreReview,Spirals.created AS created,Spirals.started AS started,Spirals.lastSeen AS lastSeen,Spirals.nextReview AS review,Spirals.retention AS retention,Spirals.recall AS recall,Spirals.title AS spiralTitle,Spirals.data AS data FROM Spirals, NoteObserver WHERE Spirals.noteObserverId = NoteObserver.id AND NoteObserver.tags LIKE ? ORDER BY lastSeen DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The null handling matches getAllSpiralsByTag: NULL binds and nothing matches.
    if (tag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tag);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final List<SpiralModelLight> _result = new ArrayList<SpiralModelLight>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SpiralModelLight _item;
        final String _tmpTitle;
        if (_cursor.isNull(0)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(0);
        }
        final String _tmpExternalId;
        if (_cursor.isNull(1)) {
          _tmpExternalId = null;
        } else {
          _tmpExternalId = _cursor.getString(1);
        }
        final String _tmpNoteTags;
        if (_cursor.isNull(2)) {
          _tmpNoteTags = null;
        } else {
          _tmpNoteTags = _cursor.getString(2);
        }
        final String _tmpNoteNotebooks;
        if (_cursor.isNull(3)) {
          _tmpNoteNotebooks = null;
        } else {
          _tmpNoteNotebooks = _cursor.getString(3);
        }
        final boolean _tmpPrimingTag;
        final int _tmp;
        _tmp = _cursor.getInt(4);
        _tmpPrimingTag = _tmp != 0;
        final int _tmpNoteSource;
        _tmpNoteSource = _cursor.getInt(5);
        final int _tmpNoteType;
        _tmpNoteType = _cursor.getInt(6);
        final String _tmpSpiralAttr;
        if (_cursor.isNull(7)) {
          _tmpSpiralAttr = null;
        } else {
          _tmpSpiralAttr = _cursor.getString(7);
        }
        final long _tmpId;
        _tmpId = _cursor.getLong(8);
        final long _tmpNoteObserverId;
        _tmpNoteObserverId = _cursor.getLong(9);
        final int _tmpPatternId;
        _tmpPatternId = _cursor.getInt(10);
        final int _tmpType;
        _tmpType = _cursor.getInt(11);
        final int _tmpStep;
        _tmpStep = _cursor.getInt(12);
        final double _tmpEaseFactor;
        _tmpEaseFactor = _cursor.getDouble(13);
        final int _tmpRepetition;
        _tmpRepetition = _cursor.getInt(14);
        final int _tmpIgnoreReview;
        _tmpIgnoreReview = _cursor.getInt(15);
        final long _tmpCreated;
        _tmpCreated = _cursor.getLong(16);
        final long _tmpStarted;
        _tmpStarted = _cursor.getLong(17);
        final long _tmpLastSeen;
        _tmpLastSeen = _cursor.getLong(18);
        final long _tmpReview;
        _tmpReview = _cursor.getLong(19);
        final long _tmpRetention;
        _tmpRetention = _cursor.getLong(20);
        final String _tmpRecall;
        if (_cursor.isNull(21)) {
          _tmpRecall = null;
        } else {
          _tmpRecall = _cursor.getString(21);
        }
        final String _tmpSpiralTitle;
        if (_cursor.isNull(22)) {
          _tmpSpiralTitle = null;
        } else {
          _tmpSpiralTitle = _cursor.getString(22);
        }
        final String _tmpData;
        if (_cursor.isNull(23)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(23);
        }
        _item = new SpiralModelLight(_tmpId,_tmpExternalId,_tmpNoteObserverId,_tmpPatternId,_tmpType,_tmpNoteType,_tmpStep,_tmpEaseFactor,_tmpRepetition,_tmpIgnoreReview,_tmpCreated,_tmpStarted,_tmpLastSeen,_tmpReview,_tmpRetention,_tmpData,_tmpTitle,_tmpSpiralTitle,_tmpNoteTags,_tmpNoteNotebooks,_tmpRecall,_tmpNoteSource,_tmpPrimingTag,_tmpSpiralAttr);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every spiral that has a matching NoteObserver, ordered by lastSeen descending.
  @Override
  public List<SpiralModelLight> getAllSpiralModels() {
    // The join is the only filter, so the result grows with the whole table and is held in memory
    // as one list.
    final String _sql = "SELECT NoteObserver.title AS title, NoteObserver.externalId AS externalId,NoteObserver.tags AS tags,NoteObserver.notebooks AS notebooks,NoteObserver.primingTag AS primingTag,NoteObserver.source AS source,NoteObserver.type AS noteType,NoteObserver.attr AS attr,Spirals.id AS id,Spirals.noteObserverId AS noteObserverId,Spirals.patternId AS patternId,Spirals.type AS type,Spirals.step AS step,Spirals.easeFactor AS easeFactor,Spirals.repetition AS repetition,Spirals.ignoreReview AS ignoreReview,Spirals.created AS created,Spirals.started AS started,Spirals.lastSeen AS lastSeen,Spirals.nextReview AS review,Spirals.retention AS retention,Spirals.recall AS recall,Spirals.title AS spiralTitle,Spirals.data AS data FROM Spirals, NoteObserver WHERE Spirals.noteObserverId = NoteObserver.id ORDER BY lastSeen DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final List<SpiralModelLight> _result = new ArrayList<SpiralModelLight>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SpiralModelLight _item;
        final String _tmpTitle;
        if (_cursor.isNull(0)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(0);
        }
        final String _tmpExternalId;
        if (_cursor.isNull(1)) {
          _tmpExternalId = null;
        } else {
          _tmpExternalId = _cursor.getString(1);
        }
        final String _tmpNoteTags;
        if (_cursor.isNull(2)) {
          _tmpNoteTags = null;
        } else {
          _tmpNoteTags = _cursor.getString(2);
        }
        final String _tmpNoteNotebooks;
        if (_cursor.isNull(3)) {
          _tmpNoteNotebooks = null;
        } else {
          _tmpNoteNotebooks = _cursor.getString(3);
        }
        final boolean _tmpPrimingTag;
        final int _tmp;
        _tmp = _cursor.getInt(4);
        _tmpPrimingTag = _tmp != 0;
        final int _tmpNoteSource;
        _tmpNoteSource = _cursor.getInt(5);
        final int _tmpNoteType;
        _tmpNoteType = _cursor.getInt(6);
        final String _tmpSpiralAttr;
        if (_cursor.isNull(7)) {
          _tmpSpiralAttr = null;
        } else {
          _tmpSpiralAttr = _cursor.getString(7);
        }
        final long _tmpId;
        _tmpId = _cursor.getLong(8);
        final long _tmpNoteObserverId;
        _tmpNoteObserverId = _cursor.getLong(9);
        final int _tmpPatternId;
        _tmpPatternId = _cursor.getInt(10);
        final int _tmpType;
        _tmpType = _cursor.getInt(11);
        final int _tmpStep;
        _tmpStep = _cursor.getInt(12);
        final double _tmpEaseFactor;
        _tmpEaseFactor = _cursor.getDouble(13);
        final int _tmpRepetition;
        _tmpRepetition = _cursor.getInt(14);
        final int _tmpIgnoreReview;
        _tmpIgnoreReview = _cursor.getInt(15);
        final long _tmpCreated;
        _tmpCreated = _cursor.getLong(16);
        final long _tmpStarted;
        _tmpStarted = _cursor.getLong(17);
        final long _tmpLastSeen;
        _tmpLastSeen = _cursor.getLong(18);
        final long _tmpReview;
        _tmpReview = _cursor.getLong(19);
        final long _tmpRetention;
        _tmpRetention = _cursor.getLong(20);
        final String _tmpRecall;
        if (_cursor.isNull(21)) {
          _tmpRecall = null;
        } else {
          _tmpRecall = _cursor.getString(21);
        }
        final String _tmpSpiralTitle;
        if (_cursor.isNull(22)) {
          _tmpSpiralTitle = null;
        } else {
          _tmpSpiralTitle = _cursor.getString(22);
        }
        final String _tmpData;
        if (_cursor.isNull(23)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(23);
        }
        // Spirals without an observer row never reach this line, because the join drops them.
        _item = new SpiralModelLight(_tmpId,_tmpExternalId,_tmpNoteObserverId,_tmpPatternId,_tmpType,_tmpNoteType,_tmpStep,_tmpEaseFactor,_tmpRepetition,_tmpIgnoreReview,_tmpCreated,_tmpStarted,_tmpLastSeen,_tmpReview,_tmpRetention,_tmpData,_tmpTitle,_tmpSpiralTitle,_tmpNoteTags,_tmpNoteNotebooks,_tmpRecall,_tmpNoteSource,_tmpPrimingTag,_tmpSpiralAttr);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same query, binding and mapping as getAllSpiralModels.
  @Override
  public List<SpiralModelLight> getAllSpiralModelsSync() {
    final String _sql = "SELECT NoteObserver.title AS title, NoteObserver.externalId AS externalId,NoteObserver.tags AS tags,NoteObserver.notebooks AS notebooks,NoteObserver.primingTag AS primingTag,NoteObserver.source AS source,NoteObserver.type AS noteType,NoteObserver.attr AS attr,Spirals.id AS id,Spirals.noteObserverId AS noteObserverId,Spirals.patternId AS patternId,Spirals.type AS type,Spirals.step AS step,Spirals.easeFactor AS easeFactor,Spirals.repetition AS repetition,Spirals.ignoreReview AS ignoreReview,Spirals.created AS created,Spirals.started AS started,Spirals.lastSeen AS lastSeen,Spirals.nextReview AS review,Spirals.retention AS retention,Spirals.recall AS recall,Spirals.title AS spiralTitle,Spirals.data AS data FROM Spirals, NoteObserver WHERE Spirals.noteObserverId = NoteObserver.id ORDER BY lastSeen DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final List<SpiralModelLight> _result = new ArrayList<SpiralModelLight>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SpiralModelLight _item;
        final String _tmpTitle;
        if (_cursor.isNull(0)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(0);
        }
        final String _tmpExternalId;
        if (_cursor.isNull(1)) {
          _tmpExternalId = null;
        } else {
          _tmpExternalId = _cursor.getString(1);
        }
        final String _tmpNoteTags;
        if (_cursor.isNull(2)) {
          _tmpNoteTags = null;
        } else {
          _tmpNoteTags = _cursor.getString(2);
        }
        final String _tmpNoteNotebooks;
        if (_cursor.isNull(3)) {
          _tmpNoteNotebooks = null;
        } else {
          _tmpNoteNotebooks = _cursor.getString(3);
        }
        final boolean _tmpPrimingTag;
        final int _tmp;
        _tmp = _cursor.getInt(4);
        _tmpPrimingTag = _tmp != 0;
        final int _tmpNoteSource;
        _tmpNoteSource = _cursor.getInt(5);
        final int _tmpNoteType;
        _tmpNoteType = _cursor.getInt(6);
        final String _tmpSpiralAttr;
        if (_cursor.isNull(7)) {
          _tmpSpiralAttr = null;
        } else {
          _tmpSpiralAttr = _cursor.getString(7);
        }
        final long _tmpId;
        _tmpId = _cursor.getLong(8);
        final long _tmpNoteObserverId;
        _tmpNoteObserverId = _cursor.getLong(9);
        final int _tmpPatternId;
        _tmpPatternId = _cursor.getInt(10);
        final int _tmpType;
        _tmpType = _cursor.getInt(11);
        final int _tmpStep;
        _tmpStep = _cursor.getInt(12);
        final double _tmpEaseFactor;
        _tmpEaseFactor = _cursor.getDouble(13);
        final int _tmpRepetition;
        _tmpRepetition = _cursor.getInt(14);
        final int _tmpIgnoreReview;
        _tmpIgnoreReview = _cursor.getInt(15);
        final long _tmpCreated;
        _tmpCreated = _cursor.getLong(16);
        final long _tmpStarted;
        _tmpStarted = _cursor.getLong(17);
        final long _tmpLastSeen;
        _tmpLastSeen = _cursor.getLong(18);
        final long _tmpReview;
        _tmpReview = _cursor.getLong(19);
        final long _tmpRetention;
        _tmpRetention = _cursor.getLong(20);
        final String _tmpRecall;
        if (_cursor.isNull(21)) {
          _tmpRecall = null;
        } else {
          _tmpRecall = _cursor.getString(21);
        }
        final String _tmpSpiralTitle;
        if (_cursor.isNull(22)) {
          _tmpSpiralTitle = null;
        } else {
          _tmpSpiralTitle = _cursor.getString(22);
        }
        final String _tmpData;
        if (_cursor.isNull(23)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(23);
        }
        _item = new SpiralModelLight(_tmpId,_tmpExternalId,_tmpNoteObserverId,_tmpPatternId,_tmpType,_tmpNoteType,_tmpStep,_tmpEaseFactor,_tmpRepetition,_tmpIgnoreReview,_tmpCreated,_tmpStarted,_tmpLastSeen,_tmpReview,_tmpRetention,_tmpData,_tmpTitle,_tmpSpiralTitle,_tmpNoteTags,_tmpNoteNotebooks,_tmpRecall,_tmpNoteSource,_tmpPrimingTag,_tmpSpiralAttr);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the raw Spiral rows of one observer, with no join and no ordering.
  @Override
  public List<Spiral> getSpiralsForNoteObserver(final long noteObserverId) {
    // SELECT * here too, so the indices below come from column names rather than positions.
    final String _sql = "SELECT * from Spirals WHERE noteObserverId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // An observer id with no spirals yields an empty list, not null.
    _statement.bindLong(_argIndex, noteObserverId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNoteObserverId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "noteObserverId");
      final int _cursorIndexOfPatternId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "patternId");
      final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfExternalId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
      final int _cursorIndexOfStep = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "step");
      final int _cursorIndexOfEaseFactor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "easeFactor");
      final int _cursorIndexOfRepetition = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "repetition");
      final int _cursorIndexOfIgnoreReview = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ignoreReview");
      final int _cursorIndexOfCreated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfStarted = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "started");
      final int _cursorIndexOfLastSeen = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lastSeen");
      final int _cursorIndexOfData = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfRecall = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "recall");
      final int _cursorIndexOfRetention = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "retention");
      final int _cursorIndexOfNextReview = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "nextReview");
      final List<Spiral> _result = new ArrayList<Spiral>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Spiral _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final long _tmpNoteObserverId;
        _tmpNoteObserverId = _cursor.getLong(_cursorIndexOfNoteObserverId);
        final int _tmpPatternId;
        _tmpPatternId = _cursor.getInt(_cursorIndexOfPatternId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpExternalId;
        if (_cursor.isNull(_cursorIndexOfExternalId)) {
          _tmpExternalId = null;
        } else {
          _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
        }
        final int _tmpStep;
        _tmpStep = _cursor.getInt(_cursorIndexOfStep);
        final double _tmpEaseFactor;
        _tmpEaseFactor = _cursor.getDouble(_cursorIndexOfEaseFactor);
        final int _tmpRepetition;
        _tmpRepetition = _cursor.getInt(_cursorIndexOfRepetition);
        final int _tmpIgnoreReview;
        _tmpIgnoreReview = _cursor.getInt(_cursorIndexOfIgnoreReview);
        final long _tmpCreated;
        _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
        final long _tmpStarted;
        _tmpStarted = _cursor.getLong(_cursorIndexOfStarted);
        final long _tmpLastSeen;
        _tmpLastSeen = _cursor.getLong(_cursorIndexOfLastSeen);
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpRecall;
        if (_cursor.isNull(_cursorIndexOfRecall)) {
          _tmpRecall = null;
        } else {
          _tmpRecall = _cursor.getString(_cursorIndexOfRecall);
        }
        final long _tmpRetention;
        _tmpRetention = _cursor.getLong(_cursorIndexOfRetention);
        final long _tmpNextReview;
        _tmpNextReview = _cursor.getLong(_cursorIndexOfNextReview);
        _item = new Spiral(_tmpId,_tmpNoteObserverId,_tmpPatternId,_tmpType,_tmpExternalId,_tmpStep,_tmpEaseFactor,_tmpRepetition,_tmpIgnoreReview,_tmpCreated,_tmpStarted,_tmpLastSeen,_tmpData,_tmpTitle,_tmpRecall,_tmpRetention,_tmpNextReview);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports that no type converters are needed, since every column maps to a primitive or a
  // String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
