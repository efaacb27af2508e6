/*
 * Inlines Roam images into one side of a note as data-URI img tags and returns a NoteContent with
 * source 4. Front-side recall text is returned unchanged. Otherwise $$ is collapsed to $, every
 * image link is fetched, and each is then read back with getFrom, measured and swapped into the
 * text.
 */
package com.melrolio.torrelia.core.note

import android.graphics.BitmapFactory
import android.util.Base64
import android.util.Log
import app.content.NoteContent
import com.melrolio.torrelia.core.extensions.extractRoamImages
import com.melrolio.torrelia.core.extensions.getImageLink
import com.melrolio.torrelia.data.model.GenericNote
import com.melrolio.torrelia.data.repository.ResourceRepository

class RoamNoteLoader(private val resourceRepository: ResourceRepository) {

    suspend fun load(side: NoteSide, note: GenericNote, maxWidth: Int): NoteContent {

        if (note.noteRecall.isNotBlank() && side == NoteSide.Front) {
            return NoteContent(
                content = note.noteRecall,
                source = 4,
                noteError = NoteParseResult.Raw
            )
        }

        val noteText = if (side == NoteSide.Front) note.noteTitle else note.noteContent
        val bodyHtml = noteText.replace("\$\$", "\$")

        // Handle Images ( eg: ![]((VP7LFk-VS))
        // ResourceType.ROAM

        val roamImages = bodyHtml.extractRoamImages()
        // Every image is requested before any is read back with getFrom below.
        roamImages.forEach {
            resourceRepository.fetch(url = it.getImageLink(), type = ResourceRepository.ResourceType.ROAM)
        }

        var output = bodyHtml

        roamImages.forEach { image ->

            resourceRepository.getFrom(image.getImageLink(), ResourceRepository.ResourceType.ROAM).let {

                if (it.first.isNotEmpty()) {

                    val extension = it.second
                    val bitmap = BitmapFactory.decodeByteArray(it.first, 0, it.first.size)

                    // Only images wider than maxWidth get a size. For example, 1200x600 with
                    // maxWidth 600 gives ratio 2.0 and height 300.0, written as a Double.
                    val style: String = if (bitmap.width > maxWidth) {
                        val aspectRatio: Double = bitmap.width.toDouble() / bitmap.height
                        val newHeight = maxWidth / aspectRatio
                        "width=\"$maxWidth\" height=\"$newHeight\""
                    } else ""

                    // The bitmap serves only for its dimensions.
                    bitmap.recycle()

                    if (extension.isNotEmpty()) {
                        val encoded: ByteArray = Base64.encode(it.first, Base64.DEFAULT)
                        // The pair's second value sits straight after data:, filling the whole
                        // media-type slot. Base64.DEFAULT wraps the output with line breaks.
                        val base = "data:$extension;base64,${encoded.toString(Charsets.UTF_8)}"
                        output = output.replace(
                            oldValue = image,
                            newValue = "<img $style src=\"${base}\"/>"
                        )
                    } else {
                        // The link text stays in the output.
                        Log.e("lol", "no extension for : $image")
                    }
                }
            }
        }

        return NoteContent(output, 4, NoteParseResult.Raw)
    }
}
