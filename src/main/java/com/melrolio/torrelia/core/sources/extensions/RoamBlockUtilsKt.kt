/*
 * Helpers over RoamBlock for the Roam import: they detect flashcard and SRS tags, pull out card
 * fronts and tags, resolve block references and embeds, and render blocks as HTML.
 * applyRoamEmbedWithBlockRefs resolves the first embed it finds, or else swaps each ((uid))
 * reference for text looked up in the blocks map. Embeds are rendered with getContent, which nests
 * each child in its own list. Most checks treat a null block string as false or empty.
 */
package com.melrolio.torrelia.core.sources.extensions

import com.melrolio.torrelia.shared.extensions.isKindleLink
import com.melrolio.torrelia.core.extensions.applyRoamBlockReferencesAliased
import com.melrolio.torrelia.core.extensions.cleanRoamTags
import com.melrolio.torrelia.core.extensions.getRoamTags
import com.melrolio.torrelia.core.extensions.hasStandardRoamLinks
import com.melrolio.torrelia.core.sources.RoamImporter.RoamBlock

internal fun hasParentTag(block: RoamBlock, srsTag: String): Boolean = block.string?.hasParentTag(srsTag) ?: false

internal fun String.hasParentTag(srsTag: String): Boolean {
    val cleanedTxt = cleanRoamTags(srsTag)
    // A blank cleaned tag means srsTag is compared with the plain "#flashcard"/"#srsTag" forms;
    // otherwise only the "-list" parent forms match.
    val singleTag = cleanedTxt.isBlank()
    return getRoamTags(srsTag).any {
        if (singleTag) return@any it.isFlashCardOrSrsTag(srsTag)
        it.isFlashCardOrSrsParentTag(srsTag)
    }
}

private fun applyRoamBlockReferences(
    text: String,
    blocks: Map<String, RoamBlock>,
    isEmbed: Boolean = false
): String {
    // First handle aliased block references
    val processedWithAliases = text.applyRoamBlockReferencesAliased()

    // Then handle regular block references
    return processedWithAliases.replace("\\(\\((.*?)\\)\\)".toRegex()) { result ->
        val blockId =
            result.value.subSequence(2, result.value.length - 2)
                .trim().toString()

        if (blocks.containsKey(blockId)) {
            val block = blocks[blockId]!!
            // Embeds take the whole rendered subtree; plain references take the block text, or
            // keep the original match when that text is null.
            val blockValue = if (isEmbed) block.getContent() else (block.string ?: result.value)
            if (blockValue.hasStandardRoamLinks())
                // The recursive call uses the default isEmbed, so nested references become plain
                // text.
                applyRoamBlockReferences(blockValue, blocks)
            else
                blockValue
        }
        else
            result.value
    }
}

internal fun String.applyRoamEmbedWithBlockRefs(blocks: Map<String, RoamBlock>): String {
    var embed = "\\{\\{embed:(.*?)\\}\\}".toRegex().find(this)

    while (embed != null)
    {
        // Only the first embed is resolved, and the result holds just that embed's resolved text,
        // not the rest of the string.
        val blockId = embed.groups[1]

        if (blockId != null)
            return applyRoamBlockReferences(blockId.value.trim(), blocks, true)

        embed = embed.next()

    }

    // The "{{[[embed]]: ...}}" form is checked only when no "{{embed: ...}}" match exists.
    var alternativeEmbed = "\\{\\{\\[\\[embed\\]\\]:(.*?)\\}\\}".toRegex().find(this)

    while (alternativeEmbed != null)
    {
        val ref = alternativeEmbed.groups[1]

        if (ref != null)
            return applyRoamBlockReferences(ref.value.trim(), blocks, true)

        alternativeEmbed = alternativeEmbed.next()

    }

    return applyRoamBlockReferences(this, blocks)
}

internal fun RoamBlock.getContent(asList: Boolean = true, asListItem: Boolean = false, depth: Int = 1): String
{
    if (isKindleOpenable()) {
        // Keeps the text up to and including the last "))".
        return string?.substring(0, string!!.lastIndexOf("))") + 2) ?: return ""
    }

    val sb = StringBuilder("")

    if (asList) {
        if (asListItem) {
            sb.append("<li>$string</li>")
        }
        else {
            sb.append(string ?: "")

            // A top-level leaf block is followed by two line breaks.
            if (noChildren())
                sb.append("<br/><br/>")
        }
    }

    if (hasChildren()) {
        children!!.forEach {
            if (asList) {
                // Each child gets its own list, and the depth class grows per level: the top
                // block's children get depth-1 and their children get depth-2.
                sb.append("<ul type=\"disc\" class=\"depth-$depth\">")
                sb.append(it.getContent(true, true, depth+1))
                sb.append("</ul>")
            }
            else
                sb.append(it.getContent())
        }
    }

    return sb.toString()
}

internal fun getFlashcardFront(block: RoamBlock, srsTag: String): String = block.string!!.cleanRoamTags(srsTag)

internal fun getRoamTagsCleaningParent(text: String, srsTag: String) : List<String>
    = text.getRoamTags(srsTag, getAsProvided = false)
        .map {
        var tagValue = it

        if (it.isFlashCardOrSrsParentTag(srsTag)) {
            // This turns "#flashcard-list" into "#flashcard".
            tagValue = tagValue.replace("-list", "")
        }

        tagValue
    }

internal fun getTags(block: RoamBlock, srsTag: String): List<String> = block.string?.let { it.getRoamTags(srsTag) } ?: listOf()

internal fun RoamBlock.hasChildren(): Boolean = children?.isNotEmpty() ?: false

private fun String.isFlashCardOrSrsParentTag(srsTag: String): Boolean =
    this.equals("#flashcard-list", true) || this.equals("#$srsTag-list", true)

private fun String.isFlashCardOrSrsTag(srsTag: String): Boolean =
    this.equals("#flashcard", true) || this.equals("#$srsTag", true)

/**
 * Query macros are removed first, so tags inside a query don't mark the block; the
 * case-insensitive substring test also matches longer tags that start with "#flashcard".
 */
internal fun isFlashcard(block: RoamBlock): Boolean = block.string?.replace("\\{\\{query:(.*?)\\}\\}".toRegex(), "")
    ?.contains("#flashcard", true) ?: false

internal fun RoamBlock.isKindleOpenable(): Boolean = string?.isKindleLink() ?: false

/**
 * Bracketed, hashed and plain forms of srsTag all count, also case-insensitively, after queries
 * are removed.
 */
internal fun isSRS(block: RoamBlock, srsTag: String): Boolean = block.string?.replace("\\{\\{query:(.*?)\\}\\}".toRegex(), "")
    ?.let {
        it.contains("[[$srsTag]]", true) ||
                it.contains("#[[$srsTag]]", true) ||
                it.contains("#$srsTag", true)
    } ?: false


/**
 * A block is valid only when it has a uid.
 */
internal fun RoamBlock.isValid(): Boolean = uid != null

internal fun RoamBlock.noChildren(): Boolean = !hasChildren()
