/*
 * Keeps priming rows for notes. generateFrom creates them for a note, seenPriming and
 * restartPriming change a row's step, and getUnseenPriming picks rows whose step is zero or below.
 * Times are Joda DateTime milliseconds taken at call time.
 */
package com.melrolio.torrelia.data.repository

import app.content.extensions.getEvernoteHighlights
import app.content.extensions.hasEvernoteHighlights
import app.model.NoteObserver
import app.model.Priming
import com.melrolio.torrelia.data.db.TorreLiaDatabase
import com.melrolio.torrelia.data.model.GenericNote
import com.melrolio.torrelia.data.model.PrimingModel
import org.joda.time.DateTime

class PrimingRepository(private val database: TorreLiaDatabase) {
    fun getAllPriming(): List<PrimingModel> {
        return database.dao().allPriming
    }

    fun getPriming(id: Long): PrimingModel {
        return database.dao().getPrimingModel(id)
    }

    /**
     * A clean import passes -1 instead of the current time; both cases pass -1 and the note's last
     * review time.
     */
    fun restartPriming(note: GenericNote, cleanImport: Boolean = false) {
        database.dao().updatePrimingStepAndStarted(note.noteId, -1, note.lastReviewTime, if (cleanImport) -1 else DateTime().millis)
    }

    /**
     * Loads, edits and writes back the whole row; step 1 keeps it out of getUnseenPriming's
     * results.
     */
    fun seenPriming(id: Long) {
        val priming = database.dao().getPriming(id)
        priming.step = 1
        priming.lastSeen = DateTime().millis
        database.dao().updatePriming(priming)
    }

    fun resetAllPrimingSteps() {
        database.dao().resetAllPrimingSteps()
    }

    /**
     * Filters in memory after loading every row, so both step 0 and negative steps count as
     * unseen.
     */
    fun getUnseenPriming(): List<PrimingModel> {
        val priming = database.dao().allPriming
        val unseenPriming = ArrayList<PrimingModel>()

        for (prime in priming) {
            if (prime.step <= 0) {
                unseenPriming.add(prime)
            }
        }

        return unseenPriming
    }

    fun deleteFor(noteId: Long) {
        database.dao().deletePrimingFor(noteId)
    }

    /**
     * Writes one row per highlight with that highlight's text, or a single row with empty text
     * when there are none; all rows share one timestamp, and note.id!! throws if the note has no
     * id.
     */
    fun generateFrom(note: NoteObserver) {
        val now = DateTime().millis

        if (note.hasEvernoteHighlights()) {
            for (highlight in note.getEvernoteHighlights()) {
                database.dao().insertPriming(Priming(null, note.id!!, 1, 0, now, now, 0, highlight))
            }
        } else {
            database.dao().insertPriming(Priming(null, note.id!!, 0, 0, now, now, 0, ""))
        }
    }
}
