package com.melrolio.torrelia.features.note.presentation

sealed class DialogAction {
    /**
     * Holds the text shown in a debug dialog; toString prints that text unchanged.
     */
    data class DebugDialog(val content: String) : DialogAction() {
        override fun toString(): String {
            return "DebugDialog(content=$content)"
        }
    }
}
