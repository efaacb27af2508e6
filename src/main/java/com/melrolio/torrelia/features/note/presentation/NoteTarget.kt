/*
 * Sealed set of note-screen targets; only Debug, carrying text content, exists.
 */
package com.melrolio.torrelia.features.note.presentation

sealed class NoteTarget {
    data class Debug(val content: String) : NoteTarget() {
        override fun toString(): String {
            return "DebugDialog(content=$content)"
        }
    }
}
