/*
 * Keeps the local notebook store and the observed-notebook settings in step with each other and
 * with remote Evernote and OneNote data. Queries go through the repository and are mapped into
 * NotebookListItem rows for list screens. The observed selections live in the settings as
 * comma-separated guid strings, which the selectors, getters and sync code all read and rewrite.
 * The two selector methods read on a background coroutine and then open a dialog on the main
 * thread that saves each change to the settings at once. The sync methods replace or reconcile
 * stored rows by their source value.
 */
package com.melrolio.torrelia.core.center

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsMultiChoice
import app.resources.DrawableIds
import app.resources.StringIds
import com.melrolio.torrelia.core.extensions.splitFilteringEmpty
import com.melrolio.torrelia.data.SettingsStore
import com.melrolio.torrelia.data.dto.EvernoteRepository
import com.melrolio.torrelia.data.dto.OneNoteDto
import com.melrolio.torrelia.data.model.ContainerListItem
import com.melrolio.torrelia.data.model.DTOResult
import com.melrolio.torrelia.data.model.NotebookListItem
import com.melrolio.torrelia.data.model.evernote.EvernoteNotebookModel
import com.melrolio.torrelia.data.model.onenote.OneNoteSectionModel
import com.melrolio.torrelia.data.repository.NoteObserverRepository
import com.melrolio.torrelia.data.repository.NotebookRepository
import com.melrolio.torrelia.domain.analytics.Analytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.model.Notebook2
import app.util.NoteSourceType
import com.melrolio.torrelia.data.model.extensions.splitIgnoreEmpty

class NotebookCenter(
    private val notebookRepository: NotebookRepository,
    private val evernoteDTO: EvernoteRepository,
    private val oneNoteDTO: OneNoteDto,
    private val noteObserverRepository: NoteObserverRepository,
    private val prefs: SettingsStore,
    val analytics: Analytics
) {

    /**
     * Wraps the single notebook in a one-element list for the repository's batch insert; parent is
     * an empty string when none is given.
     */
    fun addNotebook(id: String, title: String, source: Int, parent: String = "") {
        notebookRepository.insert(
            listOf(
                Notebook2(
                    guid = id,
                    name = title,
                    source = source,
                    parent = parent
                )
            )
        )
    }

    fun addNotebooks(notebooks: List<Notebook2>) {
        notebookRepository.insert(notebooks)
    }

    fun clear() {
        notebookRepository.clearAll()
    }

    private fun clearBySource(source: Int) {
        notebookRepository.clearBySource(source)
    }

    /**
     * Builds the list in a fixed order: Notion rows, then source 5 rows, then source 2 rows, then
     * observed notebooks, so a notebook that fits more than one group appears once per group.
     */
    suspend fun getContainers(): List<ContainerListItem> {
        val containers = mutableListOf<ContainerListItem>()
        containers.addAll(getNotionContainers())
        containers.addAll(getTwitterUsers())
        containers.addAll(getKindleBooks())
        val observed = getObservedNotebooks().map {
            NotebookListItem(
                it.guid, it.name, it.source, it.data, it.lastSync
            )
        }
        containers.addAll(observed)
        return containers
    }

    /**
     * A null id yields null without querying the repository.
     */
    suspend fun getNotebook(id: String?) = id?.let { notebookRepository.getNotebookById(it) }

    /**
     * Returns only the child guids, not the notebook rows.
     */
    fun getNotebooksByParent(parent: String) = notebookRepository.getByParent(parent).map {
        it.guid
    }

    val notionDatabasePages get() = notebookRepository.getBySource(9)

    val notionDatabases get() = notebookRepository.getBySource(7)

    suspend fun getNotionNotebooks() = notebookRepository.getAll().filter { NoteSourceType.isNotion(it.source) }

    private suspend fun getNotionContainers() = notebookRepository.getAll().filter {
        NoteSourceType.isNotion(it.source)
    }.map {
        NotebookListItem(it.guid, it.name, it.source, it.data, it.lastSync)
    }

    val notionPages get() = notebookRepository.getBySource(8)

    /**
     * Settings ids with no stored notebook are dropped, so the result can be shorter than the id
     * list.
     */
    private suspend fun getObservedNotebooks(): List<Notebook2> {
        val ids = getObservedNotebooksIds()
        if (ids.isEmpty()) {
            return emptyList()
        }
        return ids.mapNotNull { id ->
            getNotebook(id)
        }
    }

    /**
     * Both settings strings must be non-null or the !! throws; the union drops duplicates and
     * keeps Evernote ids first, e.g. "a,b" and "b,c" give [a, b, c].
     */
    fun getObservedNotebooksIds(): List<String> {
        val fromEvernote = prefs.evernoteObserveNotebookGuids!!.splitFilteringEmpty()
        val fromOneNote = prefs.onenoteObserveNotebookGuids!!.splitFilteringEmpty()
        return (fromEvernote union fromOneNote).toList()
    }

    /**
     * Reads only the OneNote setting; empty pieces from stray commas, as in "x,,y", are dropped
     * before lookup.
     */
    suspend fun getObservedSections(): List<Notebook2> {
        val ids = prefs.onenoteObserveNotebookGuids!!.split(",").filter {
            it.isNotEmpty()
        }
        if (ids.isEmpty()) {
            return emptyList()
        }
        return ids.map {
            getNotebook(it)
        }.filterNotNull()
    }

    private fun getKindleBooks(): List<ContainerListItem> {
        return notebookRepository.getBySource(2).map {
            NotebookListItem(it.guid, it.name, it.source, it.data, it.lastSync)
        }
    }

    private fun getTwitterUsers(): List<ContainerListItem> {
        return notebookRepository.getBySource(5).map {
            NotebookListItem(it.guid, it.name, it.source, it.data, it.lastSync)
        }
    }

    /**
     * Source 3 rows are the sections that syncOneNoteSections stores.
     */
    fun launchSectionSelector(context: Context) {
        GlobalScope.async {
            val checked = prefs.onenoteObserveNotebookGuids!!.split(",").filter {
                it.isNotEmpty()
            }
            val sections = notebookRepository.getAll().filter {
                it.source == 3
            }.sortedWith(SectionNameComparator())
            val names = sections.map { it.name }
            val guids = sections.map { it.guid }
            val checkedIndices = mutableListOf<Int>()
            // Maps saved guids to positions in the sorted list; e.g. sorted guids [g1, g2, g3]
            // with saved "g3,g1" give initial selection [0, 2]. Saved guids with no matching
            // section are not shown and disappear from the setting on the next save.
            for (guid in guids) {
                if (checked.contains(guid)) {
                    checkedIndices.add(guids.indexOf(guid))
                }
            }
            // The dialog has to be built on the main thread, so it switches there after the
            // repository read finishes.
            launch(Dispatchers.Main) {
                MaterialDialog(context).show {
                    icon(DrawableIds.icon_onenote)
                    title(text = "Observe sections")
                    // Because waitForPositiveButton is false, the callback runs on every tick
                    // change and the setting is rewritten immediately rather than on confirmation.
                    listItemsMultiChoice(
                        items = names,
                        initialSelection = checkedIndices.toIntArray(),
                        waitForPositiveButton = false,
                        allowEmptySelection = false
                    ) { _, indices, _ ->
                        val selectedNotebooks = mutableListOf<String>()
                        for (index in indices) {
                            // The indices point into the same sorted order as names, so
                            // guids[index] is the section the user ticked.
                            selectedNotebooks.add(guids[index])
                        }
                        prefs.onenoteObserveNotebookGuids = selectedNotebooks.joinToString(",")
                    }
                    negativeButton(StringIds.dialog_notebooks_dismiss)
                }
            }
        }
    }

    /**
     * Follows the same flow as launchSectionSelector, but uses source 1 rows, the Evernote setting
     * and NotebookNameComparator.
     */
    fun launchSelector(context: Context) {
        GlobalScope.async {
            val checked = prefs.evernoteObserveNotebookGuids!!.split(",").filter {
                it.isNotEmpty()
            }
            val allNotebooks = notebookRepository.getAll().filter {
                it.source == 1
            }.sortedWith(NotebookNameComparator())
            val names = allNotebooks.map { it.name }
            val ids = allNotebooks.map { it.guid }
            val checkedIndices = mutableListOf<Int>()
            for (id in ids) {
                if (checked.contains(id)) {
                    checkedIndices.add(ids.indexOf(id))
                }
            }
            launch(Dispatchers.Main) {
                MaterialDialog(context).show {
                    icon(DrawableIds.icon_evernote)
                    title(text = "Observe notebooks")
                    listItemsMultiChoice(
                        items = names,
                        initialSelection = checkedIndices.toIntArray(),
                        waitForPositiveButton = false,
                        allowEmptySelection = false
                    ) { _, indices, _ ->
                        val selectedNotebooks = mutableListOf<String>()
                        for (index in indices) {
                            selectedNotebooks.add(ids[index])
                        }
                        prefs.evernoteObserveNotebookGuids = selectedNotebooks.joinToString(",")
                    }
                    negativeButton(StringIds.dialog_notebooks_dismiss)
                }
            }
        }
    }

    fun removeNotebook(id: String) {
        notebookRepository.remove(id)
    }

    /**
     * Rewrites the OneNote setting without the given guid; e.g. "a,b,c" with b removed becomes
     * "a,c".
     */
    fun removeObservedSection(guid: String) {
        val ids = prefs.onenoteObserveNotebookGuids!!.splitIgnoreEmpty(",").filter {
            it != guid
        }
        prefs.onenoteObserveNotebookGuids = ids.joinToString(",")
    }

    /**
     * Only guid and name are copied from each remote model into the stored row.
     */
    private fun storeNotebooksLocally(notebooks: List<EvernoteNotebookModel>) {
        val localModels = notebooks.map {
            Notebook2(guid = it.guid, name = it.name)
        }
        notebookRepository.insert(
            localModels
        )
    }

    @Suppress("TooGenericExceptionCaught")
    fun syncEvernoteNotebooks() {
        try {
            // The clear runs only after the fetch returns, so a failed fetch leaves the stored
            // rows as they were; any exception, including one after the clear, is swallowed and
            // the caller gets no signal.
            val notebooks = evernoteDTO.getNotebooks()
            analytics.setUserProperty("notebooksTreeSize", notebooks.size.toString())
            clearBySource(1)
            storeNotebooksLocally(notebooks)
        } catch (e: Exception) {
        }
    }

    /**
     * Synchronize OneNote sections
     * @return true if sync was successful
     */
    suspend fun syncOneNoteSections(): Boolean {
        // A failure returns false before any stored row or setting has been touched.
        val sections = when (val result = oneNoteDTO.getAllSections()) {
            is DTOResult.Success -> {
                result.value
            }
            is DTOResult.Failure -> {
                return false
            }
        }
        val sectionGuids = sections.map { it.id }
        analytics.setUserProperty("sectionsSize", sections.size.toString())
        // Local section list
        val localSections = notebookRepository.getBySource(3)
        val localGuids = localSections.map { it.guid }
        // Observed section ids are read once, before the deletion loop changes the setting.
        val observed = getObservedSections().map { it.guid }
        // Delete sections that no longer exist remotely
        for (section in localSections.filter {
            !sectionGuids.contains(it.guid)
        }) {
            if (observed.contains(section.guid)) {
                removeObservedSection(section.guid)
            }
            noteObserverRepository.removeNoteObserversFromNotebook(section.guid)
            removeNotebook(section.guid)
        }
        // Create new sections
        notebookRepository.insert(sections.filter {
            !localGuids.contains(it.id)
        }.map {
            Notebook2(
                guid = it.id,
                name = it.displayName,
                source = 3
            )
        })
        return true
    }

    fun update(notebook: Notebook2) {
        notebookRepository.update(notebook)
    }

    fun updateLastSync(id: String, lastSync: Long) {
        notebookRepository.updateNotebookLastSync(id, lastSync)
    }

    fun updateName(id: String, name: String) {
        notebookRepository.updateName(id, name)
    }

}
