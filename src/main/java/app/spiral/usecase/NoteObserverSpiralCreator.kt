/*
 * Creates review spirals for a newly observed note, choosing the route by its integer source.
 * fromNoteObserver takes one creation time and the default pattern from settings and passes both
 * down, so every spiral made in one call shares them. Source 2 gets a normal spiral titled from
 * the content preview. Source 3 gets one type-2 spiral per flashcard pair when flashcards exist,
 * otherwise a normal spiral. Other sources get a normal spiral with no title.
 */
package app.spiral.usecase

import app.model.NoteObserver
import app.util.NoteSourceType
import com.melrolio.torrelia.core.extensions.getOneNoteFlashcards
import com.melrolio.torrelia.core.extensions.hasOneNoteFlashcards
import com.melrolio.torrelia.core.extensions.getTitlePreview
import com.melrolio.torrelia.data.SettingsStore
import com.melrolio.torrelia.data.db.dao.Spiral
import com.melrolio.torrelia.data.repository.SpiralRepository
import org.joda.time.DateTime

class NoteObserverSpiralCreator(
    private val prefs: SettingsStore,
    private val spiralRepository: SpiralRepository
) {

    private fun generateForKindle(note: NoteObserver, defPattern: Int, createdTime: Long) {
        val title = note.content.getTitlePreview()
        spiralRepository.generateNormalSpiral(note, defPattern, createdTime, title)
    }

    private fun generateForOneNote(note: NoteObserver, defPattern: Int, createdTime: Long) {
        if (note.hasOneNoteFlashcards()) {
            val cards = note.getOneNoteFlashcards()
            cards.forEach {
                // Adaptive patterns are due at once; otherwise the pattern's first interval in
                // days sets the due time, so a first step of 3 puts it three days out.
                val dueTime = if (NoteSourceType.isPatternAdaptive(defPattern)) {
                    DateTime().millis
                } else {
                    DateTime().plusDays(NoteSourceType.getPattern(defPattern)[0]).millis
                }

                // -1 marks the spiral as not started when auto-start is off.
                val inQueue = if (prefs.isAutoStart) createdTime else -1L
                val data = "${it.first}|front|NC|back|${it.second}"

                val spiral = Spiral(
                    noteObserverId = note.id!!,
                    type = 2,
                    patternId = defPattern,
                    nextReview = dueTime,
                    started = inQueue,
                    created = createdTime,
                    data = data
                )
                spiralRepository.insertSpiral(spiral)
            }
        } else {
            spiralRepository.generateNormalSpiral(note, defPattern, createdTime)
        }

    }

    fun fromNoteObserver(note: NoteObserver) {
        val createdTime = DateTime().millis
        val defPattern = prefs.defaultPatternId
        when (note.source) {
            2 -> generateForKindle(note, defPattern, createdTime)
            3 -> generateForOneNote(note, defPattern, createdTime)
            else -> {
                spiralRepository.generateNormalSpiral(note, defPattern, createdTime)
            }
        }
    }
}
