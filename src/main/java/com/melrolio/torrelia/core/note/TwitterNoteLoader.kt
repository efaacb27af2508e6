/*
 * Inlines Twitter image URLs found in a note's content as data-URI img tags, each preceded by two
 * line breaks, and returns a NoteContent with source 5. Front-side recall text comes back wrapped
 * in a div; otherwise both sides render noteContent. Images go through the same fetch, getFrom,
 * scale and encode steps as RoamNoteLoader.
 */
package com.melrolio.torrelia.core.note

import android.graphics.BitmapFactory
import android.util.Base64
import android.util.Log
import app.content.NoteContent
import com.melrolio.torrelia.core.extensions.extractTwitterImages
import com.melrolio.torrelia.data.model.GenericNote
import com.melrolio.torrelia.data.repository.ResourceRepository

class TwitterNoteLoader(private val resourceRepository: ResourceRepository) {
    fun load(side: NoteSide, note: GenericNote, maxWidth: Int): NoteContent {

        // Content is used for the front side too, whereas the other loaders use noteTitle there.
        val noteText = note.noteContent

        if (note.noteRecall.isNotBlank() && side == NoteSide.Front) {
            return NoteContent(
                content = "<div>${note.noteRecall}</div>",
                source = 5,
                noteError = NoteParseResult.Raw
            )
        }

        val twitterUrls = noteText.extractTwitterImages()
        twitterUrls.forEach {
            resourceRepository.fetch(url = it, type = ResourceRepository.ResourceType.TWITTER)
        }

        var output = noteText

        twitterUrls.forEach { image ->

            resourceRepository.getFrom(image, ResourceRepository.ResourceType.TWITTER).let {

                if (it.first.isNotEmpty()) {

                    val extension = it.second

                    val bitmap = BitmapFactory.decodeByteArray(it.first, 0, it.first.size)

                    // Wider images are scaled to maxWidth keeping their aspect ratio. For example,
                    // 800x400 at maxWidth 400 gives height 200.0.
                    val style: String = if (bitmap.width > maxWidth) {
                        val aspectRatio: Double = bitmap.width.toDouble() / bitmap.height
                        val newHeight = maxWidth / aspectRatio
                        "width=\"$maxWidth\" height=\"$newHeight\""
                    } else ""

                    bitmap.recycle()

                    if (extension.isNotEmpty()) {
                        val encoded: ByteArray = Base64.encode(it.first, Base64.DEFAULT)
                        val base = "data:$extension;base64,${encoded.toString(Charsets.UTF_8)}"

                        val div = "<img $style src=\"${base}\"/>"

                        // Every occurrence of the URL is replaced, so a repeated URL shows the
                        // image each time.
                        output = output.replace(
                            oldValue = image,
                            newValue = "<br/><br/>$div"
                        )

                    } else {
                        // With no extension returned, the URL stays as plain text.
                        Log.e("lol", "no extension for : $image")
                    }
                }
            }
        }

        return NoteContent(output, 5, NoteParseResult.Raw)
    }
}
