/*
 * Pairs a batch of Evernote notes with that chunk's high update sequence number.
 */
package com.melrolio.torrelia.data.model.evernote

data class EvernoteChunkModel(

    val chunkHighUSN: Int,

    val notes: List<EvernoteNoteModel>
)
