/*
 * Lists card kinds with fixed integer ids; from() returns null for an id such as 1.
 */
package com.melrolio.torrelia.data.model

enum class CardType(val id: Int) {
    FLASHCARD(2),
    SPACED(3);

    companion object {
        fun from(id: Int): CardType? {
            return values().firstOrNull { it.id == id }
        }
    }
}
