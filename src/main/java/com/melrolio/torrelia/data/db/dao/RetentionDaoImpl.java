/*
 * Implements the RetentionSnapshot queries by hand against a shared RoomDatabase. The constructor
 * builds an insertion adapter and an update adapter once; both bind a snapshot's seven fields in a
 * fixed order and store the current flag as 1 or 0. Three of the reads block the calling thread:
 * each acquires a one-shot statement, turns every cursor row into a RetentionSnapshot, and
 * releases the cursor and statement in a finally block. The joined read instead returns a Flow
 * that reruns whenever any of its three source tables changes. Inserts and updates each run in
 * their own transaction.
 */
package com.melrolio.torrelia.data.db.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.RetentionSnapshot;
import com.melrolio.torrelia.data.model.dashboard.RetentionModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlinx.coroutines.flow.Flow;

/**
 * Room data access object for the RetentionSnapshot table (Room 2.6.1 generated style, kept in
 * source).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RetentionDaoImpl implements RetentionDao {
  // All queries and transactions here go through this database, which is also the source of the
  // table-change signals that drive the Flow.
  private final RoomDatabase __db;

  // Builds and binds the INSERT; insertRetention passes a whole list through it.
  private final EntityInsertionAdapter<RetentionSnapshot> __insertionAdapterOfRetentionSnapshot;

  // Binds the UPDATE, keyed by the snapshot's id; updateRetentionSnapshot runs it.
  private final EntityDeletionOrUpdateAdapter<RetentionSnapshot> __updateAdapterOfRetentionSnapshot;

  public RetentionDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Bind indexes follow the column list: 1 id, 2 spiralId, 3 time, 4 value, 5 context, 6
    // current, 7 data.
    this.__insertionAdapterOfRetentionSnapshot = new EntityInsertionAdapter<RetentionSnapshot>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint clash throw and undo the statement rather than overwrite the
        // existing row.
        return "INSERT OR ABORT INTO `RetentionSnapshot` (`id`,`spiralId`,`time`,`value`,`context`,`current`,`data`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final RetentionSnapshot entity) {
        // id and spiralId are nullable Longs, so each is checked and bound as SQL NULL when
        // absent.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getSpiralId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getSpiralId());
        }
        statement.bindLong(3, entity.getTime());
        statement.bindLong(4, entity.getValue());
        statement.bindLong(5, entity.getContext());
        // current is stored as an integer: true binds 1 and false binds 0, which matches the
        // current = 1 filters used by the reads.
        final int _tmp_6 = entity.getCurrent() ? 1 : 0;
        statement.bindLong(6, _tmp_6);
        statement.bindString(7, entity.getData());
      }
    };
    this.__updateAdapterOfRetentionSnapshot = new EntityDeletionOrUpdateAdapter<RetentionSnapshot>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // SET rewrites all seven columns, id included, and the eighth ? picks the row by the id
        // the snapshot already carries.
        return "UPDATE OR ABORT `RetentionSnapshot` SET `id` = ?,`spiralId` = ?,`time` = ?,`value` = ?,`context` = ?,`current` = ?,`data` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final RetentionSnapshot entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getSpiralId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getSpiralId());
        }
        statement.bindLong(3, entity.getTime());
        statement.bindLong(4, entity.getValue());
        statement.bindLong(5, entity.getContext());
        final int _tmp_6 = entity.getCurrent() ? 1 : 0;
        statement.bindLong(6, _tmp_6);
        statement.bindString(7, entity.getData());
        // The id is bound a second time for the WHERE clause. With a null id this becomes id =
        // NULL, which SQL never treats as true, so no row is updated.
        if (entity.getId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getId());
        }
      }
    };
  }

  // Columns are read by position, from 0 id through 6 source. The SELECT list order must stay in
  // step with these indexes and with the RetentionModel constructor arguments.
  @Override
  public Flow<List<RetentionModel>> getCurrentRetentionModels() {
    final String _sql = "SELECT RetentionSnapshot.id AS id, Spirals.noteObserverId AS noteObserverId, RetentionSnapshot.spiralId AS spiralId, RetentionSnapshot.value AS value, NoteObserver.tags AS tags, NoteObserver.notebooks AS notebooks, NoteObserver.source AS source FROM RetentionSnapshot JOIN Spirals ON RetentionSnapshot.spiralId = Spirals.id JOIN NoteObserver ON Spirals.noteObserverId = NoteObserver.id WHERE RetentionSnapshot.current = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Flow watches RetentionSnapshot, Spirals and NoteObserver, since a write to any of them
    // can change the joined rows; each change reruns call.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"RetentionSnapshot", "Spirals", "NoteObserver"}, new Callable<List<RetentionModel>>() {
      @Override
      @NonNull
      public List<RetentionModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<RetentionModel> _result = new ArrayList<RetentionModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RetentionModel _item_1;
            final long _tmpId;
            _tmpId = _cursor.getLong(0);
            final long _tmpNoteObserverId;
            _tmpNoteObserverId = _cursor.getLong(1);
            final long _tmpSpiralId;
            _tmpSpiralId = _cursor.getLong(2);
            final int _tmpValue;
            _tmpValue = _cursor.getInt(3);
            final String _tmpTags;
            _tmpTags = _cursor.getString(4);
            final String _tmpNotebooks;
            _tmpNotebooks = _cursor.getString(5);
            final int _tmpSource;
            _tmpSource = _cursor.getInt(6);
            _item_1 = new RetentionModel(_tmpId,_tmpNoteObserverId,_tmpSpiralId,_tmpValue,_tmpTags,_tmpNotebooks,_tmpSource);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released only when the Callable is garbage collected, because every Flow
      // rerun reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Runs on the calling thread and returns every snapshot whose time is at or after the bound, in
  // no set order. With time = 500, a snapshot at 500 is included and one at 499 is not.
  @Override
  public List<RetentionSnapshot> getRetentionSince(final long time) {
    final String _sql = "SELECT * FROM RetentionSnapshot WHERE time >= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, time);
    // Room throws here if this blocking read is made inside a coroutine's suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the SELECT * order does not matter; a missing column throws
      // IllegalArgumentException before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSpiralId = CursorUtil.getColumnIndexOrThrow(_cursor, "spiralId");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfContext = CursorUtil.getColumnIndexOrThrow(_cursor, "context");
      final int _cursorIndexOfCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "current");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      // Sized to the row count in advance; no matching rows gives an empty list.
      final List<RetentionSnapshot> _result = new ArrayList<RetentionSnapshot>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RetentionSnapshot _item_1;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        // spiralId can be NULL in a stored row, so it is checked like id and kept as a null Long.
        final Long _tmpSpiralId;
        if (_cursor.isNull(_cursorIndexOfSpiralId)) {
          _tmpSpiralId = null;
        } else {
          _tmpSpiralId = _cursor.getLong(_cursorIndexOfSpiralId);
        }
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final int _tmpValue;
        _tmpValue = _cursor.getInt(_cursorIndexOfValue);
        final int _tmpContext;
        _tmpContext = _cursor.getInt(_cursorIndexOfContext);
        // current comes back as an integer, and any nonzero value reads as true, so a stored 2
        // would also count as current.
        final boolean _tmpCurrent;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCurrent);
        _tmpCurrent = _tmp != 0;
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        _item_1 = new RetentionSnapshot(_tmpId,_tmpSpiralId,_tmpTime,_tmpValue,_tmpContext,_tmpCurrent,_tmpData);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement and cursor are used once, so both are released on every exit, including a
      // failed column lookup.
      _statement.release();
    }
  }

  // Uses the same row mapping as getRetentionSince but adds context = 2 to the filter. A snapshot
  // at or after time that has context 1 is skipped.
  @Override
  public List<RetentionSnapshot> getTodaysQueueRetentionSince(final long time) {
    final String _sql = "SELECT * FROM RetentionSnapshot WHERE context = 2 AND time >= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, time);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSpiralId = CursorUtil.getColumnIndexOrThrow(_cursor, "spiralId");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfContext = CursorUtil.getColumnIndexOrThrow(_cursor, "context");
      final int _cursorIndexOfCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "current");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final List<RetentionSnapshot> _result = new ArrayList<RetentionSnapshot>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RetentionSnapshot _item_1;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final Long _tmpSpiralId;
        if (_cursor.isNull(_cursorIndexOfSpiralId)) {
          _tmpSpiralId = null;
        } else {
          _tmpSpiralId = _cursor.getLong(_cursorIndexOfSpiralId);
        }
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final int _tmpValue;
        _tmpValue = _cursor.getInt(_cursorIndexOfValue);
        final int _tmpContext;
        _tmpContext = _cursor.getInt(_cursorIndexOfContext);
        final boolean _tmpCurrent;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCurrent);
        _tmpCurrent = _tmp != 0;
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        _item_1 = new RetentionSnapshot(_tmpId,_tmpSpiralId,_tmpTime,_tmpValue,_tmpContext,_tmpCurrent,_tmpData);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The adapter inserts the list one row at a time with a single reused statement, all inside one
  // transaction. An abort on any row rolls back the rows already inserted in this call, and an
  // empty list commits nothing.
  @Override
  public void insertRetention(final List<RetentionSnapshot> retention) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRetentionSnapshot.insert(retention);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // handle returns the number of rows changed, which this method discards, so a snapshot whose id
  // matches no row gives the caller no signal.
  @Override
  public void updateRetentionSnapshot(final RetentionSnapshot retention) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfRetentionSnapshot.handle(retention);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns a list, not a single row, so every snapshot of the spiral with current = 1 comes back,
  // in no set order. It returns an empty list when there are none.
  @Override
  public List<RetentionSnapshot> getCurrentRetention(final long spiralId) {
    final String _sql = "SELECT * FROM RetentionSnapshot WHERE spiralId = ? AND current = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, spiralId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSpiralId = CursorUtil.getColumnIndexOrThrow(_cursor, "spiralId");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfContext = CursorUtil.getColumnIndexOrThrow(_cursor, "context");
      final int _cursorIndexOfCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "current");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final List<RetentionSnapshot> _result = new ArrayList<RetentionSnapshot>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RetentionSnapshot _item_1;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final Long _tmpSpiralId;
        if (_cursor.isNull(_cursorIndexOfSpiralId)) {
          _tmpSpiralId = null;
        } else {
          _tmpSpiralId = _cursor.getLong(_cursorIndexOfSpiralId);
        }
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final int _tmpValue;
        _tmpValue = _cursor.getInt(_cursorIndexOfValue);
        final int _tmpContext;
        _tmpContext = _cursor.getInt(_cursorIndexOfContext);
        final boolean _tmpCurrent;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCurrent);
        _tmpCurrent = _tmp != 0;
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        _item_1 = new RetentionSnapshot(_tmpId,_tmpSpiralId,_tmpTime,_tmpValue,_tmpContext,_tmpCurrent,_tmpData);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The boolean current flag is converted inline to and from 0 or 1, and every other column maps
  // directly, so no type converters are required.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
