package app.content.extensions

import app.util.HashUtils
import com.melrolio.torrelia.data.model.Card
import com.melrolio.torrelia.data.model.CardType

/**
 * Front and back are joined with fixed markers, so a pipe in either side is not escaped.
 */
fun Card.flashcardData() = "$front|front|NC|back|$back"

/**
 * The hash key prefers title, then front, then back; spaced cards always hash the back.
 */
fun Card.hash() = when (type) {
    CardType.FLASHCARD -> if (title.isNotEmpty()) {
        HashUtils.getMd5(title)
    } else if (front.isNotEmpty()) {
        HashUtils.getMd5(front)
    } else {
        HashUtils.getMd5(back)
    }
    CardType.SPACED -> HashUtils.getMd5(back)
}

// helper extensions to check the type of a card
fun Card.isFlashcard() = type == CardType.FLASHCARD
fun Card.isSpaced() = type == CardType.SPACED
