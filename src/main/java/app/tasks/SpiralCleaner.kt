/*
 * Removes either a single spiral or its whole note observer, depending on the note's source.
 */
package app.tasks

import app.util.NoteSourceType
import com.melrolio.torrelia.data.repository.NoteObserverRepository
import com.melrolio.torrelia.data.repository.SpiralRepository

//Purpose of this class is to delete a note observer and clean up spirals accordingly
class SpiralCleaner(private val noteObserverRepository: NoteObserverRepository, private val spiralRepository: SpiralRepository) {

    /**
     * Kindle, Twitter and Markdown sources always drop the observer. OneNote, Evernote and Roam
     * drop only the spiral while the observer has others. Any other source changes nothing.
     */
    fun bySpiralId(sourceId: Int, noteObserverId: Long, spiralId: Long) {

        if (NoteSourceType.isKindle(sourceId) || NoteSourceType.isTwitter(sourceId) || NoteSourceType.isMarkdown(sourceId))
            deleteNoteObserver(noteObserverId)
        else if(NoteSourceType.isOneNote(sourceId) || NoteSourceType.isEvernote(sourceId) || NoteSourceType.isRoam(sourceId)){
            // For example, 3 spirals deletes only spiralId, while 1 deletes the whole observer.
            if(spiralRepository.getSpiralsForNoteObserver(noteObserverId).size > 1)
                deleteSpiral(spiralId)
            else
                deleteNoteObserver(noteObserverId)
        }
    }

    private fun deleteSpiral(spiralId: Long) {
        spiralRepository.delete(spiralId)
    }

    private fun deleteNoteObserver(noteObserverId: Long) {
        noteObserverRepository.removeNoteObserverById(noteObserverId)
    }
}
