/*
 * Imports a Roam JSON export, zipped or plain, from a content Uri and turns selected blocks into
 * stored notes. importRoam reads the text and parses it into a RoamBlock tree, then processBlocks
 * does the rest. It collects blocks that isSRS or isFlashcard accepts, and indexes every valid
 * block by uid so embeds and block refs can be resolved. Each collected block updates the stored
 * Roam note with the same externalId, or becomes a new note. Afterwards it can delete stale notes,
 * builds spirals for the new notes, syncs tags and reports counts.
 */
package com.melrolio.torrelia.core.sources

import android.app.Application
import android.net.Uri
import app.model.NoteObserver
import app.spiral.usecase.NoteObserverSpiralCreator
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.melrolio.torrelia.core.center.TagCenter
import com.melrolio.torrelia.core.extensions.applyRoamStyling
import com.melrolio.torrelia.core.extensions.cleanRoamStyling
import com.melrolio.torrelia.core.extensions.cleanRoamTags
import com.melrolio.torrelia.core.extensions.cleanSrsTag
import com.melrolio.torrelia.core.extensions.getTitlePreview
import com.melrolio.torrelia.core.sources.extensions.applyRoamEmbedWithBlockRefs
import com.melrolio.torrelia.core.sources.extensions.getContent
import com.melrolio.torrelia.core.sources.extensions.getFlashcardFront
import com.melrolio.torrelia.core.sources.extensions.getRoamTagsCleaningParent
import com.melrolio.torrelia.core.sources.extensions.getTags
import com.melrolio.torrelia.core.sources.extensions.hasChildren
import com.melrolio.torrelia.core.sources.extensions.hasParentTag
import com.melrolio.torrelia.core.sources.extensions.isFlashcard
import com.melrolio.torrelia.core.sources.extensions.isSRS
import com.melrolio.torrelia.core.sources.extensions.isValid
import com.melrolio.torrelia.data.SettingsStore
import com.melrolio.torrelia.data.repository.NoteObserverRepository
import com.melrolio.torrelia.data.repository.SpiralRepository
import com.melrolio.torrelia.domain.analytics.Analytics
import org.apache.commons.io.IOUtils
import org.joda.time.DateTime
import com.melrolio.torrelia.data.model.extensions.splitIgnoreEmpty
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.zip.ZipInputStream

class RoamImporter(
    private val generateSpiralsUseCase: NoteObserverSpiralCreator,
    val noteObserverRepository: NoteObserverRepository,
    val spiralRepository: SpiralRepository,
    val tagCenter: TagCenter,
    val application: Application,
    val analytics: Analytics,
    val prefs: SettingsStore,
) {

    /**
     * Outcome handed back to the caller; both variants carry a user-facing message rather than
     * throwing.
     */
    sealed class ImportResult {
        data class ErrorResult(val msg: String) : ImportResult()
        data class SuccessResult(val msg: String) : ImportResult()
    }

    /**
     * Fails with ErrorResult when parsing yields no blocks, including when the stream can't be
     * opened and nothing is appended.
     */
    fun importRoam(uri: Uri): ImportResult {
        val str = StringBuilder()
        application.contentResolver.openInputStream(uri)?.use { inputStream ->
            ZipInputStream(inputStream).use { zipIs ->
                // A zipped export is read from its first entry, anything else as plain text
                val entry = zipIs.nextEntry
                // A null first entry means the bytes are not a zip archive; otherwise only that
                // first entry is read, because the stream stops at the entry's end.
                if (entry != null) {
                    str.append(IOUtils.toString(zipIs, Charsets.UTF_8))
                } else {
                    // The zip stream has already consumed bytes, so the Uri is opened again to
                    // read it from the start.
                    str.append(readFileContents(uri))
                }
            }
        }
        val parsedBlocks = str.toString()
            .let(::parseJson)
        // Parse failures arrive here as an empty array, so a malformed file and an empty export
        // both get the same hint.
        return if (parsedBlocks.isNotEmpty()) {
            analytics.logEvent("roam_import_success_json")
            parsedBlocks.toList().let(::processBlocks)
        } else {
            analytics.logEvent("roam_import_success_no_items_json")
            ImportResult.ErrorResult("Make sure you've exported as JSON file. See \"How To Use\" section. Happy to help \uD83D\uDC49 hello@support.example")
        }
    }

    /**
     * Any Gson exception is logged and turned into an empty array, so parsing never throws to
     * importRoam.
     */
    private fun parseJson(jsonString: String): Array<RoamBlock> {
        return try {
            Gson().fromJson(jsonString, Array<RoamBlock>::class.java)
        } catch (e: Exception) {
            analytics.logException("roam_json", e)
            arrayOf()
        }
    }

    private fun processBlocks(memoryBlocks: List<RoamBlock>): ImportResult {
        // Throws if no SRS tag is configured; every later step depends on it.
        val srsTag = prefs.roamSrsTag!!
        val neuraBlocks = mutableListOf<RoamBlock>()
        val tags = mutableSetOf<String>()
        val processedBlocks = mutableListOf<RoamBlock>()
        val blocksByUid = mutableMapOf<String, RoamBlock>()
        val newMemoryBlocks = mutableListOf<String>()
        var updatedMemoryBlocksCount = 0

        // Walks every top-level block's full subtree, so nested SRS and flashcard blocks are found
        // at any depth.
        memoryBlocks.forEach { roamBlock ->
            neuraBlocks.addAll(extractNeuraBlock(roamBlock, srsTag, roamBlock))
        }
        // The uid index covers all valid blocks, not only selected ones, so references to ordinary
        // blocks can still be expanded.
        flattenBlocks(memoryBlocks, blocksByUid)

        val importedMemoryBlocks = noteObserverRepository.getNoteObserversBySource(IMPORT_SOURCE_ROAM)

        // Mutable so matched entries can be removed; whatever remains afterwards are notes whose
        // uid was absent from this export. With duplicate externalIds the last note wins.
        val importedMemoryBlocksMap = importedMemoryBlocks.associateBy { it.externalId }.toMutableMap()
        // Seeds the tag set with existing notes' tags so syncRoamTags also receives tags of notes
        // this run does not touch.
        importedMemoryBlocks.forEach { tags.addAll(it.tags.splitIgnoreEmpty(",")) }

        neuraBlocks.forEach {
            // A block passing hasParentTag is not imported itself; each direct child becomes a
            // block with the parent's tags appended. For example, a child "hola" under a tagged
            // parent gives "hola " plus those tags joined by spaces.
            if (hasParentTag(it, srsTag)) {
                it.children?.forEach { child ->
                    val parentTags = it.string
                        ?.let { str -> getRoamTagsCleaningParent(str, srsTag) }
                        ?.joinToString(" ")
                        .orEmpty()
                    // Keeps the child's uid, children and times, with no parent set.
                    val roamBlock = RoamBlock(
                        "${child.string} $parentTags",
                        child.uid,
                        child.children,
                        null,
                        child.editTime,
                        child.createTime
                    )
                    processedBlocks.add(roamBlock)
                }
            } else {
                processedBlocks.add(it)
            }
        }


        processedBlocks.forEach { roamBlock ->
            if (importedMemoryBlocksMap.containsKey(roamBlock.uid)) {
                // The non-null assertion holds because containsKey was just checked.
                val importedMemoryBlock = importedMemoryBlocksMap[roamBlock.uid]!!
                if (isFlashcard(roamBlock)) {
                    importedMemoryBlock.apply {
                        type = TYPE_FLASHCARD
                        title = getFlashcardFront(roamBlock, srsTag)
                            .applyRoamEmbedWithBlockRefs(blocksByUid)
                            .applyRoamStyling()
                            .cleanRoamTags(srsTag)
                        content = roamBlock.getContent(asList = false)
                            .applyRoamEmbedWithBlockRefs(blocksByUid)
                            .applyRoamStyling()
                    }
                } else {
                    importedMemoryBlock.apply {
                        type = TYPE_SRS
                        // Throws if a matched SRS block has no text.
                        title = roamBlock.string!!.cleanRoamTags(srsTag).cleanRoamStyling().getTitlePreview()
                        content = roamBlock.getContent()
                            .cleanSrsTag(srsTag)
                            .applyRoamEmbedWithBlockRefs(blocksByUid)
                            .applyRoamStyling()
                    }
                }
                importedMemoryBlock.apply {
                    sourceUpdated = roamBlock.editTime.toString()
                    this.tags = getTags(roamBlock, srsTag).joinToString(",")
                }
                // The existing row is changed in place and written back, so its id and other
                // fields stay.
                noteObserverRepository.updateNoteObserver(importedMemoryBlock)
                updatedMemoryBlocksCount++
                importedMemoryBlocksMap.remove(roamBlock.uid)
            } else {
                // New Roam block
                if (isFlashcard(roamBlock)) {
                    addNewFlashcard(roamBlock, blocksByUid, srsTag)
                } else {
                    addNewSrsBlock(roamBlock, blocksByUid, srsTag)
                }
                newMemoryBlocks.add(roamBlock.uid!!)
            }
            tags.addAll(getTags(roamBlock, srsTag))
        }

        // When the setting is off, unmatched notes are kept but still counted in the map.
        if (prefs.roamDeleteMissing) {
            // Delete SRS blocks which were not found in export
            importedMemoryBlocksMap.forEach { (_, noteObserver) ->
                val id = noteObserver.id!!
                noteObserverRepository.removeNoteObserverById(id)
            }
        }

        // Reads the stored rows back, then keeps only the uids inserted in this run, so spirals
        // are generated just for new notes.
        val importedNotes = noteObserverRepository.getNoteObserversBySource(IMPORT_SOURCE_ROAM)
            .filter { it.externalId in newMemoryBlocks }
        importedNotes.forEach { generateSpiralsUseCase.fromNoteObserver(it) }

        tagCenter.syncRoamTags(tags.toList())

        // With deletion on, 2 stale, 3 new and 5 updated blocks give "2 deleted, 3 new, 5
        // updated".
        var resultString = ""
        if (prefs.roamDeleteMissing) {
            val deletedCount = importedMemoryBlocksMap.size
            resultString += "$deletedCount deleted, "
        }
        val newNeuraBlocksCount = newMemoryBlocks.size
        resultString += "$newNeuraBlocksCount new, $updatedMemoryBlocksCount updated"
        // "0 new, 0 updated" means no block was selected, so a tagging hint is appended.
        if (newMemoryBlocks.isEmpty() && updatedMemoryBlocksCount == 0) {
            resultString += ". Make sure you've added #flashcard or #spaced tag."
        }
        return ImportResult.SuccessResult(resultString)
    }

    /**
     * The title is a preview of the block text with tags and styling removed. The content keeps
     * styling, drops the SRS tag and expands references through blocksByUid.
     */
    private fun addNewSrsBlock(roamBlock: RoamBlock, blocksByUid: MutableMap<String, RoamBlock>, srsTag: String) {
        // Throws if the block has no text.
        val title = roamBlock.string!!
            .cleanRoamTags(srsTag)
            .cleanRoamStyling()
            .getTitlePreview()
        val newNote = NoteObserver(
            source = IMPORT_SOURCE_ROAM.toInt(),
            externalId = roamBlock.uid!!,
            sourceUpdated = roamBlock.editTime?.toString() ?: "",
            title = title,
            content = roamBlock.getContent()
                .cleanSrsTag(srsTag)
                .applyRoamEmbedWithBlockRefs(blocksByUid)
                .applyRoamStyling(),
            tags = getTags(roamBlock, srsTag).joinToString(","),
            notebooks = "",
            created = roamBlock.createTime ?: DateTime.now().millis
        )
        // A null createTime falls back to the current time.
        noteObserverRepository.insertNoteObserver(listOf(newNote))
    }

    private fun addNewFlashcard(
        roamBlock: RoamBlock,
        blocksByUid: MutableMap<String, RoamBlock>,
        srsTag: String
    ) {
        // The title comes from getFlashcardFront and the content from getContent with asList
        // false, both with references expanded and styling applied.
        val newNote = NoteObserver(
            source = IMPORT_SOURCE_ROAM.toInt(),
            externalId = roamBlock.uid!!,
            sourceUpdated = roamBlock.editTime?.toString() ?: "",
            type = TYPE_FLASHCARD,
            title = getFlashcardFront(roamBlock, srsTag)
                .applyRoamEmbedWithBlockRefs(blocksByUid)
                .applyRoamStyling(),
            content = roamBlock.getContent(asList = false)
                .applyRoamEmbedWithBlockRefs(blocksByUid)
                .applyRoamStyling(),
            tags = getTags(roamBlock, srsTag).joinToString(","),
            notebooks = "",
            created = roamBlock.createTime ?: DateTime.now().millis
        )
        noteObserverRepository.insertNoteObserver(listOf(newNote))
    }

    /**
     * Pre-order recursion: a qualifying block is listed before any qualifying descendants.
     */
    private fun extractNeuraBlock(
        memoryBlock: RoamBlock,
        srsTag: String,
        topParent: RoamBlock
    ): List<RoamBlock> {
        val memoryBlockList = mutableListOf<RoamBlock>()
        if (isSRS(memoryBlock, srsTag) || isFlashcard(memoryBlock)) {
            memoryBlockList.add(memoryBlock)
        }
        val children = memoryBlock.children
        if (children != null && children.isNotEmpty()) {
            children.forEach {
                memoryBlockList.addAll(extractNeuraBlock(it, srsTag, topParent))
            }
        }
        return memoryBlockList
    }

    /**
     * Recurses through all depths. A repeated uid overwrites the earlier entry, and blocks failing
     * isValid are skipped but their children are still visited.
     */
    private fun flattenBlocks(memoryBlocks: List<RoamBlock>, blocksByUid: MutableMap<String, RoamBlock>) {
        memoryBlocks.forEach {
            if (it.isValid()) {
                blocksByUid[it.uid!!] = it
            }
            if (it.hasChildren()) {
                flattenBlocks(it.children!!, blocksByUid)
            }
        }
    }

    /**
     * Lines are concatenated without separators.
     */
    private fun readFileContents(uri: Uri): String {
        val stringBuilder = StringBuilder()
        application.contentResolver.openInputStream(uri)?.use { inputStream ->
            BufferedReader(InputStreamReader(inputStream)).use { reader ->
                var line: String? = reader.readLine()
                while (line != null) {
                    stringBuilder.append(line)
                    line = reader.readLine()
                }
            }
        }
        return stringBuilder.toString()
    }

    /**
     * Gson maps Roam's JSON keys onto these fields, and all are nullable since any key may be
     * absent. Times are Longs, and created falls back to milliseconds from DateTime, so times are
     * treated as milliseconds.
     */
    data class RoamBlock(
        @SerializedName("string") val string: String?,
        @SerializedName("uid") val uid: String?,
        @SerializedName("children") val children: List<RoamBlock>?,
        @SerializedName("parent") val topParent: RoamBlock?,
        @SerializedName("edit-time") val editTime: Long?,
        @SerializedName("create-time") val createTime: Long?
    )

    /**
     * The source value marks rows as Roam imports, and every lookup and insert here uses it. The
     * type values are written as a note's type.
     */
    companion object {
        private const val IMPORT_SOURCE_ROAM = 4L
        private const val TYPE_SRS = 0
        private const val TYPE_FLASHCARD = 2
    }
}
