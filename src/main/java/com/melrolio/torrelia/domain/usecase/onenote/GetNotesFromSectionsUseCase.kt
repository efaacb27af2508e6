/*
 * Fetches OneNote notes for a list of sections concurrently and advances each section's lastSync
 * to the newest modification time among its notes that is not in the future, then saves the
 * section through notebookCenter. The no-argument get reads the observed sections from
 * notebookCenter and passes them to the list overload. Each section's request runs in its own
 * GlobalScope.async. The results are awaited in section order and joined into one list. A failed
 * request adds nothing and leaves that section's lastSync as it was.
 */
package com.melrolio.torrelia.domain.usecase.onenote

import app.model.Notebook2
import com.melrolio.torrelia.core.center.NotebookCenter
import com.melrolio.torrelia.data.dto.OneNoteDto
import com.melrolio.torrelia.data.model.DTOResult
import com.melrolio.torrelia.data.model.onenote.OneNoteModel
import com.melrolio.torrelia.domain.analytics.Analytics
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.joda.time.DateTime

class GetNotesFromSectionsUseCase(
  private val oneNoteDTO: OneNoteDto,
  private val notebookCenter: NotebookCenter,
  private val analytics: Analytics
) {

  /**
   * Get notes from observed (selected) sections
   */
  suspend fun get(): List<OneNoteModel> {
    val sections = notebookCenter.getObservedSections()
    return get(sections)
  }

  suspend fun get(sections: List<Notebook2>): List<OneNoteModel> {
    if (sections.isEmpty()) return emptyList()

    val deferredNotes = sections.map { section ->
      GlobalScope.async {
        val notesResult = oneNoteDTO.getNotesFromSection(section.guid, section.lastSync)
        when (notesResult) {
          is DTOResult.Success -> {
            // Starting from the old lastSync means the stored value never moves backward, e.g.
            // lastSync 100 with notes at 80 and 150 gives 150.
            var highestTimestamp: Long = section.lastSync
            val notes = notesResult.value
            if (notes.isNotEmpty()) {
              for (note in notes) {
                // Notes stamped in the future are left out of the maximum and only logged.
                if (DateTime(note.lastModified).isBeforeNow) {
                  highestTimestamp = Math.max(note.lastModified, highestTimestamp)
                }
                else {
                  analytics.breadcrumb("OneNote: found future lastModifiedDate")
                }
              }
            }
            // If no note counts, this keeps the previous lastSync.
            section.lastSync = highestTimestamp
            notebookCenter.update(section)
            notes
          }

          is DTOResult.Failure -> {
            listOf<OneNoteModel>()
          }
        }
      }
    }

    val notes = arrayListOf<OneNoteModel>()
    // Awaiting in list order keeps the notes grouped by input section order, and an exception
    // thrown inside any async block is rethrown here.
    deferredNotes.forEach { deferredNote ->
      notes.addAll(deferredNote.await())
    }

    return notes
  }

}
