/*
 * Passes note observer reads, inserts, updates and deletes straight to the database's dao(),
 * adding only wildcard patterns for the tag lookup and tag removal; nothing is cached, so every
 * call reaches the database.
 */
package com.melrolio.torrelia.data.repository

import app.model.NoteObserver
import com.melrolio.torrelia.data.db.TorreLiaDatabase

class NoteObserverRepository(private val database: TorreLiaDatabase) {

    /**
     * Takes the first row the dao returns for the id; first() throws when there is none, so
     * callers must pass an existing id.
     */
    fun get(id: Long): NoteObserver {
        return database.dao().get(id).first()
    }

    fun getAllNoteObservers(): List<NoteObserver> {
        return database.dao().allNoteObservers
    }

    fun getNoteObservers(externalIds: List<String>): List<NoteObserver> {
        return database.dao().getNoteObservers(externalIds)
    }

    fun getNoteObserversBySource(source: Long): List<NoteObserver> {
        return database.dao().getNoteObserversBySource(source)
    }

    fun insertNoteObserver(noteObservers: List<NoteObserver>) {
        database.dao().insert(noteObservers)
    }

    fun removeNoteObserverById(id: Long) {
        database.dao().removeNoteObserverById(id)
    }

    fun removeNoteObserverByExternalId(externalId: String) {
        database.dao().removeNoteObserverByExternalId(externalId)
    }

    fun updateNoteObserver(note: NoteObserver) {
        database.dao().updateNoteObserver(note)
    }

    fun updateNoteObserverContent(externalId: String, content: String) {
        database.dao().updateNoteObserverContent(externalId, content)
    }

    fun getNoteObserversFromNotebook(notebookId: String): List<NoteObserver>? {
        return database.dao().getNoteObserversFromNotebook(notebookId)
    }

    fun removeNoteObserversFromNotebook(notebookId: String) {
        database.dao().removeNoteObserversFromNotebook(notebookId)
    }

    fun clearAll() {
        database.dao().clearNoteObservers()
    }

    /**
     * Wraps the tag id in % on both sides, so the pattern matches the id anywhere in the stored
     * value, not only as a whole list entry.
     */
    fun getNoteObserversFromTag(tagId: String): List<NoteObserver>? {
        return database.dao().getNoteObserversFromTag("%$tagId%")
    }

    /**
     * Runs four separate deletes, one per pattern; e.g. tag "a" removes rows whose value is "a",
     * "a,b", "b,a" or "b,a,c".
     */
    fun removeNoteObserversForTag(tag: String) {
        // The tag must be a whole entry of the comma-separated list: alone, first, last or between.
        listOf(tag, "$tag,%", "%,$tag", "%,$tag,%").forEach { database.dao().removeNoteObserversForTag(it) }
    }
}
