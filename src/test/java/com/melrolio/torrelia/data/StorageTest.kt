/*
 * Tests the storage layer on an in-memory Room database: repositories, card creation, retention
 * rescheduling, tag removal, logs and settings. Each test writes through a repository or DAO and
 * asserts on what a query returns, so it covers both the write path and how rows are mapped back.
 * A new instance per test gives each test its own empty database, which is closed after it.
 */
package com.melrolio.torrelia.data

import android.app.Application
import androidx.room.Room
import app.model.NeuraLog
import app.model.NoteObserver
import app.spiral.usecase.NoteObserverSpiralCreator
import com.melrolio.torrelia.data.db.TorreLiaDatabase
import com.melrolio.torrelia.data.db.dao.Spiral
import com.melrolio.torrelia.data.repository.LogRepository
import com.melrolio.torrelia.data.repository.NoteObserverRepository
import com.melrolio.torrelia.data.repository.RetentionRepository
import com.melrolio.torrelia.data.repository.SpiralRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.joda.time.Days
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StorageTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * allowMainThreadQueries lets the synchronous repository calls run on the test thread, which
     * Room would otherwise reject.
     */
    private val db = Room.inMemoryDatabaseBuilder(app, TorreLiaDatabase::class.java).allowMainThreadQueries().build()
    private val prefs = SettingsStore(app)
    private val notes = NoteObserverRepository(db)
    private val spirals = SpiralRepository(db, prefs)
    private val retention = RetentionRepository(db)

    @After
    fun close() = db.close()

    /**
     * Inserts one note and reads it back by externalId, so the returned copy carries the id the
     * database assigned; single() fails unless exactly one row matches.
     */
    private fun storedNote(externalId: String): NoteObserver {
        notes.insertNoteObserver(listOf(NoteObserver(externalId = externalId, source = 6, sourceUpdated = "",
            created = 1, title = "Capital", content = "Paris", tags = "markdown:geo", notebooks = "")))
        return notes.getNoteObservers(listOf(externalId)).single()
    }

    /**
     * Counts calendar days from the start of today to the start of the target day, so the time of
     * day of either instant cannot shift the result.
     */
    private fun daysUntil(millis: Long) =
        Days.daysBetween(DateTime().withTimeAtStartOfDay(), DateTime(millis).withTimeAtStartOfDay()).days

    @Test
    fun cardMadeFromNoteObserver_readsBackAsSpiralModelWithItsNote() {
        prefs.defaultPatternId = 0
        NoteObserverSpiralCreator(prefs, spirals).fromNoteObserver(storedNote("md-1"))

        val light = spirals.getUnreviewedSpirals().single()
        val model = spirals.getSpiral(light.id)
        // A card made from a note has no title or recall of its own, and the title and content
        // come from the note.
        assertEquals(listOf("Capital", "Paris", "", ""), listOf(model.noteTitle, model.noteContent, model.getSpiralTitle(), model.noteRecall))
        assertEquals(listOf("markdown:geo"), model.noteTags)
        // Pattern 0 comes from the defaultPatternId set above, and the first review falls one
        // calendar day from today.
        assertEquals(listOf(0, 6, 1), listOf(model.notePatternId, model.noteObserverSource, daysUntil(model.nextReview)))
        assertEquals(model.noteObserverId, spirals.getSpiralsForNoteObserver(model.noteObserverId).single().noteObserverId)
    }

    @Test
    fun storeRetention_reschedulesByPatternSm2AndRetentionFormula() {
        val note = storedNote("md-2")
        // The card starts six days ago, so its schedule below is measured from a past start rather
        // than from today.
        val started = DateTime().minusDays(6).millis
        spirals.insertSpiral(Spiral(noteObserverId = note.id!!, patternId = 0, created = started, started = started, nextReview = 0))
        spirals.createSpiral(note, 3, "sm2", 0)
        spirals.createSpiral(note, 1, "formula", 0)
        // The destructuring relies on getSpiralsForNoteObserver returning the three cards in the
        // order they were made.
        val (fixed, sm2, formula) = spirals.getSpiralsForNoteObserver(note.id!!).map { it.id!! }

        // The fixed card gets two records, and its stored retention must end as the later value,
        // 80.
        retention.storeRetention(fixed, 40, 1)
        retention.storeRetention(fixed, 80, 2)
        retention.storeRetention(sm2, 100, 1)
        retention.storeRetention(formula, 50, 1)

        val (a, b, c) = spirals.getSpiralsForNoteObserver(note.id!!)
        // After its records, the fixed card's next review falls 15 days after its start, not 15
        // days after today.
        assertEquals(listOf<Any>(1, 80L, 15), listOf(a.step, a.retention, Days.daysBetween(DateTime(started), DateTime(a.nextReview)).days))
        // The ease factor is rounded to one decimal before comparing, so floating-point error
        // cannot break the equality.
        assertEquals(listOf(1, 2.6, 1), listOf(b.repetition, Math.round(b.easeFactor * 10) / 10.0, daysUntil(b.nextReview)))
        assertEquals(11, daysUntil(c.nextReview))
        // All four records stay as history, while allCurrent yields one value per card, the
        // latest, so the fixed card shows 80 and not 40.
        assertEquals(4, retention.getAllSince(0).size)
        val current = runBlocking { retention.allCurrent.first() }
        assertEquals(listOf(80, 100, 50), current.sortedBy { it.spiralId }.map { it.value })
    }

    @Test
    fun removingATag_removesTheNotesCarryingThatWholeTagOnly() {
        listOf("a" to "markdown:#bio", "b" to "markdown:#biology", "c" to "markdown:#anatomy,markdown:#bio", "d" to "markdown:#bio,markdown:#cells")
            .forEach { (id, tags) -> notes.insertNoteObserver(listOf(NoteObserver(externalId = id, source = 6, sourceUpdated = "",
                created = 1, title = id, content = "", tags = tags, notebooks = ""))) }
        // Matching is by whole comma-separated tag: a, c and d are removed wherever #bio sits in
        // their list, while b's #biology survives even though it starts with the same text.
        notes.removeNoteObserversForTag("markdown:#bio")
        assertEquals(listOf("b"), notes.getAllNoteObservers().map { it.externalId })
    }

    @Test
    fun logs_areKeptFilteredByTypeAndClearedBeforeADate() {
        val logs = LogRepository(prefs, db)
        // This entry is inserted straight through the DAO with a timestamp eight days back, so
        // clearBefore has something older than its cutoff.
        db.daoLog().insert(NeuraLog(data = "old", timestamp = DateTime().minusDays(8).millis, type = 0, snapshot = ""))
        logs.log("plain")
        logs.logAnalytics("event")
        logs.logException("failed", RuntimeException("boom"))

        // Filtering on type 1 returns only the logException entry, whose data is the message
        // followed by a description of the exception.
        val errors = runBlocking { logs.getLogs(listOf(1)).first() }
        assertEquals(listOf("failed Exception(msg = boom, cause = null)"), errors.map { it.data })
        // The entry's snapshot text includes a JSON field _isPremium set to false.
        assertTrue(errors.single().snapshot.contains("\"_isPremium\":false"))

        // A cutoff seven days back removes only the eight-day-old entry and keeps the three just
        // written.
        logs.clearBefore(DateTime().minusDays(7).millis)
        assertEquals(setOf("plain", "event", "failed Exception(msg = boom, cause = null)"),
            runBlocking { logs.getAllLogs() }.map { it.data }.toSet())
        // clearAll returns how many entries it deleted, here the three that remain.
        assertEquals(3, runBlocking { logs.clearAll() })
    }

    @Test
    fun setting_isReadBackByANewStore_andEachWriteIsSignalled() {
        // prefsChanged acts as a counter: each setter write adds one, so two writes raise it by
        // two.
        val before = prefs.prefsChanged.value
        prefs.markdownSpacedTag = "review"
        prefs.todaysQueueLimit = 20
        assertEquals(before + 2, prefs.prefsChanged.value)

        // A second store over the same app reads back the saved values, and defaultPatternId,
        // never written in this test, reads 3.
        val reopened = SettingsStore(app)
        assertEquals(listOf<Any>("review", 20, 3), listOf(reopened.markdownSpacedTag, reopened.todaysQueueLimit, reopened.defaultPatternId))
    }
}
