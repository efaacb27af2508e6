package com.melrolio.torrelia.domain.extensions

import com.melrolio.torrelia.core.extensions.getTitlePreview as defaultName
import app.model.NoteObserver as NoteEntity
import app.notion.NotionCard as CardModel

/**
 * A card with a question gets type 2 and keeps it as title, while one without gets 0 and a name
 * built from its content. Tag ids become "notion:a,notion:b".
 */
internal fun NoteEntity.updateWith(card: CardModel) = this.copy(
    content = card.content,
    type = if (card.question != null) 2 else 0,
    title = (card.question ?: card.content.defaultName()),
    notebooks = card.notebook,
    tags = card.tags.joinToString(separator = ",") { "notion:" + it.id },
    sourceUpdated = card.lastEdit,
)
