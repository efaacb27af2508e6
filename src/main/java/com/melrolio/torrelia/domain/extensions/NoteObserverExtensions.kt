package com.melrolio.torrelia.domain.extensions

import com.melrolio.torrelia.core.extensions.defaultName
import notes.NoteEntity
import cards.CardModel

/**
 * A card with a title gets sourceType 2 and keeps that title, while one without gets 0 and a name
 * built from sourceId. Item ids become "notion:a,notion:b".
 */
internal fun NoteEntity.updateWith(card: CardModel) = this.copy(
    contentLength = card.contentLength,
    sourceType = if (card.title != null) 2 else 0,
    title = (card.title ?: card.sourceId.defaultName()),
    sourceId = card.sourceId,
    sourceUrl = card.items.joinToString(separator = ",") { "notion:" + it.id },
    collectedAt = card.collectedAt,
)
