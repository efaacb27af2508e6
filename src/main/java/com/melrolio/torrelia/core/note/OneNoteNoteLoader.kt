/*
 * Turns a note into HTML for one side of a card. A recall text short-circuits the front, flashcard
 * content is split into question or answer, and other notes are parsed as XML. load builds the raw
 * markup, strips image alt attributes and parses it into a DOM. For non-flashcard notes with empty
 * inkML data, it shifts absolutely positioned body children toward the origin. It then swaps
 * supported OneNote resource images for inline base64 data URIs fetched from the resource
 * repository and serializes the DOM with the html output method. Parse errors are logged to
 * analytics and return the unparsed markup wrapped in a Parse result.
 */
package com.melrolio.torrelia.core.note

import com.melrolio.torrelia.core.extensions.extractFlashCard
import com.melrolio.torrelia.core.extensions.findAttributeValue
import com.melrolio.torrelia.core.extensions.getNodeSize
import com.melrolio.torrelia.core.extensions.hasFlashcardSeparator
import com.melrolio.torrelia.core.extensions.inkMLDataEmpty
import com.melrolio.torrelia.core.extensions.isNote
import com.melrolio.torrelia.core.extensions.isSupportedImageType
import com.melrolio.torrelia.core.extensions.removeImgAltAttrubutes
import app.content.NoteContent
import com.melrolio.torrelia.data.model.GenericNote
import com.melrolio.torrelia.data.repository.ResourceRepository
import com.melrolio.torrelia.domain.analytics.Analytics
import java.io.StringReader
import java.io.StringWriter
import java.io.Writer
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import javax.xml.transform.OutputKeys
import javax.xml.transform.Result
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import org.w3c.dom.Document
import org.w3c.dom.Node
import org.xml.sax.InputSource
import org.xml.sax.SAXParseException

class OneNoteNoteLoader(
    private val resourceRepository: ResourceRepository,
    private val analytics: Analytics
) {
    // Creates a parser factory that keeps DOCTYPE support but does not load external entities or DTDs.
    private fun newDocumentBuilderFactory(): DocumentBuilderFactory {
        val factory = DocumentBuilderFactory.newInstance()
        listOf(
            "http://xml.org/sax/features/external-general-entities",
            "http://xml.org/sax/features/external-parameter-entities",
            "http://apache.org/xml/features/nonvalidating/load-external-dtd"
        ).forEach { feature ->
            try {
                // An unsupported feature throws here; catching it per feature lets the remaining
                // features still be applied.
                factory.setFeature(feature, false)
            } catch (e: ParserConfigurationException) {
                // Feature not supported by this parser implementation.
            }
        }
        // With XInclude off, the parser does not pull in other documents through include elements.
        factory.isXIncludeAware = false
        return factory
    }
    // Calls action for each direct child whose style uses absolute positioning; canvas children are skipped when the flag is set.
    private fun goOverNodeStylesWithAbsolutePosition(
        node: Node,
        onlyFirstLevel: Boolean = true,
        action: (style: String, node: Node) -> Unit
    ) {
        for (i in 0 until node.childNodes.length) {
            val child = node.childNodes.item(i)

            if (child != null) {
                // With onlyFirstLevel false, canvas children are visited too; hasAttributes guards
                // the attributes access.
                if (child.hasAttributes() && (!onlyFirstLevel || child.nodeName != "canvas")) {
                    val styleNode = child.attributes.getNamedItem("style")
                    if (styleNode != null && styleNode.textContent.contains("position:absolute;")) {
                        // The attribute node itself is passed, so a caller that sets its
                        // textContent rewrites that element's style value in place.
                        action(styleNode.textContent, styleNode)
                    }
                }
            }
        }
    }

    private suspend fun processImageNodes(document: Document, note: GenericNote, imgWidth: Int) {
        val imgNodes = document.getElementsByTagName("img")
        val length = imgNodes.length
        // The count is read once; each replacement puts a new img where the old one stood, so the
        // live list keeps its length.
        for (i in 0 until length) {
            val imgNode = imgNodes.item(i)
            processImgTag(imgNode, note, document, imgWidth)
        }
    }

    // Replaces a OneNote resource image with an inline data URI image.
    private suspend fun processImgTag(imgNode: Node, note: GenericNote, document: Document, imgWidth: Int) {
        val dbFactory = newDocumentBuilderFactory()

        val dataSrcType = imgNode.attributes.getNamedItem("data-src-type")?.nodeValue ?: ""
        val style = imgNode.attributes.getNamedItem("style")?.nodeValue ?: ""

        if (!dataSrcType.isSupportedImageType()) {
            return
        }

        val (width, height) = imgNode.getNodeSize()
        // For example, a node measuring 300 by 200 gets width="300" height="200"; if either side
        // is zero, only the caller's imgWidth is written.
        val sizeString = if (width > 0 && height > 0) {
            "width=\"${width}\" height=\"${height}\""
        } else {
            "width=\"${imgWidth}\""
        }
        val src = imgNode.attributes.getNamedItem("src").nodeValue
        // The id is the path segment right after the resources marker; a src without that marker
        // makes the index lookup throw.
        val id = src.split("/onenote/resources/")[1].split("/").first()

        val imageContent = resourceRepository.get(
            note.noteExternalId,
            id,
            ResourceRepository.ResourceType.ONENOTE
        )

        // An empty resource leaves the original img untouched.
        if (imageContent.isNotEmpty()) {
            // The stored bytes are turned into a String and placed after ";base64," unchanged.
            val svgString =
                "data:$dataSrcType;base64,${String(imageContent)}"
            // The fragment comes from a separate parser, so it must be imported into this document
            // before replaceChild can accept it.
            val svgNode =
                document.importNode(
                    dbFactory.newDocumentBuilder()
                        .parse(InputSource(StringReader("<img $sizeString src=\"$svgString\" style=\"$style\"/>")))
                        .documentElement,
                    true
                )

            imgNode.parentNode.replaceChild(
                svgNode,
                imgNode
            )
        }
    }

    // Shifts absolutely positioned children of the body so the top-left-most one starts at 0,0.
    private fun removeAbsolutePositionFromFirstDiv(document: Document) {
        val body = document.getElementsByTagName("body")
        if (body.length > 0) {
            val bodyNode = body.item(0)
            // MAX_VALUE marks "no value found" and is checked before any rewrite.
            var minLeft = Int.MAX_VALUE
            var minTop = Int.MAX_VALUE

            // The first pass reads only first-level, non-canvas children. Lefts of 40 and 100 give
            // minLeft 40, so later passes turn them into 0 and 60.
            goOverNodeStylesWithAbsolutePosition(bodyNode) { style, _ ->
                style.findAttributeValue("left")?.toInt()?.let {
                    minLeft = minOf(minLeft, it)
                }

                style.findAttributeValue("top")?.toInt()?.let {
                    minTop = minOf(minTop, it)
                }
            }

            // This pass also covers canvas children, so they move by the same offset as their
            // siblings.
            goOverNodeStylesWithAbsolutePosition(bodyNode, false) { style, node ->
                style.findAttributeValue("left")?.toInt()?.let {
                    if (minLeft != Int.MAX_VALUE)
                        // The rewrite is a plain text replace on "left:<value>" inside the style
                        // string.
                        node.textContent = node.textContent.replace("left:${it}", "left:${it - minLeft}")
                }
            }
            // Top values are rewritten in their own pass, after the left values have been
            // rewritten.
            goOverNodeStylesWithAbsolutePosition(bodyNode, false) { style, node ->
                style.findAttributeValue("top")?.toInt()?.let {
                    if (minTop != Int.MAX_VALUE)
                        node.textContent = node.textContent.replace("top:${it}", "top:${it - minTop}")
                }
            }
        }
    }

    suspend fun load(
        side: NoteSide,
        note: GenericNote,
        imgWidth: Int
    ): NoteContent {
        // The recall text is returned without parsing or image processing.
        if (note.noteRecall.isNotBlank() && side == NoteSide.Front) {
            return NoteContent("<div>${note.noteRecall}</div>", 3, NoteParseResult.Raw)
        }

        val rawContent = when {
            // For flashcard content, the front shows the question and the back shows the answer.
            note.noteContent.hasFlashcardSeparator() -> {
                val (question, answer) = note.noteContent.extractFlashCard()
                "<div>${if (side == NoteSide.Front) { question } else { answer }}</div>"
            }
            // The front of a plain note shows only its title as a heading.
            note.isNote() && side == NoteSide.Front -> {
                "<body><h3>${note.noteTitle}</h3></body>"
            }
            else -> note.noteContent
        }

        val content = rawContent.removeImgAltAttrubutes()

        val parser = newDocumentBuilderFactory().newDocumentBuilder()
        val source = InputSource(StringReader(content))
        val document = try {
            parser.parse(source)
        } catch (e: SAXParseException) {
            analytics.logException("onenote_parsing_error", e)
            // The markup is returned as it was before parsing, and the Parse result carries it
            // too.
            return NoteContent(content, 3, NoteParseResult.Parse(content))
        }

        try {
            // Positions are normalized only for non-flashcard content whose inkML data is empty.
            if (!content.hasFlashcardSeparator() && content.inkMLDataEmpty()) {
                removeAbsolutePositionFromFirstDiv(document)
            }

            // Parsing each image fragment can throw SAXParseException, which the catch below
            // reports like a top-level parse error.
            processImageNodes(document, note, imgWidth)
        }catch (e: SAXParseException) {
            analytics.logException("onenote_parsing_error", e)
            return NoteContent(content, 3, NoteParseResult.Parse(content))
        }


        val domSource = DOMSource(document)
        val writer: Writer = StringWriter()
        return try {

            val result: Result = StreamResult(writer)
            val tf = TransformerFactory.newInstance()
            val transformer = tf.newTransformer()
            // The html output method serializes elements as HTML rather than as an XML document.
            transformer.setOutputProperty(OutputKeys.METHOD, "html")
            transformer.transform(domSource, result)
            NoteContent(writer.toString(), 3, NoteParseResult.Raw)
        } catch (e: SAXParseException) {
            // The fallback mirrors the parse-failure path and returns the pre-parse markup.
            analytics.logException("onenote_parsing_error", e)
            NoteContent(content, 3, NoteParseResult.Parse(content))
        }
    }
}
