/*
 * Helpers for notes: this code pulls question/answer pairs out of OneNote XML, sorts
 * GenericNoteLight records by source code and spiralType, and turns Roam and markdown text into
 * HTML with marks, links, tags and code blocks. It also reads DOM node attributes, compares dates
 * and maps a score to a colour. Nothing here keeps mutable state; the separator constant and the
 * MIME list are the only shared values. applyRoamStyling is the main pipeline and calls
 * applyCodeBackticks and then applyWebLinks. applyTitle relies on shouldShowTitle and
 * extractFlashCard, and isOkWithCurrentFilter relies on isNote, isFlashcard and isHighlight.
 */
package com.melrolio.torrelia.core.extensions

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.TextView
import com.google.android.material.animation.ArgbEvaluatorCompat
import com.melrolio.torrelia.data.model.GenericNote
import com.melrolio.torrelia.data.model.GenericNoteLight
import com.melrolio.torrelia.data.model.onenote.OneNoteModel
import flashcards.parser.isFlashcardEmoji
import java.io.File
import java.net.URLDecoder
import java.util.Locale
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.model.NoteObserver
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import org.jsoup.Jsoup
import org.jsoup.parser.Parser
import org.w3c.dom.Node
import app.util.NoteSourceType
import utils.OneNoteUtils
import com.melrolio.torrelia.data.model.extensions.splitIgnoreEmpty

/**
 * extractFlashCard splits note content on this marker into front and back, and
 * hasFlashcardSeparator tests for it.
 */
private const val FLASHCARD_SEPARATOR = "|front|NC|back|"

/**
 * Matching is exact and case-sensitive, so "image/webp" or "IMAGE/PNG" are not supported.
 */
private val supportedMimeTypes = listOf("image/jpg", "image/jpeg", "image/png", "image/gif")

/**
 * Every p element whose data-tag word list contains question or torrelia becomes one card, with
 * its text as the front. Tracing <div><p data-tag="question">Q</p><p>A</p></div>: the tagged p is
 * the first child, so it is removed and the parent's remaining inner HTML gives ("Q", "<p>A</p>").
 */
fun findOneNoteFlashcards(content: String): List<Pair<String, String>> {
    // The XML parser keeps elements as written, without HTML normalisation, so sibling and parent
    // positions match the stored content.
    val oneNoteSoup = Jsoup.parse(content, "", Parser.xmlParser())
    val defaultQuestionFlashcards = oneNoteSoup.select("p[data-tag~=question]")
    val torreLiaFlashcards = oneNoteSoup.select("p[data-tag~=torrelia]")
    // Combining the two selections as a set means a paragraph tagged both as question and
    // torrelia gives only one card.
    val oneNoteFlashcards = defaultQuestionFlashcards.union(torreLiaFlashcards)
    val flashcards = ArrayList<Pair<String, String>>()
    oneNoteFlashcards.forEach { item ->
        val front = item.text()
        val backBuilder = StringBuilder("")
        // When a previous sibling exists, the back is only the next sibling. An img is serialised
        // whole because it has no inner HTML.
        if (item.previousElementSibling() != null) {
            val next = item.nextElementSibling()
            if (next != null) {
                if (next.tagName() == "img") {
                    backBuilder.append(next.toString())
                } else {
                    backBuilder.append(next.html())
                }
            }
        } else {
            // The first paragraph holds the question, so the rest of the parent is the answer
            val parent = item.parent()!!
            // This removes the question paragraph from the parsed tree, so the following html()
            // call leaves it out. It changes only this parsed copy, not the content string.
            parent.children()[0].remove()
            backBuilder.append(parent.html())
        }
        val takeAway = Pair(front, backBuilder.toString())
        flashcards.add(takeAway)
    }

    return flashcards
}

fun getSupportedMimeTypes(): List<String> {
    return supportedMimeTypes
}

fun String.isSupportedImageType(): Boolean {
    return supportedMimeTypes.contains(this)
}

/**
 * A content URI gives the DISPLAY_NAME of the first query row. A file URI gives the last path
 * segment. Any other or null scheme, an empty cursor or any exception during the query gives null.
 */
fun Uri.getFilename(contentResolver: ContentResolver): String? {
    var result: String? = null
    if (scheme != null) {
        when (scheme) {
            ContentResolver.SCHEME_CONTENT -> {
                try {
                    val cursor = contentResolver.query(this, null, null, null, null)
                    cursor?.apply {
                        result = if (moveToFirst()) {
                            getString(getColumnIndex(OpenableColumns.DISPLAY_NAME))
                        } else null

                        close()
                    }
                } catch (_: Exception) {
                }
            }
            ContentResolver.SCHEME_FILE -> {
                // A file URI with no path gives File("").name, which is an empty string.
                result = File(path ?: "").name
            }
        }
    }
    return result
}

fun OneNoteModel.getOneNoteFlashcards(): List<Pair<String, String>> {
    return findOneNoteFlashcards(content)
}

fun OneNoteModel.hasOneNoteFlashcards(): Boolean {
    return OneNoteUtils.hasOneNoteFlashcards(content)
}

fun NoteObserver.getOneNoteFlashcards(): List<Pair<String, String>> {
    return findOneNoteFlashcards(content)
}

fun NoteObserver.hasOneNoteFlashcards(): Boolean {
    return OneNoteUtils.hasOneNoteFlashcards(content)
}

/**
 * The four source checks below compare noteObserverSource with fixed numbers 1 to 4. hasTitle and
 * the Int forms at the end go through NoteSourceType instead.
 */
fun GenericNoteLight.isEvernote(): Boolean {
    return noteObserverSource == 1
}

fun GenericNoteLight.isKindle(): Boolean {
    return noteObserverSource == 2
}

fun GenericNoteLight.isOneNote(): Boolean {
    return noteObserverSource == 3
}

fun GenericNoteLight.isRoam(): Boolean {
    return noteObserverSource == 4
}

fun GenericNoteLight.isAdaptive(): Boolean {
    return NoteSourceType.isPatternAdaptive(notePatternId)
}

/**
 * A record with spiralType 0 and a non-blank noteRecall counts as a flashcard, and isNote then
 * rejects it. So the two filters never both accept one record.
 */
fun GenericNoteLight.isFlashcard(): Boolean {
    return spiralType == 2 || getNoteType() == 2 || noteRecall.isNotBlank()
}

fun GenericNoteLight.isHighlight(): Boolean {
    return spiralType == 1
}

fun GenericNoteLight.isNote(): Boolean {
    return spiralType == 0 && noteRecall.isBlank()
}

/**
 * Filter 1 keeps highlights, 2 notes and 3 flashcards. Every other value, such as 0, lets every
 * record through.
 */
fun GenericNoteLight.isOkWithCurrentFilter(savedFilter: Int): Boolean {
    when (savedFilter) {
        2 -> {
            return isNote()
        }
        3 -> {
            return isFlashcard()
        }
        1 -> {
            return isHighlight()
        }
    }
    return true
}

fun GenericNoteLight.isSpaced(): Boolean {
    return spiralType == 3
}

fun GenericNoteLight.shouldShowTitle(): Boolean {
    return hasTitle() || isFlashcard()
}

fun GenericNoteLight.hasTitle(): Boolean {
    return spiralType == 0 &&
            (NoteSourceType.isOneNote(noteObserverSource) || NoteSourceType.isEvernote(noteObserverSource))
}

/**
 * Both instants are cut to the start of their day in the default zone before counting. A start
 * yesterday at 23:59 checked today at 00:01 gives 1. A start today or in the future gives 0 or
 * less, which is reported as -1.
 */
fun GenericNoteLight.getDayCountSinceStarted(): Int {
    val today = DateTime().withTimeAtStartOfDay()
    val startedNoteAt: DateTime = DateTime(noteStarted).withTimeAtStartOfDay()
    val daysSinceStartedNoteToUTCDate: Int = Days.daysBetween(startedNoteAt, today).days
    return if (daysSinceStartedNoteToUTCDate > 0) daysSinceStartedNoteToUTCDate else -1
}

/**
 * The -1 from getDayCountSinceStarted is passed on unchanged to
 * NoteSourceType.getIndexReachedSinceStarted.
 */
fun GenericNoteLight.getPatternIndexReachedSinceStarted(): Int {
    val daysSinceStarted = getDayCountSinceStarted()
    val pattern = NoteSourceType.getPattern(notePatternId)
    return NoteSourceType.getIndexReachedSinceStarted(daysSinceStarted, pattern)
}

/**
 * The title text is picked in this order: noteRecall if not blank, then the front part of
 * separator-split content, then noteTitle.
 */
fun GenericNote.applyTitle(title: TextView) {
    if (shouldShowTitle()) {
        title.visibility = View.VISIBLE
        title.text = if (noteRecall.isNotBlank())
            noteRecall
        else if (noteContent.hasFlashcardSeparator())
            noteContent.extractFlashCard().first
        else noteTitle
    } else {
        title.visibility = View.GONE
    }
}

fun String.splitFilteringEmpty(): List<String> {
    return split(",").filter { it.isNotEmpty() }
}

fun String.hasInkML(): Boolean {
    return contains("<inkml:") && !inkMLDataEmpty()
}

fun String.inkMLDataEmpty(): Boolean {
    return contains("<inkml:definitions />")
}

/**
 * Two or more dollar signs anywhere count, so "$5 and $6" is reported as possible LaTeX.
 */
fun String.potentiallyLatex(): Boolean {
    return countOccurrences('$') > 1
}

/**
 * A markdown source counts as having images whatever its content holds.
 */
fun GenericNote.hasImages(): Boolean {
    return hasEvernoteImages() || hasRoamImages() || hasImgTag() || hasTwitterImages() ||
            NoteSourceType.isMarkdown(noteObserverSource)
}

fun String.isImageType(): Boolean {
    return contains("image/")
}

/**
 * Each space-separated word that contains the media URL prefix is kept whole, including any
 * punctuation stuck to it.
 */
fun String.extractTwitterImages(): List<String> {
    val images = ArrayList<String>()
    val splitString = this.splitIgnoreEmpty(" ")
    if (splitString.isNotEmpty()) {
        splitString.forEach { word ->
            if (word.contains("https://pbs.twimg.com/media/")) {
                images.add(word)
            }
        }
    }
    return images
}

fun GenericNote.hasTwitterImages(): Boolean {
    return noteContent.contains("twimg.com")
}

fun GenericNote.hasRoamImages(): Boolean {
    return noteContent.hasRoamImages()
}

fun String.hasRoamImages(): Boolean {
    // The pattern matches markdown image syntax ![alt](path "title"). Group 1 is the path, taken
    // lazily, and a quoted title is optional.
    return "!\\[[^\\]]*]\\((?<filename>.*?)(?=\"|)\\)(?<optionalpart>\".*\")?".toRegex().containsMatchIn(this)
}

/**
 * Newlines become spaces and {{query:...}} blocks are dropped first. With getAsProvided, "Learn
 * #[[big idea]] #card" gives ["#big idea", "#card"]. Without it, the first entry stays "#[[big
 * idea]]".
 */
fun String.getRoamTags(srsTag: String, getAsProvided: Boolean = true): List<String> {
    var words = replace("\\n".toRegex(), " ")
    words = words.replace("\\{\\{query:(.*?)\\}\\}".toRegex(), "")
    val tagsListed: MutableList<String> = mutableListOf()
    val multiwordTagRegex = "#\\[\\[(.*?)\\]\\]"
    multiwordTagRegex.toRegex().findAll(words).forEach {
        if (getAsProvided)
            tagsListed.add(it.value.replace("[[", "").replace("]]", ""))
        else tagsListed.add(it.value)
    }
    val untaggedWords = words.replace(multiwordTagRegex.toRegex(), "")
    // This check runs on the text before multiword tags are removed. So for srsTag "srs",
    // "#[[srs]]" yields both "#srs" and "[[srs]]".
    if (words.contains("[[${srsTag}]]", true)) {
        tagsListed.add("[[$srsTag]]")
    }
    val splitString = untaggedWords.splitIgnoreEmpty(" ")
    tagsListed.addAll(splitString.filter { word ->
        word.startsWith("#")
    })
    return tagsListed
}

/**
 * Replacement ignores case. A multiword tag is removed only in its #[[tag]] form. A single-word
 * tag loses [[tag]] first, so "#[[tag]]" leaves a bare "#" that cleanRoamTags then drops.
 */
fun String.cleanSrsTag(srsTag: String): String {
    return if (srsTag.contains(" "))
        replace("#[[$srsTag]]", "", true)
    else replace("[[$srsTag]]", "", true).replace("#$srsTag", "", true)
}

/**
 * Multiword tags and the SRS tag are removed first. Then every word starting with '#' is dropped,
 * and the rest is joined with single spaces and trimmed.
 */
fun String.cleanRoamTags(srsTag: String): String {
    val wordsListed: MutableList<String> = mutableListOf()
    val multiwordTagRegex = "#\\[\\[(.*?)\\]\\]"
    val words = replace(multiwordTagRegex.toRegex(), "")
    val splitString = words.cleanSrsTag(srsTag).splitIgnoreEmpty(" ")
    wordsListed.addAll(splitString.filter { word ->
        !word.startsWith("#")
    })
    return wordsListed.joinToString(" ").trim()
}

/**
 * The character is compared through strings, which counts the same characters as a direct
 * character comparison.
 */
fun String.countOccurrences(linkPart: Char): Int {
    return filter {
        it.toString() == linkPart.toString()
    }.length
}

fun String.hasStandardRoamLinks(): Boolean {
    return "\\(\\((.*?)\\)\\)".toRegex().containsMatchIn(this)
}

/**
 * Only the marker characters are stripped and the text between them stays, so "^^hi^^ **x**"
 * becomes "hi x".
 */
fun String.cleanRoamStyling(): String {
    return replace("^^", "")
        .replace("**", "")
        .replace("~~", "")
        .replace("__", "")
        .replace("[[", "")
        .replace("]]", "")
}

fun String.cleanMarkdownStyling(): String {
    return replace("*", "")
        .replace("[[", "")
        .replace("]]", "")
}

fun GenericNote.hasImgTag(): Boolean {
    return noteContent.contains("<img ")
}

fun GenericNote.hasEvernoteImages(): Boolean {
    return noteContent.contains("<en-media ") && noteContent.contains("type=\"image")
}

fun String.getImageLink(): String {
    // Compile the regular expression
    // Create a matcher for the input text
    var matcher = "!\\[[^\\]]*]\\((?<filename>.*?)(?=\"|)\\)(?<optionalpart>\".*\")?".toRegex().find(this, 0)
    // The first match returns its path group, so "![a](img.png)" gives "img.png". Input with no
    // image link comes back unchanged.
    while (matcher != null) {
        matcher.groups[1]?.let { return it.value }
        matcher = matcher.next()
    }
    return this
}

/**
 * A missing width or height, or a value that does not parse as a number, such as "100px", gives
 * (-1.0, -1.0).
 */
fun Node.getNodeSize(): Pair<Double, Double> {
    return if (getAttributes().getNamedItem("width") == null ||
        getAttributes().getNamedItem("height") == null
    ) {
        Pair(-1.0, -1.0)
    } else {
        try {
            val width = getAttributes().getNamedItem("width").nodeValue.toDouble()
            val height = getAttributes().getNamedItem("height").nodeValue.toDouble()
            Pair(width, height)
        } catch (e: Exception) {
            Pair(-1.0, -1.0)
        }
    }
}

/**
 * Only the exact text ";visibility:hidden" counts. A style that starts with visibility:hidden, or
 * has a space after the colon, is not treated as hidden.
 */
fun Node.isHiddenByStyle(): Boolean {
    return getAttributes().getNamedItem("style") != null &&
            getAttributes().getNamedItem("style").nodeValue.contains(";visibility:hidden")
}

/**
 * The block runs only when every argument is non-null. Otherwise the result is null, and the block
 * may also return null itself. The overloads below extend this to three, four and five values.
 */
fun <T1 : Any, T2 : Any, R : Any> safeLet(p1: T1?, p2: T2?, block: (T1, T2) -> R?): R? {
    return if (p1 != null && p2 != null) block(p1, p2) else null
}

fun <T1 : Any, T2 : Any, T3 : Any, R : Any> safeLet(p1: T1?, p2: T2?, p3: T3?, block: (T1, T2, T3) -> R?): R? {
    return if (p1 != null && p2 != null && p3 != null) block(p1, p2, p3) else null
}

fun <T1 : Any, T2 : Any, T3 : Any, T4 : Any, R : Any> safeLet(p1: T1?, p2: T2?, p3: T3?, p4: T4?, block: (T1, T2, T3, T4) -> R?): R? {
    return if (p1 != null && p2 != null && p3 != null && p4 != null) block(p1, p2, p3, p4) else null
}

fun <T1 : Any, T2 : Any, T3 : Any, T4 : Any, T5 : Any, R : Any> safeLet(p1: T1?, p2: T2?, p3: T3?, p4: T4?, p5: T5?, block: (T1, T2, T3, T4, T5) -> R?): R? {
    return if (p1 != null && p2 != null && p3 != null && p4 != null && p5 != null) block(p1, p2, p3, p4, p5) else null
}

/**
 * The range is inclusive and uses local device time, so 21:59 passes and 22:00 does not.
 */
fun isHourReasonable(): Boolean {
    val hour = LocalTime().hourOfDay
    return hour in 7..21
}

/**
 * The instant is turned into a calendar date in the default zone before it is compared with
 * today's date.
 */
fun DateTime.isToday(): Boolean {
    val today: LocalDate = LocalDate()
    val comparedDate: LocalDate = toLocalDate()
    return comparedDate == today
}

/**
 * Each call creates a new MainScope. The block is dispatched to the main thread and runs on a
 * later main-loop pass, even when it is called from the main thread.
 */
fun onMain(block: () -> Unit) {
    MainScope().launch(Dispatchers.Main) {
        block()
    }
}

/**
 * The receiver is read as a Long, so "100".isBefore(200) is true. An empty string counts as before
 * any positive date, and a null date gives false.
 */
fun String.isBefore(date: Long?): Boolean {
    if (date == null) return false
    if (isEmpty() && date > 0) return true
    try {
        if (isNotEmpty() && toLong() < date) return true
    } catch (e: Exception) {
        // Text that is not a number is logged and then treated as not before.
        Log.e("nc_log", e.message.orEmpty())
    }
    return false
}

fun String.applyWebLinks(): String {
    var body = this
    "(?<!\\!)\\[[^\\]]*]\\((?<filename>.*?)(?=\"|)\\)(?<optionalpart>\".*\")?".toRegex().findAll(body).forEach { mr ->
        if (mr.groups.size > 1) {
            mr.groups[1]?.value?.let { linkPart ->
                val linkText = mr.value
                // The visible text lies between the first '[' and the first ']' of the match.
                var startText = linkText.indexOf("[")
                val endText = linkText.indexOf("]")
                if (startText >= 0 && endText > 0) {
                    startText += 1
                    val readableLink = linkText.subSequence(startText, endText)
                    // A javascript: target keeps only the visible text and gets no anchor.
                    body = if (linkPart.isScriptUrl()) {
                        body.replace(linkText, readableLink.toString())
                    } else {
                        body.replace(linkText, "<a href=\"${linkPart.escapeHtmlAttribute()}\">$readableLink</a>")
                    }
                }
            }
        }
    }
    return body
}

/**
 * Spaces and control characters are removed and the rest is lowercased before the prefix test, so
 * " Java\tScript:" also counts.
 */
private fun String.isScriptUrl(): Boolean {
    return filterNot { it <= ' ' }.lowercase(Locale.ROOT).startsWith("javascript:")
}

/**
 * The ampersand is escaped first, so the entities added after it are not escaped a second time.
 */
private fun String.escapeHtmlAttribute(): String {
    return replace("&", "&amp;")
        .replace("\"", "&quot;")
        .replace("'", "&#39;")
        .replace("<", "&lt;")
        .replace(">", "&gt;")
}

/**
 * This returns the path group of the first image link, or null when there is none.
 */
fun String.extractPathFromMarkdownLink(): String? {
    val matchResult = "!\\[[^\\]]*]\\((?<filename>.*?)(?=\"|)\\)(?<optionalpart>\".*\")?".toRegex().find(this, 0)
    return matchResult?.groupValues?.get(1)
}

fun String.extractFilenameFromMarkdownLink(): String? {
    var localPath = extractPathFromMarkdownLink()
    localPath?.let {
        val pathParts: List<String> = it.splitIgnoreEmpty("/")
        localPath = pathParts.last()
    }

    // Only the last path segment is kept and then URL-decoded, so "![x](a/my%20pic.png)" gives "my
    // pic.png".
    return localPath?.let { URLDecoder.decode(it, "UTF-8") }
}

/**
 * Whole matched image links are collected, including the ![alt] part and any title.
 */
fun String.extractRoamImages(): List<String> {
    val images = ArrayList<String>()
    "!\\[[^\\]]*]\\((?<filename>.*?)(?=\"|)\\)(?<optionalpart>\".*\")?".toRegex().findAll(this).forEach { mr ->
        images.add(mr.value)
    }
    return images
}

/**
 * The order is: highlight, bold, italic, code, [[page]] and #[[tag]] links, then bare #word tags,
 * web links and line breaks. Tag anchors all point to "#". Each newline becomes two <br/>, so
 * "**hi**\n^^x^^" gives "<b>hi</b><br/><br/><mark>x</mark>".
 */
fun String.applyRoamStyling(): String {
    return this.replace("\\^\\^(.*?)\\^\\^".toRegex()) { match ->
        match.value.subSequence(2, match.value.length-2).let { "<mark>$it</mark>" }
    }.replace("\\*\\*(.*?)\\*\\*".toRegex()) { match ->
        match.value.subSequence(2, match.value.length-2).let { "<b>$it</b>" }
    }.replace("__(.*?)__".toRegex()) { match ->
        match.value.subSequence(2, match.value.length-2).let { "<i>$it</i>" }
    }.applyCodeBackticks().replace("\\[\\[(.*?)\\]\\]".toRegex()) { match ->
        match.value.subSequence(2, match.value.length-2).let { "<a href=\"#\">$it</a>" }
    }.replace("#\\[\\[(.*?)\\]\\]".toRegex()) { match ->
        match.value.subSequence(3, match.value.length-2).let { "<a href=\"#\">$it</a>" }
    }.replace("\\B#\\w+".toRegex()) { match ->
        match.value.let { "<a href=\"#\">$it</a>" }
    }.applyWebLinks().replace("\n", "<br/><br/>")
}

/**
 * The pattern needs a plain or percent-encoded opening bracket, at most one character that is not
 * an asterisk, then lowercase "script". Matching is case-sensitive.
 */
fun String.hasScriptTag(): Boolean {
    return "(%3C*|<)[^*]?script".toRegex().containsMatchIn( this)
}

/**
 * An aliased block reference of the form [text](((ref))) becomes an anchor that shows only the
 * text.
 */
fun String.applyRoamBlockReferencesAliased(): String {
    return replace("\\[[^\\]]*]\\(\\((.*?)\\)\\)\\)".toRegex()) { reference ->
        val linkText = reference.value
        var startText = linkText.indexOf("[")
        val endText = linkText.indexOf("]")
        return@replace if (startText >= 0 && endText > 0) {
            startText += 1
            linkText.subSequence(startText, endText).let { "<a href=\"#\">$it</a>" }
        } else {
            reference.value
        }
    }
}

/**
 * Triple-backtick blocks are converted before single backticks, so their delimiters are not read
 * as inline pairs. The dot also matches newlines, so blocks can span lines.
 */
fun String.applyCodeBackticks(): String {
    return replace("```(.*?)```".toRegex(RegexOption.DOT_MATCHES_ALL)) { block ->
        block.value.substring(3, block.value.length - 3).let {
            // The first newline becomes a space, and then everything up to the first space is
            // dropped. So "```kotlin\nval x```" gives "val x", and "```a b```" gives "b".
            val contentTrimmed = it.replaceFirst("\n", " ")
            val contentPlain = contentTrimmed.substring(contentTrimmed.indexOf(" ") + 1)
            "<pre><code>" +
                contentPlain.replace("<", "&lt").replace(">", "&gt") +
                "</code></pre>"
        }
    }.replace("`(.*?)`".toRegex(RegexOption.DOT_MATCHES_ALL)) { block ->
        block.value.substring(1, block.value.length - 1).let {
            "<code>" + it.replace("<", "&lt").replace(">", "&gt") + "</code>"
        }
    }
}

/**
 * The pattern needs at least one character inside the quotes, so alt="" is left in place.
 */
fun String.removeImgAltAttrubutes(): String {
    return replace("alt\\s*=\\s*[\"]([^\"]+)\"".toRegex(), "")
}

fun String.isLargeTree(): Boolean {
    return contains("class=\"depth-4\"")
}

fun String.isMarkdownType(): Boolean {
    return this == "text/markdown"
}

/**
 * The front is the text before the first separator and the back is the text up to the next one.
 * Anything after a second separator is dropped. Text with no separator gives (whole text, "").
 */
fun String.extractFlashCard(): Pair<String, String> {
    val split = split(FLASHCARD_SEPARATOR)
    return when (split.size) {
        0 -> Pair(this, "")
        1 -> Pair(split[0], "")
        else -> Pair(split[0], split[1])
    }
}

fun String.hasFlashcardSeparator(): Boolean {
    return contains(FLASHCARD_SEPARATOR)
}

/**
 * The tag test ignores case and matches substrings, so the tag "card" also accepts "#cards".
 */
fun String.hasTorreLiaFlashcardTags(flashcardTag: String): Boolean {
    return contains("#$flashcardTag", true) || isOneLineFlashcard(flashcardTag)
}

fun String.hasTorreLiaSpacedTag(spacedTag: String): Boolean {
    return contains("#$spacedTag", true)
}

fun String.hasTorreLiaTags(flashcardTag: String, spacedTag: String): Boolean {
    return hasTorreLiaFlashcardTags(flashcardTag) || hasTorreLiaSpacedTag(spacedTag)
}

/**
 * A one-line flashcard needs a colon somewhere. It also needs a space-separated token equal to the
 * tag, compared after lowercasing the token, or a token that isFlashcardEmoji accepts.
 */
fun String.isOneLineFlashcard(flashcardTag: String): Boolean {
    if (contains(":")) {
        split(" ").forEach { t ->
            val token =  t.lowercase(Locale.ROOT)

            if (token == "#$flashcardTag" || t.isFlashcardEmoji()) {
                return true
            }
        }
    }
    return false
}

/**
 * The first property whose text contains "attr:" wins, so "height:20px;width:30px" with "width"
 * gives 30.
 */
fun String.findAttributeValue(attr: String): Int? {
    val cssProperties =
        split(";")
    val foundAttribute =
        cssProperties.filter {
            it.contains("$attr:")
        }
    return if (foundAttribute.any()) {
        // Only "px" is stripped before parsing, so a space after the colon or another unit gives
        // null.
        foundAttribute[0].replace("$attr:", "").replace("px", "").toIntOrNull()
    } else {
        null
    }
}

/**
 * Utility function to convert score in range <0, 100> into colour in rgb
 */
fun getScaledColor(offset: Int): Int {
    // The offset is clamped to 0..100. Values from 50 up blend black toward green by
    // (offset-50)/50, and values below 50 blend red toward black by offset/50. So 75 is halfway
    // between black and green, and 25 is halfway between red and black.
    val startColorRed = 0xFFE66E6B
    val middleColorBlack = 0xFF000000
    val finishColorGreen = 0xFF1A9A1D
    val minOffset = max(0, min(100, offset))
    return if(minOffset >= 50) {
        val ratio = (minOffset-50)*100/50
        val partialProgress = ratio * 0.01
        val newColor = ArgbEvaluatorCompat().evaluate(partialProgress.toFloat(), middleColorBlack.toInt(), finishColorGreen.toInt())
        newColor!!.toInt()
    }
    else {
        val ratio = minOffset*100/50
        val partialProgress = ratio * 0.01
        val newColor = ArgbEvaluatorCompat().evaluate(partialProgress.toFloat(), startColorRed.toInt(), middleColorBlack.toInt())
        newColor!!.toInt()
    }
}

/**
 * Utility function to check if the app runs on a Firebase Test Lab device.
 */
fun Context.isFirebaseTestLab(): Boolean {
    // Only the exact string "true" counts. A missing setting gives null, which compares false.
    val testLabSetting = Settings.System.getString(contentResolver, "firebase.test.lab")
    return "true" == testLabSetting
}

/**
 * Text longer than 61 characters becomes its first 60 characters plus "..", so 70 characters give
 * 62. Text of exactly 61 characters is returned unchanged.
 */
fun String.getTitlePreview(): String {
    var body = this
    if (body.length > 61) {
        body = body.substring(0, 60)
        body += ".."
    }
    return body
}

// The other call forms some screens use: getScaledColor on the score, the String checks with the
// text as parameter, and the source checks on a source code.
@JvmName("scaledColorOf") fun Int.getScaledColor(): Int = getScaledColor(this)

/**
 * These plain functions have the same JVM signature as the String extensions they call, so JvmName
 * gives them separate static names.
 */
@JvmName("extractFlashCardOf") fun extractFlashCard(text: String): Pair<String, String> = text.extractFlashCard()

@JvmName("isLargeTreeOf") fun isLargeTree(contentTree: String): Boolean = contentTree.isLargeTree()

@JvmName("potentiallyLatexOf") fun potentiallyLatex(content: String): Boolean = content.potentiallyLatex()

/**
 * Unlike the GenericNoteLight checks, these forms leave the mapping from source codes to
 * NoteSourceType.
 */
fun Int.isEvernote(): Boolean = NoteSourceType.isEvernote(this)

fun Int.isOneNote(): Boolean = NoteSourceType.isOneNote(this)

fun Int.isRoam(): Boolean = NoteSourceType.isRoam(this)

fun Int.isMarkdown(): Boolean = NoteSourceType.isMarkdown(this)

fun Int.isNotion(): Boolean = NoteSourceType.isNotion(this)
