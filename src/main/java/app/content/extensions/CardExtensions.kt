/*
 * Builds a pipe-delimited front/back string and a hash identity for a card, choosing the text to
 * hash by card type.
 */
package app.content.extensions

import com.melrolio.torrelia.shared.extensions.md5
import com.melrolio.torrelia.data.model.Card
import com.melrolio.torrelia.data.model.CardType

fun Card.flashcardData() = "$front|front|NC|back|$back"

/**
 * Flashcards hash the first non-empty of title, front and back, while spaced cards always hash
 * back, even when it is empty.
 */
fun Card.hash() = when (type) {
    CardType.FLASHCARD -> if (title.isNotEmpty()) {
        title.md5()
    } else if (front.isNotEmpty()) {
        front.md5()
    } else {
        back.md5()
    }
    CardType.SPACED -> back.md5()
}

// helper extensions to check the type of a card
fun Card.isFlashcard() = type == CardType.FLASHCARD
fun Card.isSpaced() = type == CardType.SPACED
