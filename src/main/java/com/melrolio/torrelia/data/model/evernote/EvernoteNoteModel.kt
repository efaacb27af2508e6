/*
 * Holds one Evernote note's content and metadata; tagGuids can be null, so readers must handle a
 * missing tag list.
 */
package com.melrolio.torrelia.data.model.evernote

data class EvernoteNoteModel(

    val guid: String,

    val title: String,

    val content: String,

    val tagGuids: List<String>?,

    val notebookGuid: String,

    val isActive: Boolean,

    val updated: Long,

    val updateSequenceNum: Int,

    val created: Long
)
