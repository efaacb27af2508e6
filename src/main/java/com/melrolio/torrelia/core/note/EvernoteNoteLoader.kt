/*
 * Turns one Evernote note into HTML for the chosen side of a card. load picks the text to show
 * from the note's recall, highlight, flashcard, spaced or note form, then parses it into a DOM.
 * processImageNodes then swaps each en-media element for an img element whose data URL holds bytes
 * from the resource repository. The DOM is written back out as HTML, and any resource that could
 * not be loaded marks the result Empty.
 */
package com.melrolio.torrelia.core.note

import android.text.TextUtils
import com.melrolio.torrelia.core.extensions.extractFlashCard
import com.melrolio.torrelia.core.extensions.getNodeSize
import com.melrolio.torrelia.core.extensions.hasFlashcardSeparator
import com.melrolio.torrelia.core.extensions.isHiddenByStyle
import com.melrolio.torrelia.core.extensions.isHighlight
import com.melrolio.torrelia.core.extensions.isNote
import com.melrolio.torrelia.core.extensions.isSpaced
import com.melrolio.torrelia.core.extensions.isSupportedImageType
import com.melrolio.torrelia.data.model.GenericNote
import com.melrolio.torrelia.data.repository.ResourceRepository
import java.io.StringReader
import java.io.StringWriter
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.OutputKeys
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import javax.xml.xpath.XPathConstants
import javax.xml.xpath.XPathFactory
import app.content.NoteContent
import org.w3c.dom.Document
import org.w3c.dom.Node
import org.xml.sax.InputSource

class EvernoteNoteLoader(private val resourceRepository: ResourceRepository) {
    private suspend fun processImageNodes(document: Document, note: GenericNote, maxImageWidth: Int): Boolean {
        var allSucess = true
        val mediaNodes = document.getElementsByTagName("en-media")
        // getElementsByTagName gives a live list that shrinks as nodes are replaced, so walking
        // from the end keeps the remaining indices valid.
        for (i in mediaNodes.length - 1 downTo 0) {
            val n1 = mediaNodes.item(i)
            if (!processImgTag(n1, note, document, maxImageWidth)) {
                // One failed image does not stop the loop; the other media nodes are still
                // replaced.
                allSucess = false
            }
        }
        return allSucess
    }

    // Replaces an en-media node with an img tag that carries the resource inline as base64
    private suspend fun processImgTag(
        node: Node,
        note: GenericNote,
        document: Document,
        maxImageWidth: Int
    ): Boolean {
        val builderFactory = DocumentBuilderFactory.newInstance()
        val mime_type = node.attributes.getNamedItem("type").nodeValue
        if (!mime_type.isSupportedImageType()) {
            // An unsupported type or a hidden node counts as success and leaves the en-media
            // element in place.
            return true
        }
        if (node.isHiddenByStyle()) {
            return true
        }
        val nodeSize = node.getNodeSize()
        // With a size of (320.0, 240.0) this gives width="320.0" height="240.0"; if either side is
        // zero or less, only width="600" is written when maxImageWidth is 600.
        val dimensions = if (nodeSize.first > 0.0 && nodeSize.second > 0.0) {
            "width=\"" + nodeSize.first + "\" height=\"" + nodeSize.second + "\""
        } else {
            "width=\"$maxImageWidth\""
        }

        val hash = node.attributes.getNamedItem("hash").nodeValue
        val paramBytes =
            resourceRepository.get(note.noteExternalId, hash, ResourceRepository.ResourceType.EVERNOTE)

        // With no bytes the en-media node stays and false makes load report Empty.
        if (paramBytes.isEmpty()) {
            return false
        }
        // The bytes are turned into a String as they are, not encoded here, so the data URL holds
        // whatever text they decode to.
        val src = "data:$mime_type;base64,${String(paramBytes)}"
        val distNode = builderFactory.newDocumentBuilder().parse(
            InputSource(
                StringReader(
                    "<img $dimensions src=\"$src\"/>"
                )
            )
        ).documentElement
        // The img element belongs to a separate document and must be imported before it can
        // replace a node in this one.
        val cpy = document.importNode(
            distNode, true
        )
        node.parentNode.replaceChild(cpy, node)
        return true
    }

    suspend fun load(side: NoteSide, note: GenericNote, maxImageWidth: Int): NoteContent {
        var noteContent = note.noteContent

        // Recall and highlight content come back wrapped in a div without XML parsing or image
        // replacement.
        if (note.noteRecall.isNotBlank() && side == NoteSide.Front) {
            return NoteContent("<div>${note.noteRecall}</div>", 1, NoteParseResult.Raw)
        }

        if (note.isHighlight()) {
            return NoteContent("<div>$noteContent</div>", 1, NoteParseResult.Raw)
        }

        if (noteContent.hasFlashcardSeparator()) {
            val card = noteContent.extractFlashCard()
            // Only the side asked for is kept, wrapped in a div so it parses with a single root.
            noteContent = "<div>${(if (side == NoteSide.Front) card.first else card.second)}</div>"
        } else if (note.isSpaced()) {
            noteContent = "<div>${note.noteContent}</div>"
        } else if (note.isNote()) {
            val title = TextUtils.htmlEncode(note.noteTitle)
            if (side == NoteSide.Front) {
                // The front of a plain note shows only the HTML-escaped title, so it holds no
                // media.
                noteContent = "<body><h3>$title</h3></body>"
            } else {
                // This matches only a bare "<en-note>" tag; an opening tag with attributes gets no
                // title.
                noteContent = noteContent.replace("<en-note>", "<en-note><h3>$title</h3>")
            }
        }

        // Evaluating "/" against the InputSource parses the text into a Document, so the content
        // must be well-formed XML or this throws.
        val document = XPathFactory.newInstance().newXPath().evaluate(
            "/",
            InputSource(StringReader(noteContent)),
            XPathConstants.NODE
        ) as Document
        val result = processImageNodes(document, note, maxImageWidth);
        val output = StringWriter()
        val transformer = TransformerFactory.newInstance().newTransformer()
        // HTML output writes img as a void element rather than a self-closed XML tag.
        transformer.setOutputProperty(OutputKeys.METHOD, "html")
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.setOutputProperty(OutputKeys.ENCODING, "utf-16");
        transformer.transform(
            DOMSource(document),
            StreamResult(output)
        )

        return NoteContent(
            output.toString(),
            1,
            if (!result) NoteParseResult.Empty else NoteParseResult.Raw
        )
    }
}
