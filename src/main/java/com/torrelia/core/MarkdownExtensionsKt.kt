/*
 * Markdown helpers that find image links, read image sizes and turn Obsidian embeds into standard
 * image syntax. convertObsidianImageLinks relies on extractObsidianImageLinks to find each embed,
 * and parseImageSize passes the alt-text size to parseSize. The remaining helpers are independent
 * substring or code-point checks.
 */
package com.torrelia.core

import java.util.Locale

fun String.extractMarkdownLinks(): List<String> {
    // Fenced code is removed before inline code so that triple backticks are not taken as inline
    // pairs; the dot does not match newlines, so only single-line spans are removed.
    return this
        .replace("```(.*?)```".toRegex()) { _ -> "" }
        .replace("`(.*?)`".toRegex()) { _ -> "" }
        .let {
            val instances: MutableList<String> = mutableListOf()
            var matcher =
                "!\\[[^\\]]*]\\((?<filename>.*?)(?=\"|)\\)(?<optionalpart>\".*\")?".toRegex()
                    .find(it)

            while (matcher != null) {
                instances.add(matcher.value)
                matcher = matcher.next()
            }

            instances
        }
}

fun String.extractObsidianImageLinks(): List<String> {
    return "!\\[\\[[^]^\\[]*]]".toRegex().findAll(this).map {
        it.value
    }.toList()
}

fun String.parseImageSize(): Pair<Float?, Float?> {
    val titleIndex = this.indexOf("]")
    if (titleIndex >= 0) {
        val size = this.substring(0, titleIndex).replace("![", "")
        // For "![Alt|100x50](a.png)" the text before ] is "Alt|100x50", and its last pipe part
        // gives (100.0, 50.0).
        return size.split("|").let {
            if (it.size > 1) {
                it.last().parseSize()
            } else {
                size.parseSize()
            }
        }
    }

    return Pair(null, null)
}

fun String.parseSize(): Pair<Float?, Float?> {
    // Only the first two parts count, so "10x20x30" gives (10, 20); non-numeric parts become null.
    return split("x").let {
        if (it.size > 1) {
            Pair(it[0].toFloatOrNull(), it[1].toFloatOrNull())
        } else {
            Pair(it[0].toFloatOrNull(), null)
        }
    }
}

fun String.removeDashes(): String = replace("-", "").trim()

// Upper-case hex code points recognised by containsEmoji
private val emojiCodes = setOf(
    "26A1",
    "1F9E0",
)

internal fun String.containsEmoji(): Boolean {
    // Use heuristic, to quickly determine if the string does not contain emoji
    if (this.trim().length > 2) {
        // Text longer than two chars after trimming is never scanned, so only very short strings
        // can return true.
        return false
    }

    run {
        var i = 0
        val length = length
        val count = codePointCount(0, length)
        while (i < count) {
            val index = this.offsetByCodePoints(0, i)
            val codePoint = this.codePointAt(index)
            // toHexString yields lowercase digits, hence the uppercase before the lookup.
            if (emojiCodes.contains(codePoint.toHexCodePoint().uppercase())) {
                return true
            }
            i++
        }
    }
    return false
}

private fun Int.toHexCodePoint(): String = Integer.toHexString(this)

fun Collection<String>.containsIgnoreCase(item: String): Boolean =
    this.any { it.equals(item, true) }

fun String.isHorizontalRule(): Boolean {
    return contains("- - -")
            || contains("---")
            || contains("* * *")
            || contains("***")
            || contains("_ _ _")
            || contains("___")
}

fun String.isTagsHeader(): Boolean {
    return trim().lowercase().contains("#tags ")
}

fun String.convertObsidianImageLinks(): String {
    var result = this
    extractObsidianImageLinks().map { markdown ->
        val obsidianImage = markdown.replace("![[", "").replace("]]", "")

        val newMarkdown = obsidianImage.split("|").let {
            if (it.size > 1) {
                "![${it[1]}](${it[0]})"
            } else {
                "![](${obsidianImage})"
            }
        }

        // replace swaps every occurrence, so a repeated embed is fully rewritten on its first
        // pass.
        result = result.replace(markdown, newMarkdown)
    }

    return result
}
