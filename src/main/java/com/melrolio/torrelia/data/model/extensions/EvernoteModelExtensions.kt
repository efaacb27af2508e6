/*
 * Predicates over Evernote notes for tag, notebook, active state and highlight markup, where each
 * negated form simply inverts its positive one. The tag checks return false when the note has no
 * tag list, and hasTag also returns false for a null or empty identifier.
 */
package com.melrolio.torrelia.data.model.extensions

import com.melrolio.torrelia.data.model.evernote.EvernoteNoteModel

fun EvernoteNoteModel.doesNotHaveTag(tagIdentifier: String?): Boolean =
    !hasTag(tagIdentifier)

/**
 * True if the content holds either of the two inline highlight markers.
 */
fun EvernoteNoteModel.hasEvernoteHighlights() =
    content.contains(Static.evernoteHighlight) || content.contains(Static.evernoteHighlightVariant)

fun EvernoteNoteModel.hasTag(tagIdentifier: String?): Boolean =
    if (tagIdentifier.isNullOrEmpty() || tagGuids == null)
        false
    else tagGuids!!.contains(tagIdentifier)

fun EvernoteNoteModel.isIn(notebookGuids: List<String>): Boolean =
    notebookGuids.contains(notebookGuid)

fun EvernoteNoteModel.isInTags(tagGuids: List<String>): Boolean =
    if (this.tagGuids == null)
        false
    else this.tagGuids!!.intersect(tagGuids).isEmpty().not()

fun EvernoteNoteModel.isNotActive(): Boolean =
    !isActive

fun EvernoteNoteModel.isNotIn(notebookGuids: List<String>): Boolean =
    !this.isIn(notebookGuids)

fun EvernoteNoteModel.isNotInTags(tagGuids: List<String>): Boolean =
    !this.isInTags(tagGuids)

private object Static {
    const val evernoteHighlight = "evernote-highlight:true"
    const val evernoteHighlightVariant = "--en-highlight"
}
