/*
 * Reads and writes spiral rows tied to note observers through daoSpirals(), and decides their
 * start and first due time when they are created or restarted. Creation reads the auto start
 * setting from SettingsStore, and a start of -1 leaves a spiral unstarted. Adaptive patterns fall
 * due at once, others after the first day offset of their pattern. Listing methods map each
 * container type to a tag, notebook or all-spirals query, and review lists cut off at the start of
 * the next day.
 */
package com.melrolio.torrelia.data.repository

import app.model.NoteObserver
import app.util.NoteSourceType
import com.melrolio.torrelia.data.SettingsStore
import com.melrolio.torrelia.data.db.TorreLiaDatabase
import com.melrolio.torrelia.data.db.dao.Spiral
import com.melrolio.torrelia.data.model.GenericListItem.SpiralListItemType
import com.melrolio.torrelia.data.model.GenericNoteLight
import com.melrolio.torrelia.data.model.SpiralModel
import com.melrolio.torrelia.data.model.SpiralModelLight
import com.melrolio.torrelia.data.model.dashboard.SpiralModelBase
import com.melrolio.torrelia.shared.extensions.isKindleLink
import kotlinx.coroutines.flow.Flow
import org.joda.time.DateTime

class SpiralRepository(private val database: TorreLiaDatabase, private val prefs: SettingsStore) {
    fun getSpiral(spiralId: Long): SpiralModel {
        return database.daoSpirals().getSpiralModel(spiralId)
    }

    fun getSpiralsForNoteObserver(noteObserverId: Long): List<Spiral> {
        return database.daoSpirals().getSpiralsForNoteObserver(noteObserverId)
    }

    fun insertSpiral(spiral: Spiral) {
        database.daoSpirals().insertSpiral(spiral)
    }

    fun getAllSpiralsSync(): List<SpiralModelLight> {
        return database.daoSpirals().allSpiralModelsSync
    }

    /**
     * Tag types search by tag and notebook-like types, NOTION_DATABASE included, search by
     * notebook, both with the guid wrapped in % so it can match inside the stored value; SPIRAL
     * returns every spiral. The when has no else, so a new SpiralListItemType must be handled here
     * to compile.
     */
    fun getAllSpiralModelsSync(containerGuid: String, containerType: SpiralListItemType): List<SpiralModelLight> {
        return when (containerType) {
            SpiralListItemType.TAG, SpiralListItemType.TAG_ROAM,
            SpiralListItemType.TAG_MARKDOWN, SpiralListItemType.TAG_NOTION -> database.daoSpirals().getAllSpiralsByTagSync("%$containerGuid%")
            SpiralListItemType.NOTEBOOK, SpiralListItemType.BOOK,
            SpiralListItemType.SECTION, SpiralListItemType.TWITTER,
            SpiralListItemType.NOTION_PAGE, SpiralListItemType.NOTION_DATABASE_PAGE -> database.daoSpirals().getAllSpiralsByNotebookSync("%$containerGuid%")
            SpiralListItemType.SPIRAL -> database.daoSpirals().allSpiralModelsSync
            SpiralListItemType.NOTION_DATABASE -> database.daoSpirals().getAllSpiralsByNotebookSync("%$containerGuid%")
        }
    }

    /**
     * Same mapping as getAllSpiralModelsSync but suspending; NOTION_DATABASE uses the given page
     * ids when there are any, and otherwise passes the id without % wildcards, unlike the other
     * cases.
     */
    suspend fun getAllSpiralModels(id: String, type: SpiralListItemType, pages: List<String> = listOf()): List<SpiralModelLight> {
        return when (type) {
            SpiralListItemType.TAG, SpiralListItemType.TAG_ROAM,
            SpiralListItemType.TAG_MARKDOWN, SpiralListItemType.TAG_NOTION -> database.daoSpirals().getAllSpiralsByTag("%$id%")
            SpiralListItemType.NOTEBOOK, SpiralListItemType.BOOK,
            SpiralListItemType.SECTION, SpiralListItemType.TWITTER,
            SpiralListItemType.NOTION_PAGE, SpiralListItemType.NOTION_DATABASE_PAGE -> database.daoSpirals().getAllSpiralsByNotebook("%$id%")
            SpiralListItemType.SPIRAL -> database.daoSpirals().allSpiralModels
            SpiralListItemType.NOTION_DATABASE -> if (pages.isNotEmpty()) database.daoSpirals().getAllSpiralsFromNotebooks(pages) else database.daoSpirals().getAllSpiralsByNotebook(id)
        }
    }

    fun getUnreviewedSpirals(): List<SpiralModelLight> {
        return database.daoSpirals().unreviewedSpirals
    }

    /**
     * Example: at 15:00 on one day the cutoff is 00:00 on the next day in the default time zone,
     * so anything due later today is included.
     */
    fun getSpiralsForReviewLive(): Flow<List<SpiralModelLight>> {
        val dueDate = DateTime()

        // everything due before the start of tomorrow
        val tomorrow = dueDate.plusDays(1).withTimeAtStartOfDay()

        return database.daoSpirals().getSpiralsForReviewUntil(tomorrow.millis)
    }

    val allFilterableLive
        get() = database.daoSpirals().allFilterableLive

    fun getUnreviewedFilterableSpirals() =
        database.daoSpirals().unreviewedFilterableSpirals

    suspend fun getLeastMemorized(): List<SpiralModelBase>? {
        return database.daoSpirals().leastMemorized
    }

    fun getSpiralModelFlow(spiralId: Long): Flow<SpiralModel> {
        return database.daoSpirals().getSpiralModelFlow(spiralId)
    }

    /**
     * Same cutoff as getSpiralsForReviewLive, returned once as a list instead of a Flow.
     */
    fun getSpiralModelsForReview(): List<SpiralModelLight> {
        val dueDate = DateTime()

        // everything due before the start of tomorrow
        val tomorrow = dueDate.plusDays(1).withTimeAtStartOfDay()

        return database.daoSpirals().getSpiralModelsForReview(tomorrow.millis)
    }

    fun deleteFor(id: Long) {
        database.daoSpirals().deleteSpiralsFor(id)
    }

    fun delete(id: Long) {
        database.daoSpirals().deleteSpiral(id)
    }

    fun deleteByData(noteObserverId: Long, data: String) {
        // Loads every spiral of the note observer and deletes the matches one by one by id; id!!
        // throws on a row without an id.
        database.daoSpirals().getSpiralsForNoteObserver(noteObserverId).filter { it.data == data }.forEach { delete(it.id!!) }
    }

    /**
     * The start is now with auto start on and -1 otherwise; the due time is now for an adaptive
     * pattern, else now plus the pattern's first entry in days, e.g. 3 days later if it begins
     * with 3.
     */
    fun createSpiral(local: NoteObserver, pattern: Int, data: String, imageData: Int, title: String = "") {
        val now = DateTime().millis
        database.daoSpirals().insertSpiral(Spiral(null,
            local.id!!, pattern, imageData, null, 0,
            2.5, 0, 0, now, if (prefs.isAutoStart) now else -1, 0, data, title, "", -1,
            if (NoteSourceType.isPatternAdaptive(pattern)) now else DateTime().plusDays(NoteSourceType.getPattern(pattern)[0]).millis))
    }

    /**
     * Like createSpiral, but uses the caller's timestamp for creation and start and leaves image
     * data and title empty.
     */
    fun generateNormalSpiral(note: NoteObserver, pattern: Int, timestamp: Long, data: String = "") {
        // Roam notes that open in Kindle, or auto start being off, leave the spiral unstarted
        val started = if (NoteSourceType.isRoam(note.source) && note.content.isKindleLink() || !prefs.isAutoStart) -1L else timestamp
        database.daoSpirals().insertSpiral(Spiral(null,
            note.id!!, pattern, 0, null, 0,
            2.5, 0, 0, timestamp, started, 0, data, "", "", -1,
            if (NoteSourceType.isPatternAdaptive(pattern)) DateTime().millis else DateTime().plusDays(NoteSourceType.getPattern(pattern)[0]).millis))
    }

    fun updateTitle(spiralId: Long, title: String) {
        database.daoSpirals().updateTitle(spiralId, title)
    }

    fun updateIgnore(spiralId: Long, ignore: Boolean) {
        // Stored as 1 or 0.
        database.daoSpirals().updateIgnore(spiralId, if (ignore) 1 else 0)
    }

    fun updateData(spiralId: Long, data: String) {
        database.daoSpirals().updateData(spiralId, data)
    }

    fun updateRecall(spiralId: Long, recall: String) {
        database.daoSpirals().updateRecall(spiralId, recall)
    }

    fun deleteSpiralsForType(noteObserverId: Long, type: Int) {
        database.daoSpirals().deleteSpiralsForType(noteObserverId, type)
    }

    /**
     * Passes step -1 and a start of now for the note, keeping its pattern and last review time;
     * the next review is now for an adaptive pattern, or now plus the pattern's first day offset.
     */
    fun startSpacedRepetition(note: GenericNoteLight) {
        val patternId = note.notePatternId

        database.daoSpirals().updateSpiralStepAndStarted(note.noteId, -1, patternId,
            note.lastReviewTime, DateTime().millis, if (NoteSourceType.isPatternAdaptive(note.notePatternId)) {
                DateTime().millis
            } else {
                DateTime().plusDays(NoteSourceType.getPattern(patternId)[0]).millis
            })
    }

    /**
     * Passes -1 for both the start and the next review, which leaves the spiral unstarted with no
     * due date.
     */
    fun stopSpacedRepetition(note: GenericNoteLight) {
        database.daoSpirals().updateSpiralStepAndStarted(note.noteId, -1, note.notePatternId,
            note.lastReviewTime, -1, -1)
    }

    /**
     * Does nothing when the pattern is unchanged; a started spiral is rescheduled from now through
     * startSpacedRepetition and an unstarted one is reset through stopSpacedRepetition, both
     * working on the loaded model.
     */
    fun updatePattern(spiralId: Long, pattern: Int) {
        val spiral = getSpiral(spiralId)

        if (spiral != null && spiral.patternId != pattern) {
            spiral.patternId = pattern

            if (spiral.started > 0) {
                // re-schedule if started
                startSpacedRepetition(spiral)
            } else {
                // reset if not started
                stopSpacedRepetition(spiral)
            }
        }
    }
}
