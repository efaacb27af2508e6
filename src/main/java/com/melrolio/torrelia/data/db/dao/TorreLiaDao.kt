/*
 * Declares the SQL and conflict rules for the NoteObserver, Notebook, Priming and Tag tables as
 * annotated methods and properties; the implementation class runs them. Most reads return plain
 * lists or single rows and block the caller. notebooksBySource returns a Flow that re-emits on
 * table changes, and getAllNotebooks suspends. Priming reads join each priming row to its note
 * observer through the PRIMING_MODEL column list.
 */
package com.melrolio.torrelia.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.model.NoteObserver
import app.model.Notebook2
import app.model.Priming
import app.model.Tag2
import com.melrolio.torrelia.data.model.PrimingModel
import kotlinx.coroutines.flow.Flow

/**
 * DAO for the note observers and what hangs on them: notebooks, tags and priming.
 */
@Dao
interface TorreLiaDao {

    // NoteObserver

    @Query("SELECT * FROM NoteObserver WHERE id = :id")
    fun get(id: Long): List<NoteObserver>

    @get:Query("SELECT * FROM NoteObserver")
    val allNoteObservers: List<NoteObserver>

    /**
     * Matches rows whose externalId appears in the given list; the list size sets how many
     * parameters are bound, and an empty list matches nothing.
     */
    @Query("SELECT * FROM NoteObserver WHERE externalId IN (:externalIds)")
    fun getNoteObservers(externalIds: List<String>): List<NoteObserver>

    @Query("SELECT * FROM NoteObserver WHERE source = :source")
    fun getNoteObserversBySource(source: Long): List<NoteObserver>

    /**
     * With REPLACE, a row that clashes on a key is removed and the new one is written in its
     * place, so inserting an existing observer again overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(noteObservers: List<NoteObserver>)

    @Query("DELETE FROM NoteObserver WHERE id = :id")
    fun removeNoteObserverById(id: Long)

    @Query("DELETE FROM NoteObserver WHERE externalId = :externalId")
    fun removeNoteObserverByExternalId(externalId: String)

    @Update
    fun updateNoteObserver(note: NoteObserver)

    @Query("UPDATE NoteObserver SET content = :content WHERE externalId = :externalId")
    fun updateNoteObserverContent(externalId: String, content: String)

    /**
     * Compares the whole notebooks column to notebookId with =, so only rows holding exactly that
     * string match.
     */
    @Query("SELECT * FROM NoteObserver WHERE notebooks = :notebookId")
    fun getNoteObserversFromNotebook(notebookId: String): List<NoteObserver>?

    @Query("DELETE FROM NoteObserver WHERE notebooks = :notebookId")
    fun removeNoteObserversFromNotebook(notebookId: String)

    @Query("DELETE FROM NoteObserver")
    fun clearNoteObservers()

    /**
     * tag is used as the LIKE pattern exactly as given; wildcards such as % must be part of the
     * argument, and the delete below follows the same rule.
     */
    @Query("SELECT * FROM NoteObserver WHERE tags LIKE :tag")
    fun getNoteObserversFromTag(tag: String): List<NoteObserver>?

    @Query("DELETE FROM NoteObserver WHERE tags LIKE :tag")
    fun removeNoteObserversForTag(tag: String)

    // Notebook

    @Query("DELETE FROM Notebook WHERE guid = :id")
    fun removeNotebook(id: String)

    @Query("UPDATE Notebook SET name = :name WHERE guid = :id")
    fun updateNotebookName(id: String, name: String)

    @Query("UPDATE Notebook SET data = :data WHERE guid = :id")
    fun updateNotebookData(id: String, data: String)

    @Query("UPDATE Notebook SET lastSync = :lastSync WHERE guid = :id")
    fun updateNotebookLastSync(id: String, lastSync: Long)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertNotebooks(notebooks: List<Notebook2>)

    @Update
    fun updateNotebook(notebook: Notebook2)

    @Query("DELETE FROM Notebook")
    fun clearNotebooks()

    @Query("DELETE FROM Notebook WHERE source = :source")
    fun removeBySource(source: Int)

    @Query("SELECT * FROM Notebook WHERE parent = :parent")
    fun getNotebooksByParent(parent: String): List<Notebook2>

    @Query("SELECT * FROM Notebook WHERE source = :source")
    fun getNotebooksBySource(source: Int): List<Notebook2>

    /**
     * Unlike getNotebooksBySource, this returns a Flow that emits the current list and then emits
     * again whenever the Notebook table changes.
     */
    @Query("SELECT * FROM Notebook WHERE source = :source")
    fun notebooksBySource(source: Int): Flow<List<Notebook2>>

    @Query("SELECT * FROM Notebook")
    suspend fun getAllNotebooks(): List<Notebook2>

    @Query("SELECT * FROM Notebook WHERE guid = :id")
    fun getNotebookById(id: String): Notebook2?

    // Priming

    @get:Query("SELECT $PRIMING_MODEL FROM Priming JOIN NoteObserver ON Priming.noteObserverId = NoteObserver.id")
    val allPriming: List<PrimingModel>

    /**
     * This is an inner join, so a priming row whose noteObserverId has no matching NoteObserver
     * row is left out.
     */
    @Query("SELECT $PRIMING_MODEL FROM Priming JOIN NoteObserver ON Priming.noteObserverId = NoteObserver.id WHERE Priming.id = :id")
    fun getPrimingModel(id: Long): PrimingModel

    @Query("SELECT * FROM Priming WHERE id = :id")
    fun getPriming(id: Long): Priming

    @Update
    fun updatePriming(priming: Priming)

    /**
     * Writes step, lastSeen and started for one priming row in a single statement.
     */
    @Query("UPDATE Priming SET step = :step, lastSeen = :lastSeen, started = :started WHERE id = :id")
    fun updatePrimingStepAndStarted(id: Long, step: Int, lastSeen: Long, started: Long)

    /**
     * There is no WHERE clause, so the step of every priming row is reset.
     */
    @Query("UPDATE Priming SET step = 0")
    fun resetAllPrimingSteps()

    @Query("DELETE FROM Priming WHERE noteObserverId = :noteObserverId")
    fun deletePrimingFor(noteObserverId: Long)

    /**
     * No conflict strategy is given, so an insert that clashes on a key fails instead of replacing
     * the row.
     */
    @Insert
    fun insertPriming(priming: Priming)

    // Tag

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertTags(tags: List<Tag2>)

    @get:Query("SELECT * FROM Tag")
    val allTags: List<Tag2>

    @Query("DELETE FROM Tag")
    fun clearTags()

    @Query("DELETE FROM Tag WHERE source = 4")
    fun removeRoamTags()

    @Query("DELETE FROM Tag WHERE guid = :id")
    fun removeTag(id: String)

    /**
     * PRIMING_MODEL is a const so it can be spliced into the annotation query strings at compile
     * time. Its column order is also the order in which the implementation reads the result by
     * position.
     */
    companion object {
        /**
         * Column projection for PrimingModel: the priming row with its observer's id, title, tags
         * and content.
         */
        const val PRIMING_MODEL = "Priming.id AS id, NoteObserver.externalId AS externalId, " +
                "Priming.noteObserverId AS noteObserverId, Priming.type AS type, Priming.step AS step, " +
                "Priming.created AS created, Priming.started AS started, Priming.lastSeen AS lastSeen, " +
                "Priming.data AS data, NoteObserver.title AS title, NoteObserver.tags AS tags, " +
                "NoteObserver.content AS content"
    }
}
