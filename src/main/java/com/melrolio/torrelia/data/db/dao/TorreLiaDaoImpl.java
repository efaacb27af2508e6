/*
 * Runs each query of the note-observer DAO against a RoomDatabase. The constructor builds one
 * insert adapter, update adapter or shared statement per write method; each write method binds its
 * arguments, executes inside a transaction and releases the statement. Reads take a pooled
 * RoomSQLiteQuery, walk the cursor, build NoteObserver, Notebook2, Priming, Tag2 or PrimingModel
 * objects column by column, then close the cursor and release the query in finally. Blocking
 * methods first check that they are not running inside a suspending transaction. notebooksBySource
 * and getAllNotebooks hand their query to CoroutinesRoom, which either re-runs it when Notebook
 * changes or runs it as a suspend call.
 */
package com.melrolio.torrelia.data.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.NoteObserver;
import app.model.Notebook2;
import app.model.Priming;
import app.model.Tag2;
import com.melrolio.torrelia.data.model.PrimingModel;

import java.lang.StringBuilder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room data access object for note observers, notebooks, tags and priming (Room 2.6.1
 * generated style, kept in source).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TorreLiaDaoImpl implements TorreLiaDao {
  // Every statement, cursor and transaction in this class goes through this database. Writes rely
  // on its beginTransaction/endTransaction pairing for rollback.
  private final RoomDatabase __db;

  // Writes a list of observers with INSERT OR REPLACE, binding the fifteen columns in the order
  // listed in its query.
  private final EntityInsertionAdapter<NoteObserver> __insertionAdapterOfNoteObserver;

  // Each SharedSQLiteStatement field holds one compiled write statement that is reused across
  // calls. acquire hands out the shared instance when it is free and a new one otherwise, so each
  // method releases it in finally so that the next call can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfRemoveNoteObserverById;

  private final SharedSQLiteStatement __preparedStmtOfRemoveNoteObserverByExternalId;

  // Updates one observer row found by its id. The id is bound twice, once in SET and once in
  // WHERE.
  private final EntityDeletionOrUpdateAdapter<NoteObserver> __updateAdapterOfNoteObserver;

  private final SharedSQLiteStatement __preparedStmtOfUpdateNoteObserverContent;

  private final SharedSQLiteStatement __preparedStmtOfRemoveNoteObserversFromNotebook;

  private final SharedSQLiteStatement __preparedStmtOfClearNoteObservers;

  private final SharedSQLiteStatement __preparedStmtOfRemoveNoteObserversForTag;

  private final SharedSQLiteStatement __preparedStmtOfRemoveNotebook;

  private final SharedSQLiteStatement __preparedStmtOfUpdateNotebookName;

  private final SharedSQLiteStatement __preparedStmtOfUpdateNotebookData;

  private final SharedSQLiteStatement __preparedStmtOfUpdateNotebookLastSync;

  // Writes notebooks with INSERT OR REPLACE. The guid comes first in the column list.
  private final EntityInsertionAdapter<Notebook2> __insertionAdapterOfNotebook2;

  // Updates a notebook found by guid. The guid is bound both as a SET value and as the WHERE key,
  // so this adapter cannot change a notebook's guid.
  private final EntityDeletionOrUpdateAdapter<Notebook2> __updateAdapterOfNotebook2;

  private final SharedSQLiteStatement __preparedStmtOfClearNotebooks;

  private final SharedSQLiteStatement __preparedStmtOfRemoveBySource;

  // Updates a full priming row found by id, binding nine parameters: eight columns plus the id
  // again for WHERE.
  private final EntityDeletionOrUpdateAdapter<Priming> __updateAdapterOfPriming;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePrimingStepAndStarted;

  private final SharedSQLiteStatement __preparedStmtOfResetAllPrimingSteps;

  private final SharedSQLiteStatement __preparedStmtOfDeletePrimingFor;

  // Inserts priming rows with INSERT OR ABORT, unlike the REPLACE adapters, so a key clash throws.
  private final EntityInsertionAdapter<Priming> __insertionAdapterOfPriming;

  private final EntityInsertionAdapter<Tag2> __insertionAdapterOfTag2;

  private final SharedSQLiteStatement __preparedStmtOfClearTags;

  // This statement takes no arguments; the source value it deletes is fixed in its SQL.
  private final SharedSQLiteStatement __preparedStmtOfRemoveRoamTags;

  private final SharedSQLiteStatement __preparedStmtOfRemoveTag;

  // Only builds the adapters and statement holders; none is compiled until a method first acquires
  // it. All of them share __db, so they all see the same transactions.
  public TorreLiaDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNoteObserver = new EntityInsertionAdapter<NoteObserver>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column order here fixes the bind positions 1 to 15 used in bind below; adding or
        // moving a column means shifting every index after it.
        return "INSERT OR REPLACE INTO `NoteObserver` (`id`,`externalId`,`source`,`sourceUpdated`,`type`,`created`,`spiralTag`,`primingTag`,`title`,`content`,`tags`,`notebooks`,`failure`,`isFromSync`,`attr`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final NoteObserver entity) {
        // A null id binds SQL NULL, which lets SQLite pick the key when the column is an
        // auto-assigned integer key; a set id replaces any row with that id.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        statement.bindString(2, entity.getExternalId());
        statement.bindLong(3, entity.getSource());
        statement.bindString(4, entity.getSourceUpdated());
        statement.bindLong(5, entity.getType());
        statement.bindLong(6, entity.getCreated());
        // Booleans are stored as 1 or 0; the readers below turn any nonzero value back into true.
        final int _tmp_7 = entity.getSpiralTag() ? 1 : 0;
        statement.bindLong(7, _tmp_7);
        final int _tmp_8 = entity.getPrimingTag() ? 1 : 0;
        statement.bindLong(8, _tmp_8);
        statement.bindString(9, entity.getTitle());
        statement.bindString(10, entity.getContent());
        statement.bindString(11, entity.getTags());
        statement.bindString(12, entity.getNotebooks());
        final int _tmp_13 = entity.getFailure() ? 1 : 0;
        statement.bindLong(13, _tmp_13);
        final int _tmp_14 = entity.isFromSync() ? 1 : 0;
        statement.bindLong(14, _tmp_14);
        statement.bindString(15, entity.getAttr());
      }
    };
    this.__preparedStmtOfRemoveNoteObserverById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM NoteObserver WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveNoteObserverByExternalId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM NoteObserver WHERE externalId = ?";
        return _query;
      }
    };
    this.__updateAdapterOfNoteObserver = new EntityDeletionOrUpdateAdapter<NoteObserver>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // UPDATE OR ABORT stops the statement and throws on a constraint clash. The surrounding
        // transaction in updateNoteObserver is then ended without being marked successful, so it
        // rolls back.
        return "UPDATE OR ABORT `NoteObserver` SET `id` = ?,`externalId` = ?,`source` = ?,`sourceUpdated` = ?,`type` = ?,`created` = ?,`spiralTag` = ?,`primingTag` = ?,`title` = ?,`content` = ?,`tags` = ?,`notebooks` = ?,`failure` = ?,`isFromSync` = ?,`attr` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final NoteObserver entity) {
        // Position 1 is the SET value for id. The WHERE key is bound separately at position 16
        // from the same getter.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        statement.bindString(2, entity.getExternalId());
        statement.bindLong(3, entity.getSource());
        statement.bindString(4, entity.getSourceUpdated());
        statement.bindLong(5, entity.getType());
        statement.bindLong(6, entity.getCreated());
        final int _tmp_7 = entity.getSpiralTag() ? 1 : 0;
        statement.bindLong(7, _tmp_7);
        final int _tmp_8 = entity.getPrimingTag() ? 1 : 0;
        statement.bindLong(8, _tmp_8);
        statement.bindString(9, entity.getTitle());
        statement.bindString(10, entity.getContent());
        statement.bindString(11, entity.getTags());
        statement.bindString(12, entity.getNotebooks());
        final int _tmp_13 = entity.getFailure() ? 1 : 0;
        statement.bindLong(13, _tmp_13);
        final int _tmp_14 = entity.isFromSync() ? 1 : 0;
        statement.bindLong(14, _tmp_14);
        statement.bindString(15, entity.getAttr());
        // With a null id the WHERE clause becomes id = NULL, which is never true in SQL, so the
        // update changes no row and handle reports zero.
        if (entity.getId() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getId());
        }
      }
    };
    this.__preparedStmtOfUpdateNoteObserverContent = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The content placeholder comes before the externalId placeholder, which is why
        // updateNoteObserverContent binds content at 1 and externalId at 2.
        final String _query = "UPDATE NoteObserver SET content = ? WHERE externalId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveNoteObserversFromNotebook = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM NoteObserver WHERE notebooks = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearNoteObservers = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM NoteObserver";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveNoteObserversForTag = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The bound tag is used as a LIKE pattern as given. For example, "%work%" matches tags
        // "home,work", while "work" alone matches only a value equal to it, ignoring ASCII case.
        final String _query = "DELETE FROM NoteObserver WHERE tags LIKE ?";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveNotebook = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM Notebook WHERE guid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateNotebookName = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE Notebook SET name = ? WHERE guid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateNotebookData = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE Notebook SET data = ? WHERE guid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateNotebookLastSync = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE Notebook SET lastSync = ? WHERE guid = ?";
        return _query;
      }
    };
    this.__insertionAdapterOfNotebook2 = new EntityInsertionAdapter<Notebook2>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The bind method below fills these seven columns in this order; remove is stored as 1 or
        // 0.
        return "INSERT OR REPLACE INTO `Notebook` (`guid`,`name`,`source`,`data`,`lastSync`,`parent`,`remove`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Notebook2 entity) {
        statement.bindString(1, entity.getGuid());
        statement.bindString(2, entity.getName());
        statement.bindLong(3, entity.getSource());
        statement.bindString(4, entity.getData());
        statement.bindLong(5, entity.getLastSync());
        statement.bindString(6, entity.getParent());
        final int _tmp_7 = entity.getRemove() ? 1 : 0;
        statement.bindLong(7, _tmp_7);
      }
    };
    this.__updateAdapterOfNotebook2 = new EntityDeletionOrUpdateAdapter<Notebook2>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // guid appears both in SET and in WHERE; bind fills both from getGuid, at positions 1 and
        // 8.
        return "UPDATE OR ABORT `Notebook` SET `guid` = ?,`name` = ?,`source` = ?,`data` = ?,`lastSync` = ?,`parent` = ?,`remove` = ? WHERE `guid` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Notebook2 entity) {
        statement.bindString(1, entity.getGuid());
        statement.bindString(2, entity.getName());
        statement.bindLong(3, entity.getSource());
        statement.bindString(4, entity.getData());
        statement.bindLong(5, entity.getLastSync());
        statement.bindString(6, entity.getParent());
        final int _tmp_7 = entity.getRemove() ? 1 : 0;
        statement.bindLong(7, _tmp_7);
        // The WHERE key is the notebook's current guid, so a Notebook2 whose guid has no row
        // updates nothing.
        statement.bindString(8, entity.getGuid());
      }
    };
    this.__preparedStmtOfClearNotebooks = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM Notebook";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveBySource = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM Notebook WHERE source = ?";
        return _query;
      }
    };
    this.__updateAdapterOfPriming = new EntityDeletionOrUpdateAdapter<Priming>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Nine placeholders: eight SET columns, then the id for WHERE, bound at position 9.
        return "UPDATE OR ABORT `Priming` SET `id` = ?,`noteObserverId` = ?,`type` = ?,`step` = ?,`created` = ?,`started` = ?,`lastSeen` = ?,`data` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Priming entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        statement.bindLong(2, entity.getNoteObserverId());
        statement.bindLong(3, entity.getType());
        statement.bindLong(4, entity.getStep());
        statement.bindLong(5, entity.getCreated());
        statement.bindLong(6, entity.getStarted());
        statement.bindLong(7, entity.getLastSeen());
        statement.bindString(8, entity.getData());
        // A null id makes the WHERE clause id = NULL, which matches no row, so nothing is updated.
        if (entity.getId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getId());
        }
      }
    };
    this.__preparedStmtOfUpdatePrimingStepAndStarted = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Placeholder order is step, lastSeen, started, id. updatePrimingStepAndStarted binds in
        // this order even though its parameters list id first.
        final String _query = "UPDATE Priming SET step = ?, lastSeen = ?, started = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfResetAllPrimingSteps = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // No WHERE and no parameters, so executing this sets step to 0 on every Priming row.
        final String _query = "UPDATE Priming SET step = 0";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePrimingFor = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM Priming WHERE noteObserverId = ?";
        return _query;
      }
    };
    this.__insertionAdapterOfPriming = new EntityInsertionAdapter<Priming>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT: a duplicate key raises an exception instead of overwriting, and insertPriming
        // then rolls back.
        return "INSERT OR ABORT INTO `Priming` (`id`,`noteObserverId`,`type`,`step`,`created`,`started`,`lastSeen`,`data`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Priming entity) {
        // A null id binds NULL, so the key is left for SQLite to assign when the column is an
        // auto-assigned integer key.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        statement.bindLong(2, entity.getNoteObserverId());
        statement.bindLong(3, entity.getType());
        statement.bindLong(4, entity.getStep());
        statement.bindLong(5, entity.getCreated());
        statement.bindLong(6, entity.getStarted());
        statement.bindLong(7, entity.getLastSeen());
        statement.bindString(8, entity.getData());
      }
    };
    this.__insertionAdapterOfTag2 = new EntityInsertionAdapter<Tag2>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // REPLACE: a tag that clashes on a key overwrites the stored one, so insertTags can be
        // used to refresh existing tags.
        return "INSERT OR REPLACE INTO `Tag` (`guid`,`name`,`parentGuid`,`source`,`attr`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Tag2 entity) {
        statement.bindString(1, entity.getGuid());
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getParentGuid());
        statement.bindLong(4, entity.getSource());
        statement.bindString(5, entity.getAttr());
      }
    };
    this.__preparedStmtOfClearTags = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM Tag";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveRoamTags = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The source value is written into the SQL rather than bound, so this statement never
        // takes an argument.
        final String _query = "DELETE FROM Tag WHERE source = 4";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveTag = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Deletes by guid; a null guid binds NULL, and guid = NULL matches no row.
        final String _query = "DELETE FROM Tag WHERE guid = ?";
        return _query;
      }
    };
  }

  // Returns a list rather than one object; it is empty when no row has this id.
  @Override
  public List<NoteObserver> get(final long id) {
    final String _sql = "SELECT * FROM NoteObserver WHERE id = ?";
    // Takes a query object from Room's pool, sized for one argument. It goes back to the pool in
    // finally through release, so it must not be used after this method returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Throws if called from inside a suspending transaction, where a blocking query on this thread
    // is not allowed.
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor as returned, without copying it into memory first; null means the
    // query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so the SELECT * column order
      // is not relied on. A missing column throws here rather than per row.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfSourceUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceUpdated");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfSpiralTag = CursorUtil.getColumnIndexOrThrow(_cursor, "spiralTag");
      final int _cursorIndexOfPrimingTag = CursorUtil.getColumnIndexOrThrow(_cursor, "primingTag");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfNotebooks = CursorUtil.getColumnIndexOrThrow(_cursor, "notebooks");
      final int _cursorIndexOfFailure = CursorUtil.getColumnIndexOrThrow(_cursor, "failure");
      final int _cursorIndexOfIsFromSync = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromSync");
      final int _cursorIndexOfAttr = CursorUtil.getColumnIndexOrThrow(_cursor, "attr");
      // getCount sizes the list to the number of rows so that adding the rows does not grow it.
      final List<NoteObserver> _result = new ArrayList<NoteObserver>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NoteObserver _item_1;
        final Long _tmpId;
        // id is a nullable Long, so SQL NULL is checked explicitly instead of reading it as a
        // number.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpExternalId;
        _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
        final int _tmpSource;
        _tmpSource = _cursor.getInt(_cursorIndexOfSource);
        final String _tmpSourceUpdated;
        _tmpSourceUpdated = _cursor.getString(_cursorIndexOfSourceUpdated);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final long _tmpCreated;
        _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
        final boolean _tmpSpiralTag;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSpiralTag);
        // Any nonzero stored value reads as true. For example, 1 and 2 both give true and 0 gives
        // false.
        _tmpSpiralTag = _tmp != 0;
        final boolean _tmpPrimingTag;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPrimingTag);
        _tmpPrimingTag = _tmp_1 != 0;
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final String _tmpTags;
        _tmpTags = _cursor.getString(_cursorIndexOfTags);
        final String _tmpNotebooks;
        _tmpNotebooks = _cursor.getString(_cursorIndexOfNotebooks);
        final boolean _tmpFailure;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfFailure);
        _tmpFailure = _tmp_2 != 0;
        final boolean _tmpIsFromSync;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsFromSync);
        _tmpIsFromSync = _tmp_3 != 0;
        final String _tmpAttr;
        _tmpAttr = _cursor.getString(_cursorIndexOfAttr);
        // The arguments follow NoteObserver's constructor order. A field added to the model needs
        // a matching read here and in each of the other NoteObserver readers.
        _item_1 = new NoteObserver(_tmpId,_tmpExternalId,_tmpSource,_tmpSourceUpdated,_tmpType,_tmpCreated,_tmpSpiralTag,_tmpPrimingTag,_tmpTitle,_tmpContent,_tmpTags,_tmpNotebooks,_tmpFailure,_tmpIsFromSync,_tmpAttr);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to the pool even when a column lookup or
      // constructor throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Reads the whole NoteObserver table into memory in one list; it has no parameters, so the
  // pooled query is sized zero.
  @Override
  public List<NoteObserver> getAllNoteObservers() {
    final String _sql = "SELECT * FROM NoteObserver";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfSourceUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceUpdated");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfSpiralTag = CursorUtil.getColumnIndexOrThrow(_cursor, "spiralTag");
      final int _cursorIndexOfPrimingTag = CursorUtil.getColumnIndexOrThrow(_cursor, "primingTag");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfNotebooks = CursorUtil.getColumnIndexOrThrow(_cursor, "notebooks");
      final int _cursorIndexOfFailure = CursorUtil.getColumnIndexOrThrow(_cursor, "failure");
      final int _cursorIndexOfIsFromSync = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromSync");
      final int _cursorIndexOfAttr = CursorUtil.getColumnIndexOrThrow(_cursor, "attr");
      final List<NoteObserver> _result = new ArrayList<NoteObserver>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NoteObserver _item_1;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpExternalId;
        _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
        final int _tmpSource;
        _tmpSource = _cursor.getInt(_cursorIndexOfSource);
        final String _tmpSourceUpdated;
        _tmpSourceUpdated = _cursor.getString(_cursorIndexOfSourceUpdated);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final long _tmpCreated;
        _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
        final boolean _tmpSpiralTag;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSpiralTag);
        _tmpSpiralTag = _tmp != 0;
        final boolean _tmpPrimingTag;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPrimingTag);
        _tmpPrimingTag = _tmp_1 != 0;
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final String _tmpTags;
        _tmpTags = _cursor.getString(_cursorIndexOfTags);
        final String _tmpNotebooks;
        _tmpNotebooks = _cursor.getString(_cursorIndexOfNotebooks);
        final boolean _tmpFailure;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfFailure);
        _tmpFailure = _tmp_2 != 0;
        final boolean _tmpIsFromSync;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsFromSync);
        _tmpIsFromSync = _tmp_3 != 0;
        final String _tmpAttr;
        _tmpAttr = _cursor.getString(_cursorIndexOfAttr);
        _item_1 = new NoteObserver(_tmpId,_tmpExternalId,_tmpSource,_tmpSourceUpdated,_tmpType,_tmpCreated,_tmpSpiralTag,_tmpPrimingTag,_tmpTitle,_tmpContent,_tmpTags,_tmpNotebooks,_tmpFailure,_tmpIsFromSync,_tmpAttr);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Builds the SQL for each call because the number of placeholders depends on the list. For
  // example, ["a", "b"] gives "IN (?,?)", with "a" bound at 1 and "b" at 2.
  @Override
  public List<NoteObserver> getNoteObservers(final List<String> externalIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM NoteObserver WHERE externalId IN (");
    final int _inputSize = externalIds.size();
    // An empty list gives "IN ()", which SQLite accepts and which matches no row. Very long lists
    // are limited by SQLite's maximum number of bound parameters.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The query has no other parameters, so the argument count is just the list size.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : externalIds) {
      // A null element binds NULL. externalId IN (NULL) is never true, so that element selects
      // nothing.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfSourceUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceUpdated");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfSpiralTag = CursorUtil.getColumnIndexOrThrow(_cursor, "spiralTag");
      final int _cursorIndexOfPrimingTag = CursorUtil.getColumnIndexOrThrow(_cursor, "primingTag");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfNotebooks = CursorUtil.getColumnIndexOrThrow(_cursor, "notebooks");
      final int _cursorIndexOfFailure = CursorUtil.getColumnIndexOrThrow(_cursor, "failure");
      final int _cursorIndexOfIsFromSync = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromSync");
      final int _cursorIndexOfAttr = CursorUtil.getColumnIndexOrThrow(_cursor, "attr");
      final List<NoteObserver> _result = new ArrayList<NoteObserver>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NoteObserver _item_1;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpExternalId;
        _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
        final int _tmpSource;
        _tmpSource = _cursor.getInt(_cursorIndexOfSource);
        final String _tmpSourceUpdated;
        _tmpSourceUpdated = _cursor.getString(_cursorIndexOfSourceUpdated);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final long _tmpCreated;
        _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
        final boolean _tmpSpiralTag;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSpiralTag);
        _tmpSpiralTag = _tmp != 0;
        final boolean _tmpPrimingTag;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPrimingTag);
        _tmpPrimingTag = _tmp_1 != 0;
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final String _tmpTags;
        _tmpTags = _cursor.getString(_cursorIndexOfTags);
        final String _tmpNotebooks;
        _tmpNotebooks = _cursor.getString(_cursorIndexOfNotebooks);
        final boolean _tmpFailure;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfFailure);
        _tmpFailure = _tmp_2 != 0;
        final boolean _tmpIsFromSync;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsFromSync);
        _tmpIsFromSync = _tmp_3 != 0;
        final String _tmpAttr;
        _tmpAttr = _cursor.getString(_cursorIndexOfAttr);
        _item_1 = new NoteObserver(_tmpId,_tmpExternalId,_tmpSource,_tmpSourceUpdated,_tmpType,_tmpCreated,_tmpSpiralTag,_tmpPrimingTag,_tmpTitle,_tmpContent,_tmpTags,_tmpNotebooks,_tmpFailure,_tmpIsFromSync,_tmpAttr);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // source arrives as a long and is bound with bindLong, while rows are read back with getInt.
  @Override
  public List<NoteObserver> getNoteObserversBySource(final long source) {
    final String _sql = "SELECT * FROM NoteObserver WHERE source = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, source);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfSourceUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceUpdated");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfSpiralTag = CursorUtil.getColumnIndexOrThrow(_cursor, "spiralTag");
      final int _cursorIndexOfPrimingTag = CursorUtil.getColumnIndexOrThrow(_cursor, "primingTag");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfNotebooks = CursorUtil.getColumnIndexOrThrow(_cursor, "notebooks");
      final int _cursorIndexOfFailure = CursorUtil.getColumnIndexOrThrow(_cursor, "failure");
      final int _cursorIndexOfIsFromSync = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromSync");
      final int _cursorIndexOfAttr = CursorUtil.getColumnIndexOrThrow(_cursor, "attr");
      final List<NoteObserver> _result = new ArrayList<NoteObserver>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NoteObserver _item_1;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpExternalId;
        _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
        final int _tmpSource;
        _tmpSource = _cursor.getInt(_cursorIndexOfSource);
        final String _tmpSourceUpdated;
        _tmpSourceUpdated = _cursor.getString(_cursorIndexOfSourceUpdated);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final long _tmpCreated;
        _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
        final boolean _tmpSpiralTag;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSpiralTag);
        _tmpSpiralTag = _tmp != 0;
        final boolean _tmpPrimingTag;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPrimingTag);
        _tmpPrimingTag = _tmp_1 != 0;
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final String _tmpTags;
        _tmpTags = _cursor.getString(_cursorIndexOfTags);
        final String _tmpNotebooks;
        _tmpNotebooks = _cursor.getString(_cursorIndexOfNotebooks);
        final boolean _tmpFailure;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfFailure);
        _tmpFailure = _tmp_2 != 0;
        final boolean _tmpIsFromSync;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsFromSync);
        _tmpIsFromSync = _tmp_3 != 0;
        final String _tmpAttr;
        _tmpAttr = _cursor.getString(_cursorIndexOfAttr);
        _item_1 = new NoteObserver(_tmpId,_tmpExternalId,_tmpSource,_tmpSourceUpdated,_tmpType,_tmpCreated,_tmpSpiralTag,_tmpPrimingTag,_tmpTitle,_tmpContent,_tmpTags,_tmpNotebooks,_tmpFailure,_tmpIsFromSync,_tmpAttr);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The whole list is inserted in one transaction. If any row throws, none of the list is kept; an
  // empty list commits with no change.
  @Override
  public void insert(final List<NoteObserver> noteObservers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds and runs the shared insert statement once per element of the list.
      __insertionAdapterOfNoteObserver.insert(noteObservers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The order is: acquire the shared statement, bind, run it in a transaction, then release it in
  // the outer finally whether or not the delete succeeded.
  @Override
  public void removeNoteObserverById(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveNoteObserverById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        // The count of deleted rows is discarded, so an id with no row is not reported.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfRemoveNoteObserverById.release(_stmt);
    }
  }

  // A null externalId binds NULL, and externalId = NULL matches no row, so nothing is deleted.
  @Override
  public void removeNoteObserverByExternalId(final String externalId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveNoteObserverByExternalId.acquire();
    int _argIndex = 1;
    if (externalId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, externalId);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfRemoveNoteObserverByExternalId.release(_stmt);
    }
  }

  // handle returns the number of rows changed, but that count is discarded here, so an observer
  // whose id has no row is not reported.
  @Override
  public void updateNoteObserver(final NoteObserver note) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfNoteObserver.handle(note);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Only the content column changes; rows are found by externalId. If no row matches, nothing
  // changes.
  @Override
  public void updateNoteObserverContent(final String externalId, final String content) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNoteObserverContent.acquire();
    int _argIndex = 1;
    // content is bound first because its placeholder comes first in the SQL.
    if (content == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, content);
    }
    _argIndex = 2;
    if (externalId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, externalId);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateNoteObserverContent.release(_stmt);
    }
  }

  // Selects by equality on the whole notebooks column, not by substring. A null notebookId matches
  // nothing because notebooks = NULL is never true.
  @Override
  public List<NoteObserver> getNoteObserversFromNotebook(final String notebookId) {
    final String _sql = "SELECT * FROM NoteObserver WHERE notebooks = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (notebookId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, notebookId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfSourceUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceUpdated");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfSpiralTag = CursorUtil.getColumnIndexOrThrow(_cursor, "spiralTag");
      final int _cursorIndexOfPrimingTag = CursorUtil.getColumnIndexOrThrow(_cursor, "primingTag");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfNotebooks = CursorUtil.getColumnIndexOrThrow(_cursor, "notebooks");
      final int _cursorIndexOfFailure = CursorUtil.getColumnIndexOrThrow(_cursor, "failure");
      final int _cursorIndexOfIsFromSync = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromSync");
      final int _cursorIndexOfAttr = CursorUtil.getColumnIndexOrThrow(_cursor, "attr");
      final List<NoteObserver> _result = new ArrayList<NoteObserver>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NoteObserver _item_1;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpExternalId;
        _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
        final int _tmpSource;
        _tmpSource = _cursor.getInt(_cursorIndexOfSource);
        final String _tmpSourceUpdated;
        _tmpSourceUpdated = _cursor.getString(_cursorIndexOfSourceUpdated);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final long _tmpCreated;
        _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
        final boolean _tmpSpiralTag;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSpiralTag);
        _tmpSpiralTag = _tmp != 0;
        final boolean _tmpPrimingTag;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPrimingTag);
        _tmpPrimingTag = _tmp_1 != 0;
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final String _tmpTags;
        _tmpTags = _cursor.getString(_cursorIndexOfTags);
        final String _tmpNotebooks;
        _tmpNotebooks = _cursor.getString(_cursorIndexOfNotebooks);
        final boolean _tmpFailure;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfFailure);
        _tmpFailure = _tmp_2 != 0;
        final boolean _tmpIsFromSync;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsFromSync);
        _tmpIsFromSync = _tmp_3 != 0;
        final String _tmpAttr;
        _tmpAttr = _cursor.getString(_cursorIndexOfAttr);
        _item_1 = new NoteObserver(_tmpId,_tmpExternalId,_tmpSource,_tmpSourceUpdated,_tmpType,_tmpCreated,_tmpSpiralTag,_tmpPrimingTag,_tmpTitle,_tmpContent,_tmpTags,_tmpNotebooks,_tmpFailure,_tmpIsFromSync,_tmpAttr);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Deletes every observer whose notebooks value equals notebookId exactly, in one transaction.
  @Override
  public void removeNoteObserversFromNotebook(final String notebookId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveNoteObserversFromNotebook.acquire();
    int _argIndex = 1;
    if (notebookId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, notebookId);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfRemoveNoteObserversFromNotebook.release(_stmt);
    }
  }

  // Deletes every NoteObserver row; the statement has no arguments to bind.
  @Override
  public void clearNoteObservers() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearNoteObservers.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearNoteObservers.release(_stmt);
    }
  }

  // Uses the same pattern rule as the delete: the caller adds any % or _ wildcards, and a null tag
  // matches no row.
  @Override
  public List<NoteObserver> getNoteObserversFromTag(final String tag) {
    final String _sql = "SELECT * FROM NoteObserver WHERE tags LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (tag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tag);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfSourceUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceUpdated");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfSpiralTag = CursorUtil.getColumnIndexOrThrow(_cursor, "spiralTag");
      final int _cursorIndexOfPrimingTag = CursorUtil.getColumnIndexOrThrow(_cursor, "primingTag");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfNotebooks = CursorUtil.getColumnIndexOrThrow(_cursor, "notebooks");
      final int _cursorIndexOfFailure = CursorUtil.getColumnIndexOrThrow(_cursor, "failure");
      final int _cursorIndexOfIsFromSync = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromSync");
      final int _cursorIndexOfAttr = CursorUtil.getColumnIndexOrThrow(_cursor, "attr");
      final List<NoteObserver> _result = new ArrayList<NoteObserver>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NoteObserver _item_1;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpExternalId;
        _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
        final int _tmpSource;
        _tmpSource = _cursor.getInt(_cursorIndexOfSource);
        final String _tmpSourceUpdated;
        _tmpSourceUpdated = _cursor.getString(_cursorIndexOfSourceUpdated);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final long _tmpCreated;
        _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
        final boolean _tmpSpiralTag;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSpiralTag);
        _tmpSpiralTag = _tmp != 0;
        final boolean _tmpPrimingTag;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPrimingTag);
        _tmpPrimingTag = _tmp_1 != 0;
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final String _tmpTags;
        _tmpTags = _cursor.getString(_cursorIndexOfTags);
        final String _tmpNotebooks;
        _tmpNotebooks = _cursor.getString(_cursorIndexOfNotebooks);
        final boolean _tmpFailure;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfFailure);
        _tmpFailure = _tmp_2 != 0;
        final boolean _tmpIsFromSync;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsFromSync);
        _tmpIsFromSync = _tmp_3 != 0;
        final String _tmpAttr;
        _tmpAttr = _cursor.getString(_cursorIndexOfAttr);
        _item_1 = new NoteObserver(_tmpId,_tmpExternalId,_tmpSource,_tmpSourceUpdated,_tmpType,_tmpCreated,_tmpSpiralTag,_tmpPrimingTag,_tmpTitle,_tmpContent,_tmpTags,_tmpNotebooks,_tmpFailure,_tmpIsFromSync,_tmpAttr);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Every row whose tags match the LIKE pattern is removed in one statement. A broad pattern such
  // as "%" removes each row whose tags value is not NULL.
  @Override
  public void removeNoteObserversForTag(final String tag) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveNoteObserversForTag.acquire();
    int _argIndex = 1;
    if (tag == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, tag);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfRemoveNoteObserversForTag.release(_stmt);
    }
  }

  // Deletes only the Notebook row with this guid; this statement does not touch NoteObserver rows
  // that name the notebook.
  @Override
  public void removeNotebook(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveNotebook.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfRemoveNotebook.release(_stmt);
    }
  }

  // name is bound at 1 and id at 2, following the placeholder order in the SQL rather than the
  // parameter order.
  @Override
  public void updateNotebookName(final String id, final String name) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNotebookName.acquire();
    int _argIndex = 1;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateNotebookName.release(_stmt);
    }
  }

  // Replaces the data column of the notebook with this guid. A null data stores NULL, and a null
  // id updates nothing.
  @Override
  public void updateNotebookData(final String id, final String data) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNotebookData.acquire();
    int _argIndex = 1;
    if (data == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, data);
    }
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateNotebookData.release(_stmt);
    }
  }

  // lastSync is a primitive long, so it is always bound as a number; only the id can be null.
  @Override
  public void updateNotebookLastSync(final String id, final long lastSync) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNotebookLastSync.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, lastSync);
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateNotebookLastSync.release(_stmt);
    }
  }

  // All notebooks are written in one transaction with REPLACE, so existing guids are overwritten
  // and a failure keeps none of the batch.
  @Override
  public void insertNotebooks(final List<Notebook2> notebooks) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNotebook2.insert(notebooks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The update is keyed by the notebook's guid; the changed-row count from handle is discarded.
  @Override
  public void updateNotebook(final Notebook2 notebook) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfNotebook2.handle(notebook);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Empties the Notebook table in one statement inside a transaction.
  @Override
  public void clearNotebooks() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearNotebooks.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearNotebooks.release(_stmt);
    }
  }

  // Deletes only from the Notebook table, matching the source column against the bound int.
  @Override
  public void removeBySource(final int source) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveBySource.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, source);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfRemoveBySource.release(_stmt);
    }
  }

  // A null parent binds NULL, and parent = NULL is never true, so notebooks whose parent column is
  // NULL are not returned by this query.
  @Override
  public List<Notebook2> getNotebooksByParent(final String parent) {
    final String _sql = "SELECT * FROM Notebook WHERE parent = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (parent == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parent);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The seven Notebook columns are looked up by name here and read in the order of Notebook2's
      // constructor below.
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfLastSync = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSync");
      final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
      final int _cursorIndexOfRemove = CursorUtil.getColumnIndexOrThrow(_cursor, "remove");
      final List<Notebook2> _result = new ArrayList<Notebook2>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Notebook2 _item_1;
        final String _tmpGuid;
        _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final int _tmpSource;
        _tmpSource = _cursor.getInt(_cursorIndexOfSource);
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        final long _tmpLastSync;
        _tmpLastSync = _cursor.getLong(_cursorIndexOfLastSync);
        final String _tmpParent;
        _tmpParent = _cursor.getString(_cursorIndexOfParent);
        final boolean _tmpRemove;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRemove);
        // remove is stored as an integer; any nonzero value gives true.
        _tmpRemove = _tmp != 0;
        _item_1 = new Notebook2(_tmpGuid,_tmpName,_tmpSource,_tmpData,_tmpLastSync,_tmpParent,_tmpRemove);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // A blocking read of the same rows that notebooksBySource emits as a Flow.
  @Override
  public List<Notebook2> getNotebooksBySource(final int source) {
    final String _sql = "SELECT * FROM Notebook WHERE source = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, source);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfLastSync = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSync");
      final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
      final int _cursorIndexOfRemove = CursorUtil.getColumnIndexOrThrow(_cursor, "remove");
      final List<Notebook2> _result = new ArrayList<Notebook2>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Notebook2 _item_1;
        final String _tmpGuid;
        _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final int _tmpSource;
        _tmpSource = _cursor.getInt(_cursorIndexOfSource);
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        final long _tmpLastSync;
        _tmpLastSync = _cursor.getLong(_cursorIndexOfLastSync);
        final String _tmpParent;
        _tmpParent = _cursor.getString(_cursorIndexOfParent);
        final boolean _tmpRemove;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRemove);
        _tmpRemove = _tmp != 0;
        _item_1 = new Notebook2(_tmpGuid,_tmpName,_tmpSource,_tmpData,_tmpLastSync,_tmpParent,_tmpRemove);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The query is bound once here and the same bound statement is reused for every emission of the
  // Flow.
  @Override
  public Flow<List<Notebook2>> notebooksBySource(final int source) {
    final String _sql = "SELECT * FROM Notebook WHERE source = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, source);
    // Room watches the Notebook table named in the array and runs call again after each change to
    // it. The false flag means the query does not run inside a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"Notebook"}, new Callable<List<Notebook2>>() {
      @Override
      @NonNull
      public List<Notebook2> call() throws Exception {
        // No suspending-transaction check is made here, because the callable runs on Room's own
        // query executor rather than on the caller's thread.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfLastSync = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSync");
          final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
          final int _cursorIndexOfRemove = CursorUtil.getColumnIndexOrThrow(_cursor, "remove");
          final List<Notebook2> _result = new ArrayList<Notebook2>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Notebook2 _item_1;
            final String _tmpGuid;
            _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final int _tmpSource;
            _tmpSource = _cursor.getInt(_cursorIndexOfSource);
            final String _tmpData;
            _tmpData = _cursor.getString(_cursorIndexOfData);
            final long _tmpLastSync;
            _tmpLastSync = _cursor.getLong(_cursorIndexOfLastSync);
            final String _tmpParent;
            _tmpParent = _cursor.getString(_cursorIndexOfParent);
            final boolean _tmpRemove;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfRemove);
            _tmpRemove = _tmp != 0;
            _item_1 = new Notebook2(_tmpGuid,_tmpName,_tmpSource,_tmpData,_tmpLastSync,_tmpParent,_tmpRemove);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run. The query stays bound for the next emission
          // and is released in finalize.
          _cursor.close();
        }
      }

      // Returns the pooled query only when this callable is garbage-collected, since every re-run
      // of the Flow needs the statement with its bound source.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // This is the Java form of the suspend getAllNotebooks: it takes the Continuation and returns
  // either the result or a suspension marker.
  @Override
  public Object getAllNotebooks(final Continuation<? super List<Notebook2>> $completion) {
    final String _sql = "SELECT * FROM Notebook";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Cancelling the calling coroutine cancels the running query through this signal.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means no transaction is opened; Room runs the callable away from the caller and
    // resumes the continuation with the list.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Notebook2>>() {
      @Override
      @NonNull
      public List<Notebook2> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfLastSync = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSync");
          final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
          final int _cursorIndexOfRemove = CursorUtil.getColumnIndexOrThrow(_cursor, "remove");
          final List<Notebook2> _result = new ArrayList<Notebook2>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Notebook2 _item_1;
            final String _tmpGuid;
            _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final int _tmpSource;
            _tmpSource = _cursor.getInt(_cursorIndexOfSource);
            final String _tmpData;
            _tmpData = _cursor.getString(_cursorIndexOfData);
            final long _tmpLastSync;
            _tmpLastSync = _cursor.getLong(_cursorIndexOfLastSync);
            final String _tmpParent;
            _tmpParent = _cursor.getString(_cursorIndexOfParent);
            final boolean _tmpRemove;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfRemove);
            _tmpRemove = _tmp != 0;
            _item_1 = new Notebook2(_tmpGuid,_tmpName,_tmpSource,_tmpData,_tmpLastSync,_tmpParent,_tmpRemove);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          // The callable runs once, so the query is released here together with the cursor.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Reads only the first matching row. It returns null when no notebook has this guid, and also
  // when id is null, since guid = NULL matches nothing.
  @Override
  public Notebook2 getNotebookById(final String id) {
    final String _sql = "SELECT * FROM Notebook WHERE guid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfLastSync = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSync");
      final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
      final int _cursorIndexOfRemove = CursorUtil.getColumnIndexOrThrow(_cursor, "remove");
      final Notebook2 _result;
      // moveToFirst is false on an empty result, which leads to the null return below.
      if (_cursor.moveToFirst()) {
        final String _tmpGuid;
        _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final int _tmpSource;
        _tmpSource = _cursor.getInt(_cursorIndexOfSource);
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        final long _tmpLastSync;
        _tmpLastSync = _cursor.getLong(_cursorIndexOfLastSync);
        final String _tmpParent;
        _tmpParent = _cursor.getString(_cursorIndexOfParent);
        final boolean _tmpRemove;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRemove);
        _tmpRemove = _tmp != 0;
        _result = new Notebook2(_tmpGuid,_tmpName,_tmpSource,_tmpData,_tmpLastSync,_tmpParent,_tmpRemove);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The inner join drops priming rows without a matching observer. Columns are read by fixed
  // position, so the projection order must match the indices 0 to 11 used below.
  @Override
  public List<PrimingModel> getAllPriming() {
    final String _sql = "SELECT Priming.id AS id, NoteObserver.externalId AS externalId, Priming.noteObserverId AS noteObserverId, Priming.type AS type, Priming.step AS step, Priming.created AS created, Priming.started AS started, Priming.lastSeen AS lastSeen, Priming.data AS data, NoteObserver.title AS title, NoteObserver.tags AS tags, NoteObserver.content AS content FROM Priming JOIN NoteObserver ON Priming.noteObserverId = NoteObserver.id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<PrimingModel> _result = new ArrayList<PrimingModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PrimingModel _item_1;
        final long _tmpId;
        // Index 0 is Priming.id, the first column of the projection. Each later index follows the
        // SELECT list, ending with content at 11.
        _tmpId = _cursor.getLong(0);
        final String _tmpExternalId;
        _tmpExternalId = _cursor.getString(1);
        final long _tmpNoteObserverId;
        _tmpNoteObserverId = _cursor.getLong(2);
        final int _tmpType;
        _tmpType = _cursor.getInt(3);
        final int _tmpStep;
        _tmpStep = _cursor.getInt(4);
        final long _tmpCreated;
        _tmpCreated = _cursor.getLong(5);
        final long _tmpStarted;
        _tmpStarted = _cursor.getLong(6);
        final long _tmpLastSeen;
        _tmpLastSeen = _cursor.getLong(7);
        final String _tmpData;
        _tmpData = _cursor.getString(8);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(9);
        final String _tmpTags;
        _tmpTags = _cursor.getString(10);
        final String _tmpContent;
        _tmpContent = _cursor.getString(11);
        // The PrimingModel arguments follow the same order as the projected columns.
        _item_1 = new PrimingModel(_tmpId,_tmpExternalId,_tmpNoteObserverId,_tmpType,_tmpStep,_tmpCreated,_tmpStarted,_tmpLastSeen,_tmpData,_tmpTitle,_tmpTags,_tmpContent);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns null when no priming row has this id, or when that row's noteObserverId has no
  // NoteObserver row to join.
  @Override
  public PrimingModel getPrimingModel(final long id) {
    final String _sql = "SELECT Priming.id AS id, NoteObserver.externalId AS externalId, Priming.noteObserverId AS noteObserverId, Priming.type AS type, Priming.step AS step, Priming.created AS created, Priming.started AS started, Priming.lastSeen AS lastSeen, Priming.data AS data, NoteObserver.title AS title, NoteObserver.tags AS tags, NoteObserver.content AS content FROM Priming JOIN NoteObserver ON Priming.noteObserverId = NoteObserver.id WHERE Priming.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final PrimingModel _result;
      // At most one row is read; moveToFirst is false when the join yields nothing.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(0);
        final String _tmpExternalId;
        _tmpExternalId = _cursor.getString(1);
        final long _tmpNoteObserverId;
        _tmpNoteObserverId = _cursor.getLong(2);
        final int _tmpType;
        _tmpType = _cursor.getInt(3);
        final int _tmpStep;
        _tmpStep = _cursor.getInt(4);
        final long _tmpCreated;
        _tmpCreated = _cursor.getLong(5);
        final long _tmpStarted;
        _tmpStarted = _cursor.getLong(6);
        final long _tmpLastSeen;
        _tmpLastSeen = _cursor.getLong(7);
        final String _tmpData;
        _tmpData = _cursor.getString(8);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(9);
        final String _tmpTags;
        _tmpTags = _cursor.getString(10);
        final String _tmpContent;
        _tmpContent = _cursor.getString(11);
        _result = new PrimingModel(_tmpId,_tmpExternalId,_tmpNoteObserverId,_tmpType,_tmpStep,_tmpCreated,_tmpStarted,_tmpLastSeen,_tmpData,_tmpTitle,_tmpTags,_tmpContent);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads the Priming row alone, without the join, and returns null when the id has no row.
  @Override
  public Priming getPriming(final long id) {
    final String _sql = "SELECT * FROM Priming WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNoteObserverId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteObserverId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfStep = CursorUtil.getColumnIndexOrThrow(_cursor, "step");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfStarted = CursorUtil.getColumnIndexOrThrow(_cursor, "started");
      final int _cursorIndexOfLastSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSeen");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final Priming _result;
      if (_cursor.moveToFirst()) {
        final Long _tmpId;
        // id is a nullable Long, so a NULL column gives a null id rather than 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final long _tmpNoteObserverId;
        _tmpNoteObserverId = _cursor.getLong(_cursorIndexOfNoteObserverId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpStep;
        _tmpStep = _cursor.getInt(_cursorIndexOfStep);
        final long _tmpCreated;
        _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
        final long _tmpStarted;
        _tmpStarted = _cursor.getLong(_cursorIndexOfStarted);
        final long _tmpLastSeen;
        _tmpLastSeen = _cursor.getLong(_cursorIndexOfLastSeen);
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        _result = new Priming(_tmpId,_tmpNoteObserverId,_tmpType,_tmpStep,_tmpCreated,_tmpStarted,_tmpLastSeen,_tmpData);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Writes every column of the priming row found by its id, inside one transaction. A null id
  // matches no row.
  @Override
  public void updatePriming(final Priming priming) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfPriming.handle(priming);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The four values are bound in placeholder order (step, lastSeen, started, id); id is bound last
  // for the WHERE clause.
  @Override
  public void updatePrimingStepAndStarted(final long id, final int step, final long lastSeen, final long started) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePrimingStepAndStarted.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, step);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, lastSeen);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, started);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdatePrimingStepAndStarted.release(_stmt);
    }
  }

  // Sets step to 0 on every priming row in one statement and one transaction; it has no
  // parameters.
  @Override
  public void resetAllPrimingSteps() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetAllPrimingSteps.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfResetAllPrimingSteps.release(_stmt);
    }
  }

  // Deletes all priming rows for one observer, whether there are none, one or several.
  @Override
  public void deletePrimingFor(final long noteObserverId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePrimingFor.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, noteObserverId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeletePrimingFor.release(_stmt);
    }
  }

  // The insert uses OR ABORT, so a duplicate key makes the call throw and the transaction is ended
  // without being marked successful.
  @Override
  public void insertPriming(final Priming priming) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPriming.insert(priming);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The whole tag list is written in one transaction; a key clash replaces the stored tag instead
  // of failing.
  @Override
  public void insertTags(final List<Tag2> tags) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTag2.insert(tags);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Loads every Tag row into memory, reading the five columns by name.
  @Override
  public List<Tag2> getAllTags() {
    final String _sql = "SELECT * FROM Tag";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfParentGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "parentGuid");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfAttr = CursorUtil.getColumnIndexOrThrow(_cursor, "attr");
      final List<Tag2> _result = new ArrayList<Tag2>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Tag2 _item_1;
        final String _tmpGuid;
        _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpParentGuid;
        _tmpParentGuid = _cursor.getString(_cursorIndexOfParentGuid);
        final int _tmpSource;
        _tmpSource = _cursor.getInt(_cursorIndexOfSource);
        final String _tmpAttr;
        _tmpAttr = _cursor.getString(_cursorIndexOfAttr);
        _item_1 = new Tag2(_tmpGuid,_tmpName,_tmpParentGuid,_tmpSource,_tmpAttr);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empties the Tag table in one statement inside a transaction.
  @Override
  public void clearTags() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTags.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearTags.release(_stmt);
    }
  }

  // No arguments are bound, because the source value is fixed in the statement's SQL.
  @Override
  public void removeRoamTags() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveRoamTags.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfRemoveRoamTags.release(_stmt);
    }
  }

  // Deletes the tag with this guid; a null id binds NULL and deletes nothing.
  @Override
  public void removeTag(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveTag.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfRemoveTag.release(_stmt);
    }
  }

  // Returns an empty list: each column above is read and written directly as a string, a number or
  // a 1/0 flag, with no type converter.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
