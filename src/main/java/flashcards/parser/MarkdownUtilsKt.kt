/*
 * Helpers for parsing Markdown text. They pull image links from outside code spans, read optional
 * size hints from alt text, and detect or strip the flashcard emoji by matching hex code points
 * against a shared read-only set. They also recognise tag and horizontal-rule lines and rewrite
 * Obsidian image embeds as standard Markdown images. getLinkImageSizing passes its text to
 * tryParsingSize.
 */
package flashcards.parser

private fun toHexStr(i: Int): String {
    return Integer.toHexString(i)
}

/**
 * Uppercase hex without leading zeros, matching the uppercased output of toHexStr.
 */
private val flashcardEmoji = setOf<String>("26A1", "1F9E0")

internal fun getFlashcardEmoji() = flashcardEmoji

internal fun String.extractMarkdownLinks(): List<String> {
    val codeExpression = "```(.*?)```"
    val codeRegex = codeExpression.toRegex(RegexOption.DOT_MATCHES_ALL)
    // Fenced blocks are removed first, matching across lines, so image syntax inside code is never
    // reported.
    val codeRemoved = this.replace(codeRegex) { "" }
    val codeExpression2 = "`(.*?)`"
    val codeRegex2 = codeExpression2.toRegex()
    val allContentBesideCode = codeRemoved.replace(codeRegex2) { "" }
    // the internal regex would be ![alt text](path-to-file.png)
    val internalRegex = "!\\[[^\\]]*]\\((?<filename>.*?)(?=\"|)\\)(?<optionalpart>\".*\")?"
    val pattern = Regex(internalRegex)

    return buildList {
        // find returns null on no match, leaving the list empty; otherwise next() walks the
        // matches left to right.
        var match = pattern.find(allContentBesideCode, 0)
        do {
            if (match != null) {
                add(match.value)
                match = match.next()
            }
        } while (match != null)
    }
}

fun String.extractPathFromMarkdownLink(): String? {
    val internalRegex = "!\\[[^\\]]*]\\((?<filename>.*?)(?=\"|)\\)(?<optionalpart>\".*\")?"
    // Group 1 is the filename, so "![a](img.png)" gives "img.png", and text without an image link
    // gives null.
    return Regex(internalRegex).find(this)?.groupValues?.get(1)
}

internal fun String.getLinkImageSizing(): Pair<Float?, Float?> {
    // Only text before the first "]" is read; with no "]" both sizes are null.
    val end = this.indexOf("]")
    return if (end >= 0) {
        // skip the !
        val simplified = this.subSequence(0, end).toString().replace("![", "")
        // "![photo|100x200](a.png)" becomes "photo|100x200", and its last part gives (100.0,
        // 200.0).
        val split = simplified.split("|")
        if (split.size > 1) {
            split.last().tryParsingSize()
        } else {
            simplified.tryParsingSize()
        }
    } else {
        null to null
    }
}

internal fun String.isFlashcardEmoji(): Boolean {
    // One supplementary code point takes two UTF-16 chars, so anything longer cannot be a lone
    // emoji.
    if (this.trim().length > 2) {
        return false
    }
    val cp = this
    repeat(cp.codePointCount(0, cp.length)) { idx ->
        val hex = toHexStr(cp.codePointAt(cp.offsetByCodePoints(0, idx))).uppercase()
        if (flashcardEmoji.contains(hex)) {
            return true
        }
    }
    return false
}

internal fun removeEmoji(str: String) = buildString {
    val s = str
    repeat(s.codePointCount(0, s.length)) { idx ->
        val cp = s.codePointAt(s.offsetByCodePoints(0, idx))
        val hex = toHexStr(cp).uppercase()
        if (!flashcardEmoji.contains(hex)) {
            // toChars keeps surrogate pairs intact when copying code points.
            val chars = Character.toChars(cp)
            append(chars)
        }
    }
}

/**
 * Needs the trailing space, so a bare "#tags" does not count.
 */
internal fun String.isParentTagLine() = this.trim().lowercase().contains("#tags ")

/**
 * Substring checks, so any line containing these runs counts.
 */
internal fun String.isMarkdownHorizontalLine() =
    this.contains("- - -") ||
            this.contains("---") ||
            this.contains("* * *") ||
            this.contains("***") ||
            this.contains("_ _ _") ||
            this.contains("___")

internal fun Collection<String>.containsIgnoreCase(item: String) =
    this.any { it.equals(item, true) }

/**
 * Removes the first "-" wherever it sits: "  - item" becomes "item".
 */
internal fun String.withoutIndentation() = this.replaceFirst("-", "")
    .trim()

// An obsidian link looks like this:
// ---
//       - From: ![[N-9D-foto.png]]
//         To: ![](N-9D-foto.png)
// 
// ---
// And represents an image
internal fun String.extractObsidianImageLinks() = "!\\[\\[[^]^\\[]*]]".toRegex()
    .findAll(this)
    .map { it.value }
    .toList()

internal fun String.normalizeObsidianLinks(): String {
    var resultFile = this
    extractObsidianImageLinks()
        .forEach { link ->
            val noLinkSyntax = link.replace("![[", "").replace("]]", "")
            // "![[a.png|300]]" becomes "![300](a.png)", which getLinkImageSizing reads as width
            // 300.
            val split = noLinkSyntax.split("|")
            val normalizedLink = if (split.size > 1) {
                "![${split[1]}](${split[0]})"
            } else {
                "![](${noLinkSyntax})"
            }
            // Replacing one occurrence per extracted link handles repeated identical links in
            // order.
            resultFile = resultFile.replaceFirst(link, normalizedLink)
        }
    return resultFile
}

// Parses a size such as "100x200" into width and height
 fun String.tryParsingSize() : Pair<Float?, Float?> {
     // "100" gives (100.0, null), and non-numeric parts become null.
     return split("x").let {
         if (it.size > 1) {
             it[0].toFloatOrNull() to it[1].toFloatOrNull()
         }
         else {
             it[0].toFloatOrNull() to null
         }
     }
 }
