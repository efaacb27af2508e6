/*
 * Defines the sealed set of actions that the note presentation layer can dispatch. Dismiss and
 * Back are data-free singletons. Each other case is a data class, so two actions with equal fields
 * compare equal. Most cases are keyed by a note id or a spiral id, and each overrides toString to
 * print its fields.
 */
package com.melrolio.torrelia.features.note.presentation

import com.melrolio.torrelia.data.model.GenericNote

sealed class NoteAction {
    object Dismiss : NoteAction()
    object Back : NoteAction()
    data class ShowNote(val noteId: Long) : NoteAction() {
        override fun toString(): String {
            return "ShowNote(noteId=$noteId)"
        }
    }


    data class UpdatePattern(val spiralId: Long, val patternId: Int) : NoteAction() {
        override fun toString(): String {
            return "UpdatePattern(spiralId=$spiralId, patternId=$patternId)"
        }
    }

    /**
     * Equality and hashing cover both noteId and lastRetentionValue, so the same note answered
     * with different values gives unequal actions.
     */
    data class AnswerNote(val noteId: Long, val lastRetentionValue: Int) : NoteAction() {
        override fun toString(): String {
            return "Answer(noteId=$noteId, lastRetentionValue=$lastRetentionValue)"
        }
    }

    /**
     * The string form embeds the whole note through GenericNote's own toString.
     */
    data class UpdateSpaced(val note: GenericNote, val started: Boolean) : NoteAction() {
        override fun toString(): String {
            return "UpdateSpaced(note=$note, started=$started)"
        }
    }

    data class UpdateRecall(val spiralId: Long, val recall: String) : NoteAction() {
        override fun toString(): String {
            return "UpdateRecall(spiralId=$spiralId, recall=$recall)"
        }
    }

    data class UpdatePriming(val spiralId: Long, val priming: Boolean) : NoteAction() {
        override fun toString(): String {
            return "UpdatePriming(spiralId=$spiralId, priming=$priming)"
        }
    }

    /**
     * The content is printed in full, so long content yields an equally long string.
     */
    data class SendNoteDebug(val content: String) : NoteAction() {
        override fun toString(): String {
            return "SendNoteDebug(content=$content)"
        }
    }

    data class UpdateIgnore(val spiralId: Long, val ignore: Boolean) : NoteAction() {
        override fun toString(): String {
            return "UpdateIgnore(spiralId=$spiralId, ignore=$ignore)"
        }
    }
}
