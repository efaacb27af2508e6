/*
 * Wraps the database's notebook DAO for Notebook2 records, imported here as Notebook. It covers
 * per-field updates, bulk insert, removal by id or source, and lookups by parent, source or id.
 * Most calls block and run on the caller's thread. getAll and getNotebookById suspend, and only
 * getNotebookById moves itself onto Dispatchers.IO. notebooksBySource returns a Flow for observing
 * changes, while getBySource returns a single list.
 */
package com.melrolio.torrelia.data.repository

import app.model.Notebook2 as Notebook
import com.melrolio.torrelia.data.db.TorreLiaDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

class NotebookRepository(private val database: TorreLiaDatabase) {

    fun remove(id: String) {
        database.dao().removeNotebook(id)
    }

    fun updateName(id: String, name: String) {
        database.dao().updateNotebookName(id, name)
    }

    fun updateNotebookData(id: String, data: String) {
        database.dao().updateNotebookData(id, data)
    }

    fun updateNotebookLastSync(id: String, lastSync: Long) {
        database.dao().updateNotebookLastSync(id, lastSync)
    }

    fun insert(notebooks: List<Notebook>) {
        database.dao().insertNotebooks(notebooks)
    }

    fun update(notebook: Notebook) {
        database.dao().updateNotebook(notebook)
    }

    fun clearAll() {
        database.dao().clearNotebooks()
    }

    fun clearBySource(source: Int) {
        database.dao().removeBySource(source)
    }

    fun getByParent(parent: String): List<Notebook> {
        return database.dao().getNotebooksByParent(parent)
    }

    fun getBySource(sourceId: Int): List<Notebook> {
        return database.dao().getNotebooksBySource(sourceId)
    }

    fun notebooksBySource(sourceId: Int): Flow<List<Notebook>> {
        return database.dao().notebooksBySource(sourceId)
    }

    suspend fun getAll(): List<Notebook> {
        return database.dao().getAllNotebooks()
    }

    suspend fun getNotebookById(id: String): Notebook? {
        // Switching to the IO dispatcher lets a main-thread coroutine await the lookup.
        return withContext(Dispatchers.IO) {
            return@withContext database.dao().getNotebookById(id)
        }
    }
}
