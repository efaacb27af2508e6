/*
 * Holds the state of the spiral list screen. Selection changes trigger background loads that fill
 * a spiral flow, and the two flows are combined into a state. That state is either a sorted spiral
 * list or, when the selection id is blank, a list of notebook and tag containers. Bulk actions
 * read the current selection, change each matching spiral through the repository, call refresh so
 * the loader runs again, and show a toast on the main thread.
 */
package com.melrolio.torrelia.presentation.spirals

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.spiral.extensions.isRowsAsPages
import app.spiral.usecase.ObservedNoteSpiralFilter
import com.melrolio.torrelia.core.center.NotebookCenter
import com.melrolio.torrelia.core.center.TagCenter
import com.melrolio.torrelia.core.extensions.extractFlashCard
import com.melrolio.torrelia.data.model.ContainerListItem
import com.melrolio.torrelia.data.model.GenericListItem
import com.melrolio.torrelia.data.model.GenericNoteLight
import com.melrolio.torrelia.data.model.SpiralModelLight
import com.melrolio.torrelia.data.model.TagListItem
import com.melrolio.torrelia.data.repository.SpiralRepository
import com.melrolio.torrelia.domain.analytics.Analytics
import com.melrolio.torrelia.domain.sync.SyncService
import com.melrolio.torrelia.features.toast.ToastPresenter
import java.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update

class SpiralsViewModel(
    private val spiralRepository: SpiralRepository,
    private val toast: ToastPresenter,
    private val analytics: Analytics,
    private val notebookCenter: NotebookCenter,
    private val tagCenter: TagCenter,
    private val filterUseCase: ObservedNoteSpiralFilter,
    private val syncService: SyncService
): ViewModel() {
    /**
     * Holds whatever the loader last fetched; at top level the combine treats these as the notes
     * from which containers are built.
     */
    private val _spirals = MutableStateFlow<List<SpiralModelLight>>(emptyList())

    /**
     * Starts at TopLevel, so the first state shows containers rather than spirals.
     */
    private val _selection = MutableStateFlow(ListSelection.TopLevel)

    init {
        viewModelScope.launch(Dispatchers.IO) {
            // collectLatest cancels the block for an older selection as soon as a newer one is
            // emitted.
            _selection.collectLatest { selection ->
                val selectedNotebook = notebookCenter.getNotebook(selection.id)

                // Databases shown as pages also include the spirals of their child notebooks
                if (selection.type == GenericListItem.SpiralListItemType.NOTION_DATABASE && selectedNotebook != null && selectedNotebook.isRowsAsPages) {
                    val childNotebooks = notebookCenter.getNotebooksByParent(selection.id)
                    _spirals.update { spiralRepository.getAllSpiralModels(selection.id, selection.type, childNotebooks) }
                } else {
                    _spirals.update { spiralRepository.getAllSpiralModels(id = selection.id, selection.type) }
                }
            }
        }
    }

    /**
     * Re-runs whenever either flow emits, so a new selection first produces a state that still
     * holds the previous list, until the loader updates _spirals.
     */
    val state = combine(_spirals, _selection) { list, selection ->
        if (selection.id.isNotBlank()) {
            // The sort key is the recall text if present, otherwise a key that depends on
            // spiralType (type 2 uses the first part of extractFlashCard), otherwise the note
            // title; every key is lowercased, so the order ignores case.
            val sortedList = list.sortedBy {
                if (it.noteRecall.isNotEmpty()) {
                    it.noteRecall.lowercase()
                } else if (it.spiralType == 1) {
                    it.data.lowercase()
                } else if (it.spiralType == 2) {
                    it.data.extractFlashCard().first.lowercase()
                } else if (it.spiralType == 3) {
                    it.data.lowercase()
                } else {
                    it.noteTitle.lowercase()
                }
            }
            // True only if at least one spiral lacks ignore-review; an empty list gives false.
            SpiralsState(models = sortedList, ableToReview = sortedList.any { !it.hasIgnoreReview() })
        } else {
            SpiralsState(models = getContainersFor(list), ableToReview = false)
        }
    }.flowOn(Dispatchers.IO)

    private suspend fun getContainersFor(list: List<GenericNoteLight>): List<ContainerListItem> {
        // Returning early on an empty list also skips the tag lookup and the analytics property.
        if (list.isEmpty()) return emptyList()

        val allNotes = filterUseCase.filterObserved(list)

        val tags = tagCenter.getTopLevelTagsFor(allNotes).map {
            TagListItem(it.guid, it.name, it.parentGuid, it.source)
        }
        val notebooks = notebookCenter.getContainers()

        // Reported again each time containers are rebuilt, so the value follows the latest
        // top-level load.
        analytics.setUserProperty("tagsUsedCount", tags.size.toString())

        // The second sortedBy is stable, so notebooks end up grouped by listItemType with name
        // order kept inside each group; all tags follow after the notebooks, ordered by name.
        return notebooks.sortedBy { it.containerName.lowercase() }.sortedBy { it.listItemType } +
                tags.sortedBy { it.containerName.lowercase() }
    }

    // A new timestamp makes the selection differ, so the spirals are loaded again
    private fun refresh() {
        val selection = _selection.value.copy(time = Instant.now())
        _selection.update {
            selection
        }
    }

    fun load(id: String, type: GenericListItem.SpiralListItemType) {
        // Each call builds a selection with a fresh time, so loading the same id again still
        // reloads.
        _selection.update { ListSelection(id, type) }
    }

    fun updateSpirals(start: Boolean) = viewModelScope.launch(Dispatchers.Default) {
        val selection = _selection.value
        var count = 0

        // Works on the selection captured at launch, even if the user navigates away meanwhile.
        spiralRepository.getAllSpiralModelsSync(selection.id, selection.type).forEach {
            if (start) {
                // Only spirals with negative noteStarted are started, and only those above zero
                // are stopped; zero is counted by neither branch.
                if (it.noteStarted < 0) {
                    spiralRepository.startSpacedRepetition(it)
                    count++
                }
            } else {
                if (it.noteStarted > 0) {
                    spiralRepository.stopSpacedRepetition(it)
                    count++
                }
            }
        }

        refresh()

        withContext(Dispatchers.Main) {
            toast.show("$count ${if (start) "Started" else "Stopped"}")
        }
    }

    fun changeSpiralsAlgorithm(algorithm: Int) = viewModelScope.launch(Dispatchers.Default) {
        val selection = _selection.value
        var count = 0

        spiralRepository.getAllSpiralModelsSync(selection.id, selection.type).forEach {
            // Spirals already on this pattern are skipped and not counted.
            if (it.patternId == algorithm) return@forEach

            it.patternId = algorithm
            // Branches on started: a value above zero starts the spiral with the new pattern, and
            // anything else stops it.
            if (it.started > 0) {
                spiralRepository.startSpacedRepetition(it)
            } else {
                spiralRepository.stopSpacedRepetition(it)
            }
            count++
        }

        refresh()

        withContext(Dispatchers.Main) {
            // For example, a count of 4 shows "Pattern changed for 4 notes".
            when (count) {
                0 -> toast.show("Nothing changed")
                1 -> toast.show("Pattern changed for $count note")
                else -> toast.show("Pattern changed for $count notes")
            }
        }
    }

    fun syncSources(complete: () -> Unit) {
        viewModelScope.launch(Dispatchers.Default) {
            syncService.sync()

            withContext(Dispatchers.Main) {
                // Runs only after sync returns; if sync throws, complete is never called.
                complete()
            }
        }
    }

    data class ListSelection(
        val id: String,
        val type: GenericListItem.SpiralListItemType,
        val time: Instant = Instant.now(),
    ) {
        companion object {
            /**
             * A blank id marks top level, and the combine shows containers for it.
             */
            val TopLevel = ListSelection("", GenericListItem.SpiralListItemType.SPIRAL)
        }
    }

    data class SpiralsState(
        val models: List<GenericListItem>,
        val ableToReview: Boolean
    )
}
