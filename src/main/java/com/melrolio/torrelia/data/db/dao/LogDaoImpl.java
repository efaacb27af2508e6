/*
 * Implements the NeuraLog queries by hand against a shared RoomDatabase. The constructor prepares
 * two reusable delete statements and an insert adapter once. Each write then acquires a statement,
 * binds its arguments, runs it inside a transaction and hands the statement back in a finally
 * block. Reads turn cursor rows into NeuraLog objects, finding each column index by name.
 * getAllLogs and clearLogs suspend and run their work through CoroutinesRoom, clearBefore and
 * insert block the calling thread, and getLogs returns a Flow that reruns its query whenever the
 * NeuraLog table changes.
 */
package com.melrolio.torrelia.data.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.NeuraLog;

import java.lang.StringBuilder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room data access object for the NeuraLog table (Room 2.6.1 generated style, kept in source).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LogDaoImpl implements LogDao {
  // Every statement, transaction and query in this class goes through this database, and it also
  // supplies the table-change tracking behind the Flow in getLogs.
  private final RoomDatabase __db;

  // Compiled once and shared between calls: acquire hands out the statement, and each use must end
  // with release so the next caller can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfClearBefore;

  private final SharedSQLiteStatement __preparedStmtOfClearLogs;

  private final EntityInsertionAdapter<NeuraLog> __insertionAdapterOfNeuraLog;

  public LogDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // createQuery supplies the SQL when the shared statement is compiled; its single ? is bound to
    // the cutoff in clearBefore.
    this.__preparedStmtOfClearBefore = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM NeuraLog WHERE timestamp < ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearLogs = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM NeuraLog";
        return _query;
      }
    };
    // Binds the fields in the column order of the INSERT: 1 id, 2 data, 3 timestamp, 4 type, 5
    // snapshot. Changing the column list means changing these bind indexes to match.
    this.__insertionAdapterOfNeuraLog = new EntityInsertionAdapter<NeuraLog>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint clash, such as a duplicate id, throw and undo the statement
        // instead of replacing the existing row.
        return "INSERT OR ABORT INTO `NeuraLog` (`id`,`data`,`timestamp`,`type`,`snapshot`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final NeuraLog entity) {
        // A null id is bound as SQL NULL. It is not unboxed, because unboxing a null Long would
        // throw.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        statement.bindString(2, entity.getData());
        statement.bindLong(3, entity.getTimestamp());
        statement.bindLong(4, entity.getType());
        statement.bindString(5, entity.getSnapshot());
      }
    };
  }

  // Runs the one-shot read through CoroutinesRoom without a wrapping transaction. The cancellation
  // signal lets coroutine cancellation interrupt the running query. The statement is used only
  // once, so it is released in the finally block along with the cursor.
  @Override
  public Object getAllLogs(final Continuation<? super List<NeuraLog>> $completion) {
    final String _sql = "SELECT * FROM NeuraLog ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<NeuraLog>>() {
      @Override
      @NonNull
      public List<NeuraLog> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so the order of the SELECT * columns does not matter; a
          // missing column throws IllegalArgumentException.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSnapshot = CursorUtil.getColumnIndexOrThrow(_cursor, "snapshot");
          // Sized to the row count in advance; an empty table gives an empty list, not null.
          final List<NeuraLog> _result = new ArrayList<NeuraLog>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NeuraLog _item_1;
            final Long _tmpId;
            // id is read only after an isNull check, so a NULL id maps to a null Long.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmpData;
            _tmpData = _cursor.getString(_cursorIndexOfData);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpSnapshot;
            _tmpSnapshot = _cursor.getString(_cursorIndexOfSnapshot);
            _item_1 = new NeuraLog(_tmpId,_tmpData,_tmpTimestamp,_tmpType,_tmpSnapshot);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // The IN list gets one ? for each element of types. For types [1, 3], the SQL ends in IN (?,?)
  // ORDER BY timestamp DESC, and 1 and 3 are bound to arguments 1 and 2.
  @Override
  public Flow<List<NeuraLog>> getLogs(final List<Integer> types) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM NeuraLog WHERE type IN (");
    final int _inputSize = types.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY timestamp DESC");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Arguments bind in list order starting at index 1. Each Integer is unboxed, so a null element
    // throws NullPointerException.
    for (Integer _item : types) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // The Flow watches only the NeuraLog table. Each write to that table through this database
    // reruns call and emits a fresh list.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"NeuraLog"}, new Callable<List<NeuraLog>>() {
      @Override
      @NonNull
      public List<NeuraLog> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSnapshot = CursorUtil.getColumnIndexOrThrow(_cursor, "snapshot");
          final List<NeuraLog> _result = new ArrayList<NeuraLog>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NeuraLog _item_1;
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmpData;
            _tmpData = _cursor.getString(_cursorIndexOfData);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpSnapshot;
            _tmpSnapshot = _cursor.getString(_cursorIndexOfSnapshot);
            _item_1 = new NeuraLog(_tmpId,_tmpData,_tmpTimestamp,_tmpType,_tmpSnapshot);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // The cursor belongs to a single run and is closed every time. The statement stays open
          // because later reruns reuse it with the same bound types.
          _cursor.close();
        }
      }

      // The statement is released only when the Callable is garbage collected, since the Flow can
      // rerun the query for as long as it is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void clearBefore(final long before) {
    // Room throws here if this blocking call is made inside a coroutine's suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The cutoff is bound before the transaction starts. With before = 1000, a row at 999 is
    // deleted and a row at 1000 survives.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearBefore.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, before);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        // Marking success before endTransaction is what commits the delete. If executeUpdateDelete
        // throws, the finally block ends the transaction unmarked and the delete rolls back.
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // The outer finally returns the shared statement even when starting the transaction fails.
      __preparedStmtOfClearBefore.release(_stmt);
    }
  }

  // Passing true makes CoroutinesRoom run the Callable in a transaction context. The caller
  // resumes with the number of deleted rows, which is 0 for an empty table.
  @Override
  public Object clearLogs(final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearLogs.acquire();
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the count of affected rows, boxed to Integer for the
            // continuation.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClearLogs.release(_stmt);
        }
      }
    }, $completion);
  }

  // The adapter acquires and releases its own statement. Wrapping the insert in a transaction
  // means a failed insert rolls back and its exception reaches the caller.
  @Override
  public void insert(final NeuraLog log) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNeuraLog.insert(log);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Every NeuraLog column is read directly as a Long, long, int or String, so no type converters
  // are needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
