/*
 * Imports Markdown files, picked one by one or found under a document tree, and turns their tagged
 * blocks into NoteObserver records with source 6. Both public entry points set isFromSync and
 * reset, then sort each URI with consumeUri: Markdown files go to mdFiles and images go to res,
 * keyed by filename. consumeFiles reads each tagged file into a new FlashcardParser, whose
 * listener copies linked images and collects blocks into cardsCaptured. processCards matches
 * blocks to stored records by md5 externalId, then updates or inserts them, builds spirals for new
 * ones, deletes missing ones during a sync, syncs tags and logs a summary. All of this lives in
 * mutable instance fields, so two imports on one instance must not overlap.
 */
package com.melrolio.torrelia.core.sources

import android.app.Application
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import callback.BooleanCallback
import com.melrolio.torrelia.core.center.NotebookCenter
import com.melrolio.torrelia.core.center.TagCenter
import com.melrolio.torrelia.core.extensions.cleanMarkdownStyling
import com.melrolio.torrelia.core.extensions.extractFilenameFromMarkdownLink
import com.melrolio.torrelia.core.extensions.getFilename
import com.melrolio.torrelia.core.extensions.getTitlePreview
import com.melrolio.torrelia.core.extensions.hasTorreLiaTags
import com.melrolio.torrelia.core.extensions.isImageType
import com.melrolio.torrelia.core.extensions.isMarkdownType
import com.melrolio.torrelia.data.SettingsStore
import com.melrolio.torrelia.data.repository.LogRepository
import com.melrolio.torrelia.data.repository.NoteObserverRepository
import com.melrolio.torrelia.data.repository.ResourceRepository
import com.melrolio.torrelia.data.repository.SpiralRepository
import com.melrolio.torrelia.domain.analytics.Analytics
import java.io.BufferedReader
import java.io.InputStreamReader
import app.model.NoteObserver
import org.joda.time.DateTime
import flashcards.parser.CardListener
import flashcards.parser.FlashcardBridge
import flashcards.parser.FlashcardParser
import flashcards.parser.MarkdownBlock
import flashcards.parser.extractMarkdownLinks
import flashcards.parser.isFlashcardEmoji
import app.spiral.usecase.NoteObserverSpiralCreator
import com.melrolio.torrelia.data.model.extensions.splitIgnoreEmpty
import com.melrolio.torrelia.shared.extensions.md5

class MarkdownImporter(
    private val generateSpiralsUseCase: NoteObserverSpiralCreator,
    private val resourceRepository: ResourceRepository,
    private val prefs: SettingsStore,
    val noteObserverRepository: NoteObserverRepository,
    val spiralRepository: SpiralRepository,
    val notebookCenter: NotebookCenter,
    val tagCenter: TagCenter,
    val application: Application,
    val analytics: Analytics,
    val logRepo: LogRepository,
) {

    /**
     * Set by each entry point, then copied into every inserted or updated record and used to
     * decide whether the delete pass runs.
     */
    private var isFromSync: Boolean = false

    /**
     * Image URIs keyed by display filename. A later image with the same name replaces the earlier
     * one; transferLinkedResources looks links up here.
     */
    private val res = mutableMapOf<String, Uri>()

    private val mdFiles = mutableSetOf<Uri>()

    /**
     * Blocks collected by markdownListener across all files of one import, cleared by
     * postImportActions.
     */
    private val cardsCaptured: ArrayList<MarkdownBlock> = ArrayList()

    /**
     * External ids inserted during the current import. processCards counts them and creates
     * spirals only for these records.
     */
    private val newBlockIds: ArrayList<String> = ArrayList()

    /**
     * Builds a type 2 record titled from the block's cleaned title. Each tag gets a "markdown:"
     * prefix, so tags ["#flashcard","#bio"] are stored as "markdown:#flashcard,markdown:#bio"; the
     * set drops duplicates.
     */
    private fun addNewFlashcard(flashcard: MarkdownBlock): NoteObserver {
        val title = flashcard.title.cleanMarkdownStyling()
        val content = flashcard.content
        val labels = mutableSetOf<String>()
        val now = DateTime()
        flashcard.tags.forEach { labels.add("markdown:${it}") }
        val noteObserver = NoteObserver(
            source = 6,
            externalId = flashcard.externalId(),
            notebooks = "",
            type = 2,
            created = now.millis,
            title = title,
            content = content,
            tags = labels.joinToString(","),
            sourceUpdated = "",
            isFromSync = isFromSync
        )
        noteObserverRepository.insertNoteObserver(listOf(noteObserver))
        // Recording the id is what makes processCards report new cards and generate their spirals.
        newBlockIds.add(flashcard.externalId())
        return noteObserver
    }

    /**
     * Same as addNewFlashcard but type 3, with the title taken from a preview of the content,
     * since these blocks have no separate title.
     */
    private fun addNewSrsBlock(block: MarkdownBlock): NoteObserver {
        val content = block.content
        val title = content.getTitlePreview().cleanMarkdownStyling()
        val labels = mutableSetOf<String>()
        val now = DateTime()
        block.tags.forEach { labels.add("markdown:${it}") }

        val noteObserver = NoteObserver(
            source = 6,
            externalId = block.externalId(),
            notebooks = "",
            type = 3,
            created = now.millis,
            title = title,
            content = content,
            tags = labels.joinToString(","),
            sourceUpdated = "",
            isFromSync = isFromSync
        )
        noteObserverRepository.insertNoteObserver(listOf(noteObserver))
        newBlockIds.add(block.externalId())
        return noteObserver
    }

    private fun consumeFileContent(content: String) {
        // A new parser is built for every file, so it picks up the current tag and separator
        // settings.
        markdownParser().consumeFileContent(content)
    }

    /**
     * Reports true to completion only when processCards inserted or updated something. Files
     * without either tag are never parsed.
     */
    private fun consumeFiles(completion: BooleanCallback) {
        var foundNothingValuable = true
        mdFiles.forEach { file ->
            val content = readFileContents(file)
            val fcTag = prefs.markdownFlashcardTag ?: "flashcard"
            val srsTag = prefs.markdownSpacedTag ?: "spaced"
            if (content.hasTorreLiaTags(fcTag, srsTag)) {
                consumeFileContent(content)
                foundNothingValuable = false
            }
        }
        // When no file carried a tag, processCards is skipped, so nothing is deleted and no
        // summary is logged.
        if (foundNothingValuable) {
            postImportActions()
            analytics.logEvent("markdown_import_success_no_items")
            completion.invoke(false)
        } else {
            val addedNewCards = processCards()
            postImportActions()
            analytics.logEvent("markdown_import_success")
            completion.invoke(addedNewCards)
        }
    }

    private fun consumeUri(uri: Uri) {
        application.contentResolver.let { contentResolver ->
            analytics.breadcrumb("consumeUri type: ${contentResolver.getType(uri)}")
            analytics.breadcrumb("consumeUri lastPathSegment: ${uri.lastPathSegment}", true)

            // The checks run in this order: Markdown MIME type, then a ".md" or ".markdown" path
            // suffix, then image MIME type. Last comes the resolved display name, for providers
            // whose paths hide the extension.
            if (contentResolver.getType(uri).orEmpty().isMarkdownType()) {
                mdFiles.add(uri)
            } else if (uri.lastPathSegment?.endsWith(".md", ignoreCase = true) == true) {
                mdFiles.add(uri)
            } else if (uri.lastPathSegment?.endsWith(".markdown", ignoreCase = true) == true) {
                mdFiles.add(uri)
            } else if (contentResolver.getType(uri).orEmpty().isImageType()) {
                // Images without a resolvable filename are dropped, since links can only be
                // matched by name.
                uri.getFilename(application.contentResolver)?.let { filename ->
                    res[filename] = uri
                }
            } else {
                uri.getFilename(application.contentResolver)?.let { filename ->
                    analytics.breadcrumb("consumeUri trying filename: $filename", true)
                    if (filename.endsWith(".md", ignoreCase = true)
                        || filename.endsWith(".markdown", ignoreCase = true)
                    ) {
                        mdFiles.add(uri)
                    }
                }
            }
        }
    }

    /**
     * Walks the tree depth first; a null listing is skipped. The path string only grows through
     * the recursion, and each file is classified by consumeUri.
     */
    private fun findFiles(files: Array<DocumentFile>?, path: String = "") {
        files?.forEach { file ->
            val preface = if (path.isNotEmpty()) "$path/" else ""
            if (file.isDirectory) {
                findFiles(file.listFiles(), preface + "${file.name!!}")
            } else {
                val fileUri: Uri = file.uri
                consumeUri(fileUri)
            }
        }
    }

    private val markdownBridge = object : FlashcardBridge {
        override fun log(msg: String) {
            logRepo.log(msg)
        }

        override fun logError(msg: String, e: Throwable?) {
            logRepo.logException(msg, e)
        }

        override fun isFlashcardEmoji(content: String): Boolean {
            // With the ignore-emoji setting on, no content counts as an emoji flashcard.
            if (prefs.markdownIgnoreEmoji) return false

            return content.isFlashcardEmoji()
        }
    }

    private val markdownListener = object : CardListener {
        // Linked images are copied out before the card is stored, using both title and content.
        override fun cardCaptured(card: MarkdownBlock) {
            transferLinkedResources(card.title)
            transferLinkedResources(card.content)
            cardsCaptured.add(card)
        }

        override fun analyticsPreviousLineUsed() {
            analytics.logEvent("markdown_previous_line_used")
        }
    }

    private fun markdownParser(): FlashcardParser {
        val fcTag = prefs.markdownFlashcardTag ?: "flashcard"
        val srsTag = prefs.markdownSpacedTag ?: "spaced"
        // 0=`:`, 1=`::`
        val separator = listOf(":", "::")[prefs.markdownOneLineSeparator]
        return FlashcardParser(
            markdownBridge,
            markdownListener,
            fcTag,
            srsTag,
            "tags",
            separator
        )
    }

    /**
     * Clears only the per-parse lists. mdFiles and res stay until the next reset, so processCards
     * can still list the processed filenames.
     */
    private fun postImportActions() {
        cardsCaptured.clear()
        newBlockIds.clear()
    }

    /**
     * Returns true if any block was inserted or updated. It also writes a summary of counts and
     * filenames to the log repository.
     */
    private fun processCards(): Boolean {
        val output =
            StringBuilder("")
                .appendLine("Processing Markdown Cards")
                .appendLine("---------------")
                .appendLine("is from sync = ${isFromSync}")
                .appendLine("source of truth = ${prefs.markdownSourceTruth}")

        val existingFlashcards = noteObserverRepository.getNoteObserversBySource(6L)

        // Mutable so that newly inserted records join it and take part in the delete pass below.
        val externalIdToFlashcard = existingFlashcards.associateBy { it.externalId }.toMutableMap()

        val tagsToCreate = mutableSetOf<String>()
        // Seeded with the tags of every stored record, prefix removed, so the later tag sync keeps
        // tags of cards that were not captured this time.
        existingFlashcards.forEach { flashcard ->
            tagsToCreate.addAll(flashcard.tags.splitIgnoreEmpty(",").map { tag ->
                tag.replace("markdown:", "")
            })
        }

        output.appendLine("existing cards = ${externalIdToFlashcard.size}")
        output.appendLine("cardsCaptured cards = ${cardsCaptured.size}")

        var numberUpdated = 0
        val externalIdsFound = mutableListOf<String>()

        cardsCaptured.forEach { flashcard ->
            val externalId = flashcard.externalId()

            // Both branches overwrite title, content, type and tags. A block whose tag changed
            // from the spaced tag to the flashcard tag switches from type 3 to type 2.
            if (externalIdToFlashcard[externalId] != null) {
                val existingFlashcard = externalIdToFlashcard[externalId]!!
                val labels2 = mutableSetOf<String>()
                flashcard.tags.forEach { labels2.add("markdown:${it}") }
                if (flashcard.isFlashcard()) {
                    existingFlashcard.title = flashcard.title.cleanMarkdownStyling()
                    existingFlashcard.content = flashcard.content
                    existingFlashcard.type = 2
                    existingFlashcard.sourceUpdated = ""
                    existingFlashcard.tags = labels2.joinToString(",")
                    existingFlashcard.isFromSync = isFromSync
                    noteObserverRepository.updateNoteObserver(existingFlashcard)
                } else {
                    existingFlashcard.title = flashcard.content.getTitlePreview().cleanMarkdownStyling()
                    existingFlashcard.content = flashcard.content
                    existingFlashcard.type = 3
                    existingFlashcard.sourceUpdated = ""
                    existingFlashcard.tags = labels2.joinToString(",")
                    existingFlashcard.isFromSync = isFromSync
                    noteObserverRepository.updateNoteObserver(existingFlashcard)
                }

                numberUpdated++
            } else {
                val newFlashcard: NoteObserver
                if (flashcard.isFlashcard()) {
                    newFlashcard = addNewFlashcard(flashcard)
                    externalIdToFlashcard[externalId] = newFlashcard
                } else {
                    newFlashcard = addNewSrsBlock(flashcard)
                    externalIdToFlashcard[externalId] = newFlashcard
                }
            }
            // Tags are added here without the "markdown:" prefix, matching how stored tags were
            // stripped above.
            flashcard.tags.forEach {
                tagsToCreate.add(it)
            }
            externalIdsFound.add(externalId)
        }

        output.appendLine("new cards = ${newBlockIds.size}")
        output.appendLine("update cards = ${numberUpdated}")

        // Updates alone count too. When nothing changed, deletion and tag sync are skipped
        // entirely.
        val addedNewCards = (newBlockIds.isNotEmpty() || (numberUpdated != 0))

        if (addedNewCards) {

            // Records are reloaded from the repository, and spirals are made only for those whose
            // externalId was inserted in this run.
            val allFlashcards = noteObserverRepository.getNoteObserversBySource(6L)
            allFlashcards
                .filter { newBlockIds.contains(it.externalId) }
                .forEach { flashcard ->
                    generateSpiralsUseCase.fromNoteObserver(flashcard)
                }

            val sourceOfTruth = prefs.markdownSourceTruth
            // Cards missing from the files are only deleted during a sync
            if (isFromSync) {
                val flashcardsToDelete = mutableListOf<Long>()
                // Say stored A (isFromSync false) and B (isFromSync true) exist, and the files
                // only contain C. With source of truth 1, only B is deleted; with 2, A and B are;
                // any other value deletes nothing.
                externalIdToFlashcard.forEach { (externalId, flashcard) ->
                    if (sourceOfTruth == 1) {
                        if (!externalIdsFound.contains(externalId) && flashcard.isFromSync) {
                            // Records without an id are skipped.
                            flashcard.id?.let { flashcardsToDelete.add(it) }
                        }
                    } else if (sourceOfTruth == 2) {
                        if (!externalIdsFound.contains(externalId)) {
                            flashcard.id?.let { flashcardsToDelete.add(it) }
                        }
                    }
                }
                output.appendLine("to delete cards = ${flashcardsToDelete.size}")
                flashcardsToDelete.forEach {
                    noteObserverRepository.removeNoteObserverById(it)
                }
            }

            // Blank tags and a bare "#" are dropped before syncing.
            tagCenter.syncMarkdownTags(tagsToCreate.filter { it.isNotEmpty() && it != "#" }.toMutableSet())
        } else {
            analytics.logException("markdown_import_not_updated")
        }

        output
            .appendLine("")
            .appendLine("processed files:")
        // Filenames that fail to resolve appear as "null"; FilenameComparator sorts them first.
        mdFiles
            .map { it.getFilename(application.contentResolver) }
            .sortedWith(FilenameComparator())
            .forEach {
                output.appendLine("$it")
            }
        output.appendLine("---------------")

        logRepo.log(output.toString(), type = 3)

        return addedNewCards
    }

    /**
     * Rebuilds the text line by line, so every line ends with "\n", including the last. A provider
     * returning a null stream yields an empty string.
     */
    private fun readFileContents(uri: Uri): String {
        val stringBuilder = StringBuilder()
        application.contentResolver.openInputStream(uri)?.use { inputStream ->
            BufferedReader(InputStreamReader(inputStream)).use { reader ->
                var line: String? = reader.readLine()
                while (line != null) {
                    stringBuilder.append(line + "\n")
                    line = reader.readLine()
                }
            }
        }
        return stringBuilder.toString()
    }

    /**
     * Clears only the file and image collections. The captured-block lists are cleared by
     * postImportActions at the end of consumeFiles.
     */
    private fun reset() {
        mdFiles.clear()
        res.clear()
    }

    /**
     * Only links whose filename matches an image registered in res are copied, each to
     * "markdown/<filename>".
     */
    private fun transferLinkedResources(text: String) {
        text.extractMarkdownLinks().forEach { link ->
            val filename = link.extractFilenameFromMarkdownLink()
            if (res[filename] != null) {
                val destination = "markdown/${filename}"
                resourceRepository.transferFile(destination, res[filename]!!)
            }
        }
    }

    /**
     * Flashcards hash their trimmed title and other blocks their trimmed content. Editing a
     * flashcard's question therefore gives a new id: it is inserted as new, and the old record
     * becomes a deletion candidate in the next sync.
     */
    fun MarkdownBlock.externalId(): String {
        return if (isFlashcard()) {
            title.trim().md5()
        } else {
            content.trim().md5()
        }
    }

    /**
     * A null or empty setting means no folder is observed.
     */
    fun getObservedUri(): Uri? {
        val directory = prefs.markdownObserveFolder
        return if (!directory.isNullOrEmpty()) {
            Uri.parse(directory)
        } else {
            null
        }
    }

    /**
     * Unrecognised URIs are skipped. If none of them is Markdown, completion gets false without
     * touching stored records.
     */
    fun importMarkdownFiles(uris: Set<Uri>, isFromSync: Boolean, completion: BooleanCallback) {
        this.isFromSync = isFromSync
        reset()
        uris.forEach { uri ->
            consumeUri(uri)
        }
        if (mdFiles.isNotEmpty()) {
            consumeFiles(completion)
        } else {
            analytics.breadcrumb("no markdown files found", highPriority = true)
            completion.invoke(false)
        }
    }

    fun importMarkdownFolder(folder: Uri, isFromSync: Boolean, completion: BooleanCallback) {
        this.isFromSync = isFromSync
        reset()
        // If the tree URI cannot be opened, listFiles is never reached and completion gets false.
        val documentFile = DocumentFile.fromTreeUri(application, folder)
        findFiles(documentFile?.listFiles())
        if (mdFiles.isNotEmpty()) {
            consumeFiles(completion)
        } else {
            completion.invoke(false)
        }
    }

    /**
     * Tags are lowercased, then compared with "#" plus the setting. With the setting "flashcard",
     * a tag "#Flashcard" matches.
     */
    fun MarkdownBlock.isFlashcard(): Boolean {
        return tags.map { it.lowercase() }
            .contains("#${prefs.markdownFlashcardTag}")
    }

    fun MarkdownBlock.isSrs(): Boolean {
        return tags.map { it.lowercase() }
            .contains("#${prefs.markdownSpacedTag}")
    }

    /**
     * Natural string order, with null placed before any non-null name.
     */
    internal class FilenameComparator : Comparator<String?> {
        override fun compare(x: String?, y: String?): Int {
            return compareValues(x, y)
        }
    }

}
