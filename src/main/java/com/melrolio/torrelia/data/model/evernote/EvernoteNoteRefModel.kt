/*
 * A light reference to an Evernote note, with its guid, title and notebook guid but no content.
 */
package com.melrolio.torrelia.data.model.evernote

data class EvernoteNoteRefModel(

        val guid: String,

        val title: String,

        val notebookGuid: String
)
