package utils

import com.melrolio.torrelia.core.extensions.findOneNoteFlashcards

/**
 * Holds no rule of its own; findOneNoteFlashcards decides what counts as a card.
 */
object OneNoteUtils {
    /**
     * True when the page has a paragraph tagged as question or torrelia, the start of a card.
     */
    fun hasOneNoteFlashcards(content: String): Boolean = findOneNoteFlashcards(content).isNotEmpty()
}
