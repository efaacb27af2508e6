/*
 * Turns Markdown note text into flashcards, handing each finished card to the listener as a
 * MarkdownBlock. consumeFileContent reads line by line and runs a small state machine. Its flags
 * (capturingBatchCards, capturingFront, capturingContent, capturingIndentedCard) decide whether a
 * line starts a card, adds to its front or content, or ends it. newCardFound chooses the kind of
 * card, and cardCaptured flushes the buffers into a block. Tags come from three sets merged at
 * flush time: the card's own tags, parent tags from a tags line, and batch tags from a batch
 * header. One-line cards skip capture state and are emitted at once by consumeOneLineCard, while
 * the bridge supplies emoji detection and error logging.
 */
package flashcards.parser

/**
 * Keeps parse state between lines, so one instance should parse one file at a time.
 */
class FlashcardParser(
    private val bridge: FlashcardBridge,
    private val listener: CardListener,
    private val flashcardTag: String = "flashcard",
    private val spacedTag: String = "spaced",
    private val groupTag: String = "tags",
    private val oneLineSeparator: String = "::"
) {

    /**
     * Tab depth of the batch header bullet; child cards must sit exactly one tab deeper.
     */
    private var batchIndentation = 0
    private var capturingBatchCards = false
    private var capturingContent = false
    private var capturingFront = false
    private var capturingIndentedCard = false
    /**
     * Tab depth of the bullet that opened the current indented card; a later line at this depth or
     * shallower ends it.
     */
    private var indentedCardTabs = 0

    /**
     * Insertion-ordered sets, so duplicate tags collapse. tagsBuffer is per card, parentTagsBuffer
     * lasts until the next tags line or end of file, and batchTagsBuffer lasts while batch mode
     * does.
     */
    private val tagsBuffer = linkedSetOf<String>()
    private val parentTagsBuffer = linkedSetOf<String>()
    private val batchTagsBuffer = linkedSetOf<String>()

    private var titleBuffer = StringBuilder()
    private var contentBuffer = StringBuilder()
    /**
     * Last non-empty line seen, used as the title when a tag line has no text of its own.
     */
    private var previousLine = ""

    private fun addIndentedLine(_line: String) {

        // Adds a blank line when an indented block is followed by an unindented line.
        if (previousLine.startsWith("\t") && !_line.startsWith("\t"))
            contentBuffer.append("\n")

        var line = _line

        // Each pass removes the first tab anywhere in the line. For a card opened at one tab,
        // "\t\tdetail" becomes "\tdetail", keeping nesting relative to the bullet.
        for (i in 0 until indentedCardTabs)
            line = line.replaceFirst("\t", "")

        contentBuffer.append(line)
        contentBuffer.append("\n")
    }

    private fun cardCaptured() {
        capturingContent = false
        capturingFront = false
        capturingIndentedCard = false
        // The title is trimmed on both ends but the content only at the end, so leading
        // indentation inside the content survives.
        val title = titleBuffer.toString().trim()
        val content = contentBuffer.toString().trimEnd()
        val tags = tagsBuffer.toSet() union parentTagsBuffer union batchTagsBuffer
        val card = MarkdownBlock(title, content, tags)
        // Only the card's own tags are cleared; parent and batch tags stay for the cards that
        // follow.
        tagsBuffer.clear()
        titleBuffer = StringBuilder()
        contentBuffer = StringBuilder()
        listener.cardCaptured(card)
    }

    /**
     * Consumes a card defined in a single line. For example:
     *
     * `title :: content #flashcard`
     */
    private fun consumeOneLineCard(line: String) {
        // With the spaced tag the whole text becomes content and the title stays empty; this check
        // is case-sensitive.
        val isSpaced = tagsBuffer.contains("#$spacedTag")
        var card = line
        var title = ""
        if (!isSpaced) {
            val elements = card.split(oneLineSeparator)
            if (elements.size > 1) {
                title = elements.first().trim()
                // Only the first separator splits: "a :: b :: c" gives title "a" and content "b ::
                // c".
                card = elements.subList(1, elements.size).joinToString(oneLineSeparator).trim()
            } else {
                bridge.logError("Could not extract cards from line (make sure there is a space before the tag) = $card", null)
                // An empty card stops the emit step below.
                card = ""
            }
        }
        if (card.isNotEmpty()) {
            // Batch tags are not merged here; in batch mode they already reach tagsBuffer through
            // the line text passed to newCardFound.
            val noteAction = MarkdownBlock(title, card, tagsBuffer.toSet() union parentTagsBuffer)
            tagsBuffer.clear()
            listener.cardCaptured(noteAction)
        }
    }

    /**
     * Counts leading tabs only: "\t\t- q" gives 2, "- \tq" gives 0.
     */
    private fun countIndentedTabs(line: String): Int {
        var count = 0
        var _line = line
        while (_line.startsWith("\t")) {
            _line = _line.replaceFirst("\t", "")
            count += 1
        }
        return count
    }

    private fun endsIndentedCard(line: String): Boolean {
        var _line = line
        var tabs = 0
        while (_line.startsWith("\t")) {
            _line = _line.replaceFirst("\t", "")
            tabs += 1
        }
        // Metadata lines never end the card. A blank line has zero tabs and so ends it, and so
        // does a sibling bullet at the opening depth; deeper lines continue it.
        val ends = !isMetadata(line) && tabs <= indentedCardTabs
        if (ends)
            indentedCardTabs = 0
        return ends
    }

    /**
     * Tags that are going to be set to all following cards of the current file.
     * For example:
     *
     * `#tags example`
     */
    private fun handleParentTag(line: String) {
        // Clearing first means each tags line replaces the parent tags rather than adding to them.
        parentTagsBuffer.clear()
        // Only hash-prefixed words after the keyword are kept: "#tags #math/algebra" yields #math
        // and #algebra.
        extractTags(line.replace("#" + groupTag, ""), parentTagsBuffer)
    }

    /**
     * Case-insensitive. A line also qualifies when it has the separator plus a standalone
     * flashcard tag or emoji word.
     */
    private fun hasTorreLiaFlashcardTags(line: String): Boolean = line.contains("#$flashcardTag", true) || line.isOneLineFlashcard()

    private fun hasTorreLiaSpacedTag(line: String): Boolean = line.contains("#$spacedTag", true)

    private fun hasTorreLiaTags(line: String): Boolean = hasTorreLiaFlashcardTags(line) || hasTorreLiaSpacedTag(line)

    /**
     * For example:
     *
     * '#spaced This is one line'
     */
    private fun isBatchImport(line: String): Boolean {
        var _line = line.withoutIndentation()
        // A batch header has the spaced or flashcard tag first, after withoutIndentation.
        return _line.startsWith("#$spacedTag ") ||
                _line == "#$spacedTag" ||
                _line.startsWith("#$flashcardTag") ||
                _line == "#$flashcardTag"
    }

    private fun isBeginningOfIndentedCard(line: String): Boolean {
        var _line = line
        while (_line.startsWith("\t")) {
            _line = _line.replaceFirst("\t", "")
        }
        // Tabs are stripped only to test for the bullet dash; the tags may appear anywhere in the
        // line.
        return _line.startsWith("-") && hasTorreLiaTags(line)
    }

    private fun isFlashcardEmoji(line: String): Boolean = bridge.isFlashcardEmoji(line)

    private fun isMetadata(line: String): Boolean {
        return line.trim().run {
            startsWith("card-last") ||
                    startsWith("card-repeats") ||
                    startsWith("card-next") ||
                    startsWith("card-next") ||
                    startsWith("card-ease") ||
                    startsWith("title::") ||
                    startsWith("collapsed::")
        }
    }

    /**
     * Any word starting with # counts, not only this parser's tags, so every hashtag is dropped
     * from titles: "Capital? #geo #flashcard" gives "Capital?".
     */
    private fun isNotTorreLiaTag(line: String): Boolean {
        val _line = line.trim()
        return when {
            _line.startsWith("#") -> false
            isFlashcardEmoji(_line) -> false
            else -> true
        }
    }

    /**
     * Matches a single line card. For example:
     *
     * - `Question #flashcard :: Answer`
     * - `Question #spaced`
     */
    private fun isOneLine(line: String): Boolean {
        return when {
            // "Paris #spaced" is one line because text remains, while "#spaced" alone is not and
            // opens a multi-line card. "Q #flashcard" without a separator is not one line.
            hasTorreLiaFlashcardTags(line) -> line.isOneLineFlashcard()
            hasTorreLiaSpacedTag(line) -> {
                val title = line.split(" ")
                    .filter { isNotTorreLiaTag(it) }
                    .joinToString(" ")
                title.isNotEmpty()
            }
            else -> false
        }
    }

    private fun String.isOneLineFlashcard(): Boolean {
        var res = false
        // "q :: a #flashcard" matches, but "q :: a#flashcard" does not, because the tag must be
        // its own space-separated word.
        if (contains(oneLineSeparator)) {
            for (i in this.split(" ")) {
                val _i = i.lowercase()
                if (_i == "#$flashcardTag" || isFlashcardEmoji(i)) {
                    res = true
                }
            }
        }
        return res
    }

    /**
     * It will be parsed as a card with two sides: front and back
     */
    private fun isTwoSidedFlashcard(_line: String): Boolean {
        val line = _line.trim().lowercase()
        // Lines after this one form the card's front until a horizontal rule.
        return line.startsWith("#$flashcardTag")
    }

    private fun newCardFound(line: String) {
        // Tags are read first so the spaced-tag checks below can see them.
        extractTags(line, tagsBuffer)
        // "\t- What? #flashcard" splits into "\t-", "What?" and "#flashcard", giving "- What?"
        // after trim.
        val title = line.split(" ").filter { isNotTorreLiaTag(it) }.joinToString(" ").trim()

        // The order of branches matters: indented bullets first, then one-line cards, then
        // two-sided cards, then multi-line cards.
        when {
            isBeginningOfIndentedCard(line) -> {
                indentedCardTabs = countIndentedTabs(line)
                when {
                    line.isOneLineFlashcard() -> consumeOneLineCard(title.withoutIndentation())
                    isBatchImport(line) -> {
                        capturingBatchCards = true
                        batchIndentation = countIndentedTabs(line)
                        extractTags(line, batchTagsBuffer)
                    }
                    else -> {
                        capturingIndentedCard = true
                        capturingContent = true
                        // Spaced bullets keep their text as content and leave the title empty.
                        if (tagsBuffer.containsIgnoreCase("#$spacedTag")) {
                            titleBuffer = StringBuilder()
                            addIndentedLine(title)
                        } else
                            titleBuffer = StringBuilder(title.withoutIndentation())
                    }
                }
            }
            isOneLine(line) -> consumeOneLineCard(title)
            isTwoSidedFlashcard(line) -> capturingFront = true
            else -> {
                titleBuffer = when {
                    tagsBuffer.containsIgnoreCase("#$spacedTag") -> StringBuilder()
                    // A line such as "#math #flashcard" has no title text, so the last non-empty
                    // line becomes the question.
                    title.trim().isEmpty() -> StringBuilder(previousLine)
                    else -> StringBuilder(title.trim())
                }
                capturingContent = true
            }
        }
    }

    private fun reset() {
        parentTagsBuffer.clear()
        tagsBuffer.clear()
        capturingContent = false
        titleBuffer = StringBuilder()
        contentBuffer = StringBuilder()
        previousLine = ""
    }

    fun consumeFileContent(content: String) {

        // lines() splits on any line ending; empty input still yields one empty line.
        for (line in content.normalizeObsidianLinks().lines()) {

            val tabCount = countIndentedTabs(line)

            /* Make sure we are out of batch import status */

            if (capturingBatchCards && tabCount <= batchIndentation) {
                // A line at or above header depth, including a blank line, ends batch mode after
                // flushing the open child card.
                capturingBatchCards = false
                batchIndentation = 0
                if (capturingContent) cardCaptured()
                batchTagsBuffer.clear()
            }

            /* When in batch mode, only accept lines indented at batchIndentation + 1 */

            when {
                // Each child flushes the previous one. Batch tags are appended to its text so
                // newCardFound reads them as its own. Deeper lines fall through to the content
                // branch of the open child.
                capturingBatchCards && tabCount == batchIndentation + 1 -> {
                    if (capturingContent) cardCaptured()
                    newCardFound("$line ${batchTagsBuffer.joinToString(" ").trim()}")
                }

                // A horizontal rule moves from front to back; any tags line ends the card early.
                capturingFront -> {
                    /* Check for parent tags */
                    when {
                        line.isMarkdownHorizontalLine() -> {
                            capturingFront = false
                            capturingContent = true
                        }
                        line.lowercase().isParentTagLine() -> {
                            cardCaptured()
                            handleParentTag(line)
                        }
                        hasTorreLiaTags(line.lowercase()) -> {
                            cardCaptured()
                            newCardFound(line)
                        }
                        else -> {
                            titleBuffer.append("\n")
                            titleBuffer.append(line)
                        }
                    }
                }

                capturingContent -> {
                    when {
                        line.isMarkdownHorizontalLine() -> cardCaptured()

                        line.lowercase().isParentTagLine() -> {
                            cardCaptured()
                            handleParentTag(line)
                        }

                        // A tagged line both finishes the current card and starts the next.
                        hasTorreLiaTags(line.lowercase()) -> {
                            cardCaptured()
                            newCardFound(line)
                        }

                        // Checked after tag lines, so a tagged sibling bullet starts a new card
                        // instead of only ending the old one.
                        capturingIndentedCard && endsIndentedCard(line) -> cardCaptured()

                        /* Append line to the card content buffer when we are not reading metadata */

                        !isMetadata(line) -> addIndentedLine(line)
                    }
                }
                else -> {
                    // While idle, only tags lines and tagged lines act; other text is just
                    // remembered in previousLine.
                    when {
                        /* only set tags */
                        line.lowercase().isParentTagLine() -> handleParentTag(line)

                        /* check for card tags (including one line cards) */
                        hasTorreLiaTags(line) -> newCardFound(line)
                    }
                }
            }
            // Blank lines are skipped, so a gap between a question and its tag line still keeps
            // the question.
            if (line.isNotEmpty())
                previousLine = line
        }

        /* Capture any remaining cards that are finished at EOF */
        if (capturingContent) cardCaptured()

        // Runs after the final flush, so the last card still receives the parent tags.
        reset()
    }

    internal fun extractTags(line: String, buffer: MutableSet<String>) {
        for (i in (line.split(" "))) {
            when {
                // The length check ignores a lone "#".
                i.startsWith("#") && i.length > 1 -> {

                    /**
                     * skip tags made by "#" only.
                     */
                    if (i.all { it == '#' }) continue

                    /**
                     * parsing of nested tags, so */
                    /* #tag1/tag2/tag3 will generate 3 tags: */
                    /* #tag1 #tag2 #tag3 */

                    if (i.contains("/")) {
                        // "#a/b/c" gives #a, #b and #c; parts without a # get one prefixed.
                        for (j in i.split("/")) {
                            when {
                                j.startsWith("#") && i.length > 1 -> buffer.add(j)
                                /* if tag doesnt have "#" we add it */
                                else -> buffer.add("#$j")
                            }
                        }
                        // Skips adding the whole nested token as well.
                        continue
                    }

                    buffer.add(i)
                }
                /**
                 * if we find a flashcard emoji in a line,
                 * we add the flashcard tag to the buffer
                 */
                isFlashcardEmoji(i) -> buffer.add("#$flashcardTag")
            }
        }
    }
}
