/*
 * Mirrors Notion databases and pages into local NoteObserver records and creates spirals for
 * observers that lack them. run refuses to start while another run holds the flag. Otherwise it
 * removes notebooks flagged for removal, syncs databases, then syncs pages, and finally stores the
 * sync time, stopping with false at the first stage that throws. Database rows become cards
 * directly, or, when rows are treated as pages, become notebooks whose toggle, callout and quote
 * blocks are read as cards. syncCardsLocally splits incoming cards into inserts and updates by
 * external id, and separate pruning passes drop observers and notebooks whose source no longer
 * backs them.
 */
package com.melrolio.torrelia.domain.usecase.notion

import com.melrolio.torrelia.core.center.NotebookCenter
import com.melrolio.torrelia.core.center.TagCenter
import com.melrolio.torrelia.core.extensions.getPropertyTags
import com.melrolio.torrelia.core.extensions.getPropertyText
import com.melrolio.torrelia.core.extensions.getRowCard
import com.melrolio.torrelia.core.extensions.getTitlePreview
import com.melrolio.torrelia.core.extensions.onMain
import com.melrolio.torrelia.data.SettingsStore
import com.melrolio.torrelia.data.dto.NotionDTO
import com.melrolio.torrelia.data.model.extensions.getRichTextValue
import com.melrolio.torrelia.data.model.notion.NotionBlock
import com.melrolio.torrelia.data.model.notion.NotionDatabase
import com.melrolio.torrelia.data.model.notion.NotionObject
import com.melrolio.torrelia.data.repository.LogRepository
import com.melrolio.torrelia.data.repository.NoteObserverRepository
import com.melrolio.torrelia.data.repository.SpiralRepository
import com.melrolio.torrelia.domain.extensions.updateWith
import com.melrolio.torrelia.features.toast.ToastPresenter
import app.model.NoteObserver
import app.spiral.extensions.isRowsAsPages
import app.notion.NotionCard
import app.notion.NotionTag
import app.content.extensions.lastEdit
import app.content.extensions.name
import org.joda.time.DateTime
import app.spiral.usecase.NoteObserverSpiralCreator
import java.time.Instant
import java.util.concurrent.atomic.AtomicBoolean

class NotionSync(
    val prefs: SettingsStore,
    val notebookCenter: NotebookCenter,
    val notionDTO: NotionDTO,
    val tagCenter: TagCenter,
    val noteObserverRepository: NoteObserverRepository,
    val spiralRepository: SpiralRepository,
    val generateSpiralsUseCase: NoteObserverSpiralCreator,
    val toast: ToastPresenter,
    val log: LogRepository,
) {
    /**
     * Set to true for the length of run and cleared on every return path after that, so a call
     * that arrives while it is set returns false without doing any work.
     */
    private val running = AtomicBoolean(false)

    /**
     * Card kinds that extractCardsFromPage creates, one for each block field it checks (toggle,
     * callout, quote).
     */
    enum class NotionCardType { Toggle, Quote, Callout }

    /**
     * raw holds the lowercase block type string that getChildrenAsString matches against
     * NotionBlock.type.
     */
    enum class NotionBlockType(val raw: String) {
        Paragraph("paragraph"), Image("image"), Code("code"), Unrecognized("unrecognized"),
        BulletedListItem("bulleted_list_item"), NumberedListItem("numbered_list_item"),
        Callout("callout"), Quote("quote");

        companion object {
            /**
             * Returns null for a type string that matches no raw value; getChildrenAsString then
             * skips that block through its else branch.
             */
            fun byNameIgnoreCaseOrNull(input: String): NotionBlockType? =
                entries.firstOrNull { it.raw.equals(input, ignoreCase = true) }
        }
    }

    /**
     * type is 2 for cards with a question (toggles) and 0 otherwise. Tags are prefixed and
     * comma-joined, so tags A and B give "notion:A,notion:B". attr "page:<pageId>" is later
     * matched with contains when syncCardsLocally prunes a page's removed cards.
     */
    private fun convertToNoteObservers(
        cards: List<NotionCard>,
        source: Int,
    ): List<NoteObserver> =
        cards.map { card ->
            NoteObserver(
                externalId = card.id,
                type = if (card.question != null) 2 else 0,
                sourceUpdated = card.lastEdit,
                created = java.time.Instant.now().toEpochMilli(),
                title = card.question ?: card.content.getTitlePreview(),
                content = card.content,
                notebooks = card.notebook,
                tags = card.tags.joinToString(",") { "notion:${it.name}" },
                attr = "page:${card.pageId}",
                source = source,
            )
        }

    /**
     * First prunes source-7 observers whose notebook is no longer a source-7 Notion notebook. Then
     * it removes every database-page notebook, with its observers, whose parent database is not in
     * rows-as-pages mode, for example the page notebooks of a database that has been switched out
     * of that mode.
     */
    private suspend fun deleteNotionCardsAndNotebooksNotObserved() {
        deleteNotionCardsNoLongerObservedFromSource(7)
        val rowsAsPagesNotionDatabases =
            notebookCenter.notionDatabases.filter { it.isRowsAsPages }.map { it.guid }
        notebookCenter.notionDatabasePages
            .filterNot { it.parent in rowsAsPagesNotionDatabases }
            .forEach {
                noteObserverRepository.removeNoteObserversFromNotebook(it.guid)
                notebookCenter.removeNotebook(it.guid)
            }
    }

    /**
     * An observer is removed when its notebooks value is not the guid of any local Notion notebook
     * with the same source; observers without an id are left alone.
     */
    private suspend fun deleteNotionCardsNoLongerObservedFromSource(source: Int) {
        val notionGuids =
            notebookCenter.getNotionNotebooks().filter { it.source == source }.map { it.guid }
        noteObserverRepository.getNoteObserversBySource(source.toLong())
            .filterNot { it.notebooks in notionGuids }
            .forEach { it.id?.let { id -> noteObserverRepository.removeNoteObserverById(id) } }
    }

    /**
     * Reads only the page's top-level children with one call. Cards are added grouped by kind, all
     * toggles, then callouts, then quotes, rather than in page order. Nested content is reached
     * only through the second fetch in getBlockCard.
     */
    private suspend fun extractCardsFromPage(
        pageId: String,
        notebookId: String,
        tags: List<NotionTag>,
    ): List<NotionCard> =
        buildList {
            val blocks = notionDTO.blockChildren(pageId)
            val toggleBlocks = blocks.filter { it.toggle != null }
            val calloutBlocks = blocks.filter { it.callout != null }
            val quoteBlocks = blocks.filter { it.quote != null }

            toggleBlocks.forEach {
                getBlockCard(
                    NotionCardType.Toggle,
                    it,
                    notebookId,
                    pageId,
                    tags,
                )?.let { card -> add(card) }
            }
            calloutBlocks.forEach {
                getBlockCard(
                    NotionCardType.Callout,
                    it,
                    notebookId,
                    pageId,
                    tags,
                )?.let { card -> add(card) }
            }
            quoteBlocks.forEach {
                getBlockCard(
                    NotionCardType.Quote,
                    it,
                    notebookId,
                    pageId,
                    tags,
                )?.let { card -> add(card) }
            }
        }

    /**
     * Returns null when the built content is empty. A toggle uses its text as the question and its
     * rendered children as content, so a toggle whose children render nothing yields no card. A
     * callout's content always holds at least the newline, so it never returns null. A quote that
     * has no text yields null.
     */
    private suspend fun getBlockCard(
        type: NotionCardType,
        block: NotionBlock,
        notebookId: String,
        pageId: String,
        tags: List<NotionTag>,
    ): NotionCard? {
        var question: String? = null

        val content =
            when (type) {
                NotionCardType.Toggle -> {
                    val answerBlocks = notionDTO.blockChildren(block.id)
                    question = block.toggle?.getRichTextValue() ?: ""
                    // Children of the toggle become the answer; the toggle text itself is kept
                    // only as the question.
                    answerBlocks.getChildrenAsString()
                }
                NotionCardType.Callout -> {
                    val blockChildren = notionDTO.blockChildren(block.id)
                    val callout = block.callout?.getRichTextValue() ?: ""
                    val childrenText = blockChildren.getChildrenAsString()
                    "$callout\n$childrenText"
                }
                NotionCardType.Quote -> {
                    var quote = block.quote?.getRichTextValue() ?: ""
                    if (quote.isNotEmpty()) {
                        // The break tag is appended only to non-empty text, so an empty quote
                        // stays empty and produces no card.
                        quote = "$quote<br/>"
                    }
                    quote
                }
            }

        return if (content.isNotEmpty()) {
            NotionCard(
                block.id,
                question,
                content,
                block.last_edited_time,
                block.lastEdit(),
                notebookId,
                tags,
                pageId,
            )
        } else {
            null
        }
    }

    /**
     * Renders child blocks into an HTML-like string, one branch per recognised block type.
     */
    private fun List<NotionBlock>.getChildrenAsString(): String =
        buildString {
            this@getChildrenAsString.forEach {
                when (NotionBlockType.byNameIgnoreCaseOrNull(it.type)) {
                    NotionBlockType.BulletedListItem ->
                        it.bulleted_list_item?.let { item ->
                            val string = item.getRichTextValue()
                            // Consecutive bullet items share one list: when the text so far ends
                            // with the closing tag, that tag is cut off and the item goes inside
                            // the open list. For items "a" then "b" the result is
                            // "<ul><li>a</li></ul>" and then "<ul><li>a</li><li>b</li></ul>". Any
                            // other block between them starts a new list.
                            if (this.endsWith("</ul>")) this.delete(this.length - "</ul>".length, this.length) else this.append("<ul>")
                            this.append("<li>")
                            this.append(string)
                            this.append("</li></ul>")
                        }
                    NotionBlockType.NumberedListItem ->
                        it.numbered_list_item?.let { item ->
                            val string = item.getRichTextValue()
                            // Same merging as bullets, using ordered-list tags, so bullets and
                            // numbered items never share a list.
                            if (this.endsWith("</ol>")) this.delete(this.length - "</ol>".length, this.length) else this.append("<ol>")
                            this.append("<li>")
                            this.append(string)
                            this.append("</li></ol>")
                        }
                    // Paragraph, quote and callout children are each read through their own
                    // field, so they add text only when that field is set.
                    NotionBlockType.Paragraph, NotionBlockType.Quote, NotionBlockType.Callout ->
                        (
                            it.paragraph?.getRichTextValue()
                                ?: it.quote?.getRichTextValue()
                                ?: it.callout?.getRichTextValue()
                        )?.let { string ->
                            this.append("\n")
                            this.append(string)
                        }
                    // The code text is wrapped in pre and code tags with no newline before it,
                    // unlike paragraphs.
                    NotionBlockType.Code ->
                        it.code?.let { code ->
                            val string = code.getRichTextValue()
                            this.append("<pre><code>")
                            this.append(string)
                            this.append("</code></pre>")
                        }
                    // Images are stored as marker strings around the block id, and only when the
                    // image has a URL; the text holds no image data.
                    NotionBlockType.Image -> {
                        if (it.image?.url != null) {
                            this.append("\n")
                            this.append("torrelia-image-block-start")
                            this.append(it.id)
                            this.append("torrelia-image-block-end")
                        }
                    }
                    else -> Unit
                }
            }
        }

    /**
     * Removes every Notion notebook whose remove flag is set; this runs before any remote data is
     * fetched.
     */
    private suspend fun removeMarkedNotebooks() {
        notebookCenter.getNotionNotebooks().filter { it.remove }.forEach {
            notebookCenter.removeNotebook(it.guid)
        }
    }

    private suspend fun syncDatabaseChanges(
        database: NotionDatabase,
        lastSyncTime: Instant,
        isRowsAsPages: Boolean,
        withUI: Boolean,
    ) {
        // A database without an id is skipped entirely, so its stored sync time does not move.
        val databaseId = database.id ?: return
        val databaseName = database.name()
        val databaseRows = notionDTO.databaseQueryUntilLastEdit(databaseId, lastSyncTime)
        // Newest edit time among the returned rows. It stays null when no row has one, and then
        // the stored last-sync value is kept.
        val lastEdited = databaseRows.mapNotNull { it.lastEdit() }.maxOrNull()

        val rowCards =
            buildList {
                var current = 0
                databaseRows.forEach { row ->
                    current++
                    if (withUI) {
                        // The counter includes rows that are later skipped, so the progress
                        // reaches size/size even when some rows add no cards.
                        val progress = "Syncing $databaseName $current/${databaseRows.size}"
                        onMain {
                            toast.show(progress)
                        }
                    }
                    val rowTags = row.getPropertyTags()
                    val id = row.id ?: return@forEach
                    // In rows-as-pages mode each row is its own notebook with source 9 under the
                    // database: it is created if missing, renamed if present, and its blocks are
                    // read as cards. A row that already has a source-8 notebook (a standalone
                    // tracked page) is skipped.
                    if (isRowsAsPages) {
                        val notebook = notebookCenter.getNotebook(id)
                        val notionPageTitle = row.getPropertyText("title") ?: "Untitled"
                        if (notebook == null) {
                            notebookCenter.addNotebook(
                                id,
                                notionPageTitle,
                                9,
                                databaseId,
                            )
                        } else if (notebook.source == 8) {
                            return@forEach
                        } else {
                            notebookCenter.updateName(id, notionPageTitle)
                        }
                        // The row id serves as both notebook id and page id for these cards.
                        addAll(extractCardsFromPage(id, id, rowTags))
                    } else {
                        row.getRowCard(databaseId, id)?.let { add(it) }
                    }
                }
            }

        // Tags from all cards are merged into one set, so a tag used by several rows is sent once
        // as an id-name pair.
        val tags = rowCards.fold(setOf<NotionTag>()) { acc, card -> acc union card.tags }
        tagCenter.syncNotionTags(tags.map { it.id to it.name })

        // Source 9 for rows-as-pages cards and 7 for plain row cards. Page pruning is requested
        // for rows-as-pages, but syncCardsLocally prunes only when every card shares one pageId,
        // so a batch holding cards from two rows prunes nothing.
        syncCardsLocally(
            rowCards,
            if (isRowsAsPages) {
                9
            } else {
                7
            },
            isRowsAsPages,
        )

        lastEdited?.let { notebookCenter.updateLastSync(databaseId, it.toEpochMilli()) }
    }

    /**
     * Local databases that the remote call returns null for are neither synced nor renamed. Title
     * updates and pruning run only after every database has been synced.
     */
    private suspend fun syncDatabases(withUI: Boolean) {
        val databases =
            notebookCenter.notionDatabases.mapNotNull { database ->
                notionDTO.database(database.guid)?.let { currentDatabase ->
                    val lastSyncTime = Instant.ofEpochMilli(database.lastSync)
                    syncDatabaseChanges(
                        currentDatabase,
                        lastSyncTime,
                        database.isRowsAsPages,
                        withUI,
                    )
                    currentDatabase
                }
            }

        updateDatabaseTitles(databases)
        deleteNotionCardsAndNotebooksNotObserved()
    }

    private suspend fun syncPageChanges(
        page: NotionObject,
        withUI: Boolean,
    ) {
        // A page without an id is skipped with no toast and no sync.
        val pageId = page.id ?: return
        val pageName = page.getPropertyText("title") ?: "Page"
        if (withUI) {
            onMain {
                toast.show("Syncing $pageName")
            }
        }

        // Page tags are attached to every card taken from the page; the page id is both notebook
        // and page id.
        val pageCards = page.getPropertyTags().let { tags -> this.extractCardsFromPage(pageId, pageId, tags) }

        // Cards here always come from one page, so the pruning step in syncCardsLocally can remove
        // this page's cards that no longer exist.
        syncCardsLocally(
            pageCards,
            8,
            true,
        )

        page.lastEdit()?.let { notebookCenter.updateLastSync(pageId, it.toEpochMilli()) }
    }

    /**
     * A page is synced when it has never been synced (lastSync 0) or when its remote edit time is
     * later than the stored sync time. A previously synced page with no edit time is skipped. Only
     * synced pages are renamed.
     */
    private suspend fun syncPages(withUI: Boolean) {
        val pages =
            notebookCenter.notionPages.mapNotNull {
                notionDTO.page(
                    it.guid,
                )?.let { currPage ->
                    if (it.lastSync == 0L) {
                        syncPageChanges(currPage, withUI)
                        currPage
                    } else {
                        currPage.lastEdit()?.let { lastEdit ->
                            val notionLastSync = Instant.ofEpochMilli(it.lastSync)
                            if (notionLastSync.isBefore(lastEdit)) {
                                syncPageChanges(currPage, withUI)
                                currPage
                            } else {
                                null
                            }
                        }
                    }
                }
            }

        updatePageTitles(pages)
        // Drops source-8 observers whose notebook is no longer a source-8 Notion notebook.
        deleteNotionCardsNoLongerObservedFromSource(8)
    }

    /**
     * Cards whose id already exists as an externalId for this source are updated and the rest are
     * inserted. New observers are read back by external id after insertion so spirals are built
     * from stored records.
     */
    private fun syncCardsLocally(
        newNotionCards: List<NotionCard>,
        source: Int,
        isPageSync: Boolean = false,
    ) {
        val noteObservers = noteObserverRepository.getNoteObserversBySource(source.toLong())
        val existingNotionCardsIds = noteObservers.map { it.externalId }
        val newCards = newNotionCards.filter { it.id !in existingNotionCardsIds }
        val notionCardsIds = newNotionCards.filter { it.id in existingNotionCardsIds }.map { it.id }
        val updateCards =
            notionCardsIds.mapNotNull { id ->
                val notionCard = newNotionCards.firstOrNull { it.id == id }
                val noteObserver = noteObservers.firstOrNull { it.externalId == id }
                if (notionCard != null && noteObserver != null) id to (notionCard to noteObserver) else null
            }
        updateNotes(updateCards.toMap())
        val newNotionObservers = convertToNoteObservers(newCards, source)
        noteObserverRepository.insertNoteObserver(newNotionObservers)
        noteObserverRepository.getNoteObservers(newNotionObservers.map { it.externalId })
            .forEach {
                generateSpiralsUseCase.fromNoteObserver(it)
            }

        // Pruning example: page P has stored cards x and y; a sync that returns only x removes y
        // because y's attr contains P and its id is absent. A sync that returns no cards prunes
        // nothing.
        if (isPageSync && newNotionCards.isNotEmpty()) {
            val pageId = newNotionCards[0].pageId
            // Only prune when every card comes from the same page
            if (!newNotionCards.all { it.pageId == pageId }) return
            val removedCards =
                noteObservers.filter {
                    it.externalId !in newNotionCards.map { card ->
                        card.id
                    } &&
                        it.attr.contains(pageId) &&
                        it.source == source
                }
            removedCards.forEach {
                noteObserverRepository.removeNoteObserverByExternalId(it.externalId)
            }
        }
    }

    /**
     * Renames each local database notebook to the current remote name, matching local guid to
     * remote id.
     */
    private fun updateDatabaseTitles(databases: List<NotionDatabase>) {
        notebookCenter.notionDatabases.let { allDatabases ->
            val databaseIds = allDatabases.map { it.guid }
            databases.filter { it.id in databaseIds }
                .forEach { databaseInfo ->
                    allDatabases.firstOrNull { it.guid == databaseInfo.id }?.let { local ->
                        notebookCenter.updateName(local.guid, databaseInfo.name())
                    }
                }
        }
    }

    /**
     * Each existing observer is merged with its card and saved. Spirals are generated only for
     * observers that have none, so existing spirals are kept and ones that are missing are
     * recreated.
     */
    private fun updateNotes(updateCards: Map<String, Pair<NotionCard, NoteObserver>>) {
        updateCards.values.forEach { (card, existing) ->
            val updatedCard = existing.updateWith(card)
            noteObserverRepository.updateNoteObserver(updatedCard)
            existing.id?.let { noteObserverId ->
                if (spiralRepository.getSpiralsForNoteObserver(noteObserverId).isEmpty()) {
                    // The observer is read again after the update so spirals are built from the
                    // saved version.
                    val noteObserver = noteObserverRepository.get(noteObserverId)
                    generateSpiralsUseCase.fromNoteObserver(noteObserver)
                }
            }
        }
    }

    /**
     * Renames local page notebooks from the remote title, falling back to "Untitled".
     */
    private fun updatePageTitles(pages: List<NotionObject>) {
        notebookCenter.notionPages.let { allPages ->
            pages.filter { it.id in allPages.map { page -> page.guid } }
                .forEach { pageInfo ->
                    allPages.firstOrNull { it.guid == pageInfo.id }?.let { local ->
                        val pageTitle = pageInfo.getPropertyText("title") ?: "Untitled"
                        notebookCenter.updateName(local.guid, pageTitle)
                    }
                }
        }
    }

    /**
     * Each stage has its own try block. A failure logs the exception, clears the flag and returns
     * false, which skips later stages. For example, a database error means pages are not synced
     * and notionLastSyncTime is not written.
     */
    suspend fun run(withUI: Boolean): Boolean {
        if (running.get()) {
            if (withUI) {
                onMain {
                    toast.show("Sync already running")
                }
            }
            return false
        }

        running.set(true)
        try {
            removeMarkedNotebooks()
        } catch (e: Exception) {
            log.logException("notion_sync_error", e)
            running.set(false)
            return false
        }

        try {
            if (withUI) {
                onMain {
                    toast.show("Syncing Databases", 1)
                }
            }
            syncDatabases(withUI)
        } catch (e: Exception) {
            log.logException("notion_sync_error", e)
            running.set(false)
            return false
        }

        try {
            if (withUI) {
                onMain {
                    toast.show("Syncing Pages", 1)
                }
            }
            syncPages(withUI)
        } catch (e: Exception) {
            log.logException("notion_sync_error", e)
            running.set(false)
            return false
        }

        try {
            // The wall-clock time is stored only after every earlier stage has finished without an
            // exception.
            prefs.notionLastSyncTime = DateTime().millis
        } catch (e: Exception) {
            log.logException("notion_sync_error", e)
            running.set(false)
            return false
        }

        running.set(false)
        return true
    }
}
