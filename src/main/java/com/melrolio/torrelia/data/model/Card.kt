/*
 * Holds one card's front and back text, its title and its CardType.
 */
package com.melrolio.torrelia.data.model

data class Card(
    val front: String,
    val back: String,
    val title: String,
    val type: CardType,
)
