/*
 * Pulls study material out of note content and schedules its review. Evernote HTML is parsed with
 * Jsoup, and two kinds of items are extracted. Table rows become cards, and highlighted spans are
 * grouped into passages that actually occur in the note text. Spiral extensions update the SM-2
 * ease, repetition and next-review fields in place, and they derive day counts and a
 * retention-based review date. String and byte helpers pull image filenames from URLs, guess image
 * types and decode hex.
 */
package app.content.extensions

import app.model.NoteObserver
import com.melrolio.torrelia.data.db.dao.Spiral
import app.util.NoteSourceType
import com.melrolio.torrelia.data.model.Card
import com.melrolio.torrelia.data.model.CardType
import com.melrolio.torrelia.data.model.evernote.EvernoteNoteModel
import java.net.URLConnection
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.pow
import org.joda.time.DateTime
import org.joda.time.Days
import org.jsoup.Jsoup as HtmlParser
import org.jsoup.parser.Parser

/**
 * Both markers are checked as plain substrings of the whole content, so they count wherever they
 * appear, not only inside span styles.
 */
private const val evernoteHighlight = "evernote-highlight:true"
private const val evernoteHighlightVariant = "--en-highlight"
fun NoteObserver.hasEvernoteHighlights(): Boolean {
    return content.contains(evernoteHighlight) || content.contains(evernoteHighlightVariant)
}

fun NoteObserver.getEvernoteHighlights(): List<String> {
    return findEvernoteHighlights(content)
}

/**
 * Interval is floor(180 * (ratio/100)^4) days from now. For example, a ratio of 50 gives 0.5^4 =
 * 0.0625, then 11.25, so 11 days; a ratio of 100 gives 180 days.
 */
private fun getNextReviewFromRetention(intervalRatio: Long): Long {
    with(intervalRatio * 0.01) {
        val interval = floor(180 * this.pow(4))
        return DateTime().plusDays(interval.toInt()).millis
    }
}

/**
 * Mutates the spiral: nextReview, easeFactor and repetition are all overwritten from the
 * retention-derived score.
 */
fun Spiral.calculateSM2() {

    // SM2 quality score derived from the retention value
    val now = DateTime()
    val score = NoteSourceType.valueToSm2(retention)

    // easeFactor
    var easeFactor = this.easeFactor

    // repetition and nextReviewInDays
    val repetition = this.repetition

    var nextRepetition = repetition + 1
    var nextReviewInDays = 0
    // A score of 3 or more counts as a pass. For example, repetition 2 with ease 2.5 makes
    // nextRepetition 3, giving ceil(2 * 2.5) = 5 days.
    if (score >= 3) {
        nextReviewInDays = when (nextRepetition) {
            1 -> 1
            2 -> 6
            else -> ceil(repetition * easeFactor).toInt()
        }
        // Score 5 adds 0.1 to ease, while score 3 subtracts 0.14 (0.1 - 2 * 0.12). The ease never
        // falls below 1.3.
        easeFactor = Math.max(1.3, easeFactor + (0.1 - (5 - score) * (0.08 + (5 - score) * 0.02)))
    } else {
        // On failure, ease is kept and nextReviewInDays stays 0, so the card is due again now.
        nextRepetition = 0
    }

    nextReview = now.plusDays(nextReviewInDays).millis
    this.easeFactor = easeFactor
    this.repetition = nextRepetition
}

val Spiral.nextReviewFromRetention
    get() = getNextReviewFromRetention(retention)

fun EvernoteNoteModel.getEvernoteCards(shouldIgnoreOneColumnRows: Boolean): List<Card> {
    return extractEvernoteCards(content, shouldIgnoreOneColumnRows)
}

fun EvernoteNoteModel.hasEvernoteCards(shouldIgnoreOneColumnRows: Boolean): Boolean {
    return getEvernoteCards(shouldIgnoreOneColumnRows).isNotEmpty()
}

fun EvernoteNoteModel.getEvernoteHighlights(): List<String> {
    return findEvernoteHighlights(content)
}

/**
 * Parses the content as XML and walks every tbody row. Two-cell rows become cards, with SPACED
 * type when the first cell's text is empty. One-cell rows become SPACED cards unless
 * shouldIgnoreOneColumnRows is set, and rows of other widths are dropped.
 */
fun extractEvernoteCards(content: String, shouldIgnoreOneColumnRows: Boolean = false): List<Card> {
    val parsed = listOf(HtmlParser.parse(content, "", Parser.xmlParser()).select("tbody"))
    return parsed.flatMap {
        it.flatMap {
            it.children().flatMapIndexed { idx, elem ->

                if (elem.children().size == 2) {
                    val title = elem.children()[0].text()
                    val titleTranslation = elem.children()[0].html()
                    val back = elem.children()[1].text()
                    val backTranslation = elem.children()[1].html()

                    // A row with no text is still kept when its HTML holds an en-media element, so
                    // media-only cells survive.
                    if (back.isNullOrEmpty() && !backTranslation.contains("en-media")) return@flatMapIndexed listOf<Card>() // skip empty cells

                    return@flatMapIndexed listOf(
                        Card(
                            titleTranslation,
                            backTranslation,
                            title,
                            if (title.isEmpty()) CardType.SPACED else CardType.FLASHCARD
                        )
                    )

                } else if (elem.children().size == 1 && !shouldIgnoreOneColumnRows) {
                    val title = elem.children()[0].text()
                    val titleTranslation = elem.children()[0].html()

                    if (title.isNullOrEmpty() && !titleTranslation.contains("en-media")) return@flatMapIndexed listOf<Card>() // skip empty cells

                    return@flatMapIndexed listOf(
                        Card(
                            "",
                            titleTranslation,
                            title,
                            CardType.SPACED
                        )
                    )

                } else {
                    listOf<Card>()
                }
            }
        }
    }
}

/**
 * Counts whole calendar days between the start day and today. For example, a spiral started
 * yesterday gives 1, while one started today or in the future gives -1.
 */
val Spiral.dayCountSinceStarted: Int
    get() = with(
        Days.daysBetween(DateTime(started).withTimeAtStartOfDay(), DateTime().withTimeAtStartOfDay())
            .days
    ) { if (this <= 0) -1 else this }

fun Spiral.getPatternIndexReachedSinceStarted() = NoteSourceType.getIndexReachedSinceStarted(
    dayCountSinceStarted,
    NoteSourceType.getPattern(patternId)
)

/**
 * Collects the non-blank text of spans whose style carries either highlight marker, then groups
 * them against the document's full text.
 */
fun findEvernoteHighlights(content: String): List<String> {
    val document = HtmlParser.parse(content)
    val fullString = document.text()
    val highlighted = document.getElementsByTag("span").mapNotNull {
        if (
            !it.hasAttr("style") || !(it.attr("style")
                .contains("evernote-highlight:true") || it.attr("style")
                .contains("--en-highlight"))
        ) {
            return@mapNotNull null
        }

        it
    }.map { it.text() }
        .filter { it.isNotBlank() }
        .toMutableList()

    return findCombinedMatches(highlighted, fullString)
}


/**
 * Greedy grouping works as follows. If the joined remaining highlights occur in the space-stripped
 * text, they are emitted as one "<br/>"-joined passage, and the dropped tail is retried. Otherwise
 * the last highlight is moved to the front of the tail. For example, with [a, b, c] where only
 * "ab" matches, the result is "a<br/>b" then "c". A lone highlight that never matches is dropped
 * along with any pending tail.
 */
private fun findCombinedMatches(
    elements: List<String>,
    targetString: String
): List<String> {
    val targetList = targetString.replace(" ", "")
    var finds = NoteSourceType.joinRemovingWhitespace(elements)
    var searchable = mutableListOf<String>()
    var remaining: List<String> = elements
    val result: MutableList<String> = mutableListOf()

    // drop trailing highlights until the rest appears in the text, then retry with the dropped ones
    while (!remaining.isEmpty()) {
        if (targetList.contains(finds)) {
            remaining.joinToString("<br/>").run { result.add(this) }
            remaining = searchable
            searchable = mutableListOf()
        } else {
            searchable.add(0, remaining.last())
            remaining = remaining.dropLast(1).toMutableList()
        }

        finds = NoteSourceType.joinRemovingWhitespace(remaining)
    }

    return result
}

/**
 * Gets the filename from an image url in the content
 */
fun String.getRoamImageFilename(): String {
    // Encoded paths with more than two "%2F" segments use the last encoded segment; other URLs use
    // the last "/" segment. Any query string is cut off in both cases.
    val tokens = this.split("%2F")
    if (tokens.size > 2) {
        return tokens.last().split("?").first()
    } else {
        return this.split("/").last().split("?").first()
    }

}

/**
 * Only the last path segment is returned; a query string, if present, is kept.
 */
fun String.getTwitterImageFilename(): String {
    return this.split("/").last()

}

/**
 * Guesses the image content type from bytes
 */
fun ByteArray.imageExtension(): String? =
    URLConnection.guessContentTypeFromStream(this.inputStream())

/**
 * Converts a hex string to a byte array
 */
fun String.hexStringToByteArray(): ByteArray {

    // Each pair of hex characters makes one byte, and an odd trailing character is ignored. Values
    // above 127 wrap, so "ff" becomes -1. Non-hex input throws NumberFormatException.
    val result = ByteArray(length / 2)

    for (i in 0 until length / 2) {
        val index = i * 2
        result[i] = substring(index, index + 2).toInt(16).toByte()
    }

    return result
}
