/*
 * Builds display HTML for one side of a note. The front uses the recall text when it is not blank,
 * otherwise the title; the back uses the content. Newlines become <br/> and leading breaks are
 * dropped. Each image marker is then replaced by an inline base64 img tag with bytes from the
 * resource repository, or removed when the repository returns no bytes.
 */
package com.melrolio.torrelia.core.note

import android.graphics.BitmapFactory
import android.util.Base64
import com.melrolio.torrelia.data.model.GenericNote
import com.melrolio.torrelia.data.repository.ResourceRepository
import app.content.NoteContent
import com.melrolio.torrelia.core.note.NoteParseResult.Raw

class NotionNoteLoader(
    private val resourceRepository: ResourceRepository,
) {
    suspend fun load(
        side: NoteSide,
        note: GenericNote,
        maxImageWidth: Int,
    ): NoteContent {
        // A non-blank recall on the front is returned as-is, with no break or image processing.
        if (note.noteRecall.isNotBlank() && side == NoteSide.Front) {
            return NoteContent(note.noteRecall, 7, Raw)
        }

        var resultNoteContent = if (side == NoteSide.Front) {
            note.noteTitle
        } else {
            note.noteContent
        }.replace("\n", "<br/>")
        // The check trims the text, but replaceFirst removes the first <br/> wherever it is, so
        // any leading whitespace stays.
        while (resultNoteContent.trim().startsWith("<br/>")) {
            resultNoteContent = resultNoteContent.replaceFirst("<br/>", "")
        }

        if (!resultNoteContent.contains("torrelia-image-block-start")) {
            return NoteContent(resultNoteContent, 7, Raw)
        }

        // The lazy group keeps adjacent markers as separate matches, each capturing one image id.
        val regex = Regex("torrelia-image-block-start(.*?)torrelia-image-block-end")

        for (match in regex.findAll(resultNoteContent)) {
            val imgId = match.value
                .replace("torrelia-image-block-start", "")
                .replace("torrelia-image-block-end", "")

            val bytes = resourceRepository.get(
                note.noteExternalId,
                imgId,
                ResourceRepository.ResourceType.NOTION,
                false
            )

            if (bytes.isNotEmpty()) {
                val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)

                // Scale down only images wider than the allowed width, keeping the aspect ratio
                val imageWidth = if (bitmap != null && bitmap.width > maxImageWidth) {
                    "width=\"$maxImageWidth\" height=\"${maxImageWidth / (bitmap.width / bitmap.height.toDouble())}\""
                } else {
                    ""
                }
                bitmap?.recycle()

                val imgBase64 = Base64.encode(bytes, 0).toString(Charsets.UTF_8)

                // replace swaps every copy of this marker, so a repeated id is handled on its
                // first match.
                resultNoteContent = resultNoteContent.replace(
                    match.value,
                    "<img $imageWidth src=\"data:jpg;base64,$imgBase64\"/>"
                )
            } else {
                resultNoteContent = resultNoteContent.replace(match.value, "")
            }
        }

        return NoteContent(resultNoteContent, 7, Raw)
    }
}
