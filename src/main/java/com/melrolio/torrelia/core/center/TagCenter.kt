/*
 * Keeps an in-memory cache of tags from the tag repository and works out which tags to show for a
 * set of notes, using Evernote observation settings. The tags list and the guid-keyed map are
 * filled by reload, which runs in the background at construction and at the end of each sync
 * method, so lookups before the first reload finishes see no tags. Each sync method rewrites
 * repository tags for one source (Evernote, Markdown, Notion or Roam). The selector dialog writes
 * the chosen observed tags back to settings.
 */
package com.melrolio.torrelia.core.center

import android.content.Context
import app.model.Tag2
import app.util.NoteSourceType
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsMultiChoice
import com.melrolio.torrelia.R
import com.melrolio.torrelia.core.extensions.splitFilteringEmpty
import com.melrolio.torrelia.data.SettingsStore
import com.melrolio.torrelia.data.dto.EvernoteRepository
import com.melrolio.torrelia.data.dto.RemoteException
import com.melrolio.torrelia.data.model.GenericNoteLight
import com.melrolio.torrelia.data.model.evernote.EvernoteTagModel
import com.melrolio.torrelia.data.repository.SpiralRepository
import com.melrolio.torrelia.data.repository.TagRepository
import com.melrolio.torrelia.domain.analytics.Analytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class TagCenter constructor(
    private val tagRepository: TagRepository,
    private val analytics: Analytics,
    private val evernoteDTO: EvernoteRepository,
    private val spiralRepository: SpiralRepository,
    private val prefs: SettingsStore
) {

    /**
     * Guid-to-tag index read by getTag; reload adds or overwrites entries but never clears it.
     */
    private var tagMap: MutableMap<String, Tag2> = mutableMapOf()
    var tags = emptyList<Tag2>()

    init {
        // The first load runs off the caller's thread, so tags stays empty and getTag returns null
        // until it completes.
        GlobalScope.launch {
            reload()
        }
    }

    fun getTopLevelTagsFor(): List<Tag2> {
        val spirals = spiralRepository.getAllSpiralsSync()
        return getTopLevelTagsFor(spirals)
    }

    /**
     * Returns one Tag2 per distinct cached guid found on the notes that survive the filter below.
     */
    fun getTopLevelTagsFor(items: List<GenericNoteLight>): List<Tag2> {
        val blackListedNotebooks = prefs.evernoteObserveNotebookGuids!!.splitFilteringEmpty()
        val observedTagIds = getObservedTagIds()
        val spiralsToRemove = prefs.evernoteSpiralTagGuid

        // Filter spirals
        val filteredList = items.filter {
            // A note is kept if its notebook is in the observed notebook list, it shares a tag
            // with the observed tags, it carries the spiral tag guid, or its source is Roam,
            // Markdown or Notion; for example, an Evernote note in an unlisted notebook, with no
            // observed tag and no spiral tag, is dropped.
            !(it.noteNotebook !in blackListedNotebooks && observedTagIds.intersect(it.noteTags)
                .isEmpty() && !it.noteTags.contains(spiralsToRemove)) || NoteSourceType.isRoam(it.noteObserverSource) || NoteSourceType.isMarkdown(
                it.noteObserverSource
            ) || NoteSourceType.isNotion(it.noteObserverSource)
        }

        // Collect tag GUIDs of the notes
        val guidSet = mutableSetOf<String>()
        filteredList.forEach {
            guidSet.addAll(it.noteTags)
        }

        // Get Explicit Tags
        var explicitTags = guidSet.mapNotNull {
            getTag(it)
        }.map {
            Tag2(it.guid, it.name, it.parentGuid, it.source, it.attr)
        }

        explicitTags = explicitTags.filter {
            // Roam tags, Notion tags and the "@" tag always pass; every other tag goes through
            // filterIfHidden.
            NoteSourceType.isRoam(it.source) || NoteSourceType.isNotion(it.source) || it.name == "@" || filterIfHidden(
                it,
                observedTagIds
            )
        }

        return explicitTags
    }

    private fun filterIfHidden(it: Tag2, observedTagIds: List<String>): Boolean {
        // When Evernote tags are hidden, an Evernote tag passes only if it is observed; all other
        // tags pass.
        return if (prefs.hideEvernoteTags && NoteSourceType.isEvernote(it.source)) {
            it.guid in observedTagIds
        } else {
            true
        }
    }

    fun clearTags() {
        tagRepository.clearTags()
    }

    fun getObservedTagIds(): List<String> =
        prefs.evernoteObserveTagGuids!!.splitFilteringEmpty()

    fun getTag(guid: String): Tag2? = tagMap[guid]

    fun launchSelector(context: Context) {
        // Builds the list off the main thread, then shows the dialog on Main because the dialog
        // must run on the UI thread.
        GlobalScope.async {
            val activeTagGuids = prefs.evernoteObserveTagGuids!!.splitFilteringEmpty()

            val tagList = tags.filter { it.name != "@" && NoteSourceType.isEvernote(it.source) }
                .sortedBy { it.name.lowercase() }
            val itemList = tagList.map { it.name }
            val itemGuidList = tagList.map { it.guid }
            // Turns observed guids into positions in the sorted list; for example, names [a, b, c]
            // with only b observed give [1].
            val selectedList = itemGuidList.filter { activeTagGuids.contains(it) }.map {
                itemGuidList.indexOf(it)
            }

            launch(Dispatchers.Main) {
                MaterialDialog(context).show {
                    icon(R.drawable.icon_evernote)
                    title(text = "Observe tags")
                    // Because waitForPositiveButton is false, each checkbox change rewrites the
                    // observed guids at once as a comma-joined string, with no confirm step.
                    listItemsMultiChoice(
                        items = itemList, initialSelection = selectedList.toIntArray(),
                        waitForPositiveButton = false
                    ) { _, indices, _ ->
                        val selectedGuids = indices.map { index ->
                            itemGuidList[index]
                        }
                        prefs.evernoteObserveTagGuids = selectedGuids.joinToString(",")
                    }

                    negativeButton(R.string.dialog_notebooks_dismiss)
                }
            }
        }
    }

    fun reload() {
        tags = tagRepository.getAll()
        tags.forEach {
            this.tagMap[it.guid] = it
        }
    }

    fun removeTag(guid: String) {
        tagRepository.remove(guid)
    }

    @Throws(RemoteException::class)
    fun syncEvernoteTags() {
        // Filter out any tag with same name
        // Keep the most recent by USN
        val responseTagTree = evernoteDTO.getAllTags()
        val tagMap = mutableMapOf<String, EvernoteTagModel>()
        responseTagTree.forEach {
            // Deduplicates by name and keeps the higher update sequence number; two tags named
            // work with USN 5 and 9 keep the one with 9, and on a tie the first one seen stays.
            when (tagMap.containsKey(it.name)) {
                true -> {
                    if (it.updateSequenceNum > tagMap[it.name]!!.updateSequenceNum!!) {
                        tagMap[it.name] = it
                    }
                }
                false -> tagMap[it.name] = it
            }
        }

        val purgedTagTree = tagMap.values.toList()

        // Remove tags that are not on Evernote side
        val guidList = purgedTagTree.map { it.guid }
        // Local Evernote tags whose guid did not survive deduplication are removed, and that
        // includes the dropped lower-USN duplicates.
        tags.filter { NoteSourceType.isEvernote(it.source) && it.guid !in guidList }.forEach {
            tagRepository.remove(it.guid)
        }

        analytics.setUserProperty("tagTreeSize", purgedTagTree.size.toString())
        tagRepository.insert(purgedTagTree.map {
            if (it.name == "@") {
                // Stores the guid of the "@" tag as the spiral tag, which getTopLevelTagsFor uses
                // to keep notes.
                prefs.evernoteSpiralTagGuid = it.guid
            }
            Tag2(
                it.guid, it.name, it.parentGuid
            )
        })
        reload()
    }

    fun syncMarkdownTags(tagsInUse: MutableSet<String>) {
        // Markdown tags are keyed with a markdown: prefix; for in-use {x} and a local markdown:y,
        // markdown:y is deleted and markdown:x named x is created.
        val tagsFormatted = tagsInUse.map { "markdown:$it" }
        val localTags = tagRepository.getAll().filter { NoteSourceType.isMarkdown(it.source) }
        val guidList = localTags.map { it.guid }

        val tagsToDelete = localTags.filter {
            !tagsFormatted.contains(it.guid)
        }

        val tagsToCreate = tagsFormatted.filter {
            it !in guidList
        }.map {
            val cleanTagName = it.replace("markdown:", "")
            Tag2(it, cleanTagName, "", 6)
        }

        tagsToDelete.forEach { tag ->
            tagRepository.remove(tag.guid)
        }

        tagRepository.insert(tagsToCreate)
        reload()
    }

    fun syncNotionTags(tags: List<Pair<String, String>>) {
        // Pairs with an empty second value are skipped; the second value is both the name and the
        // guid suffix, and the first goes in as the fifth Tag2 argument. Existing Notion tags are
        // not removed here.
        val cleanTags = tags.filter { it.second.isNotEmpty() }
        val tagList = cleanTags.map {
            val title = it.first
            val name = it.second
            Tag2("notion:$name", name, "", 7, title)
        }
        tagRepository.insert(tagList)
        reload()
    }

    fun syncRoamTags(tags: List<String>) {
        // All Roam tags are cleared first, so the given list replaces them completely; empty
        // strings and a bare # are skipped, and each name doubles as its guid.
        tagRepository.removeRoamTags()
        val tagList = tags
            .filter { it.isNotEmpty() && it != "#" }
            .map {
                Tag2(it, it, "", 4)
            }
        tagRepository.insert(tagList)
        reload()
    }
}
