/*
 * Backs a selector screen for searching Notion databases or pages and choosing which ones to sync
 * as notebooks. Queries pass through a debounced flow. An empty query lists the notebooks already
 * stored for this type's source; any other query runs the matching Notion search on the IO
 * dispatcher. That result is combined with live notebook lists, so each item shows its stored sync
 * and rows-as-pages settings, or is disabled when its id belongs to source 9. The toggle methods
 * write changes to the notebook repository on a background coroutine.
 */
package com.melrolio.torrelia.features.notion_selector.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.data.notion.DatabaseQuery as DatabaseSearchRequest
import app.data.notion.PageQuery as PageSearchRequest
import app.content.extensions.name
import app.model.Notebook2 as NotebookEntity
import app.renvozo.state.RenvoZoStateModel as SelectorUiState
import app.spiral.extensions.isRowsAsPages
import com.melrolio.torrelia.core.extensions.getPropertyText
import com.melrolio.torrelia.data.dto.NotionDTO
import com.melrolio.torrelia.data.repository.LogRepository
import com.melrolio.torrelia.data.repository.NotebookRepository
import com.squareup.inject.assisted.Assisted
import com.squareup.inject.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch

class RenvoZoViewModel @AssistedInject constructor(
    private val notionDTO: NotionDTO,
    private val notebookRepository: NotebookRepository,
    private val log: LogRepository,
    @Assisted val type: RenvoZoType
) : ViewModel() {
    @AssistedInject.Factory
    interface Factory {
        fun create(type: RenvoZoType): RenvoZoViewModel
    }

    /**
     * Starts empty, so the first collection lists stored notebooks rather than searching. Setting
     * the same query again does not re-emit.
     */
    private val _search = MutableStateFlow("")

    /**
     * Only a query left unchanged for 400 ms is processed: typing "ab" then "abc" within that
     * window searches just "abc". shareIn with replay 1 starts on the first subscriber and hands
     * the latest state to later subscribers.
     */
    private val _state = _search
        .debounce(400)
        .transform { search ->
            if (search.isEmpty()) {
                // A stored notebook counts as synced only while its remove flag is false.
                val items = notebookRepository
                    .getBySource(type.source)
                    .map {
                        RenvoZoModel(
                            id = it.guid,
                            type = type,
                            label = it.name,
                            sync = !it.remove,
                            rowsAsPages = it.isRowsAsPages
                        )
                    }
                // With nothing stored, an empty list is shown with a prompt to start typing.
                if (items.isEmpty()) {
                    emit(
                        SelectorUiState(
                            emptyList(),
                            false,
                            "No Results. Start typing."
                        )
                    )
                } else {
                    emit(
                        SelectorUiState(
                            items = items
                        )
                    )
                }
                // Skips the network search for empty queries.
                return@transform
            }

            // Emitted before the search so the screen can show progress while it runs.
            emit(SelectorUiState.Loading)

            // The exception is caught inside transform, so one failed search emits an error state
            // and is logged, and later queries are still processed.
            try {
                val items = when (type) {
                    RenvoZoType.Database -> searchDatabases(search)
                    RenvoZoType.Pages -> searchPages(search)
                }

                emit(
                    SelectorUiState(
                        items = items
                    )
                )
            } catch (e: Exception) {
                emit(SelectorUiState.error(e))
                log.logException("notion_search_exception", e)
                e.printStackTrace()
            }
        }
        .flowOn(Dispatchers.IO)
        .shareIn(viewModelScope, SharingStarted.Lazily, replay = 1)

    /**
     * Re-emits whenever the search state or either notebook list changes, so toggles show up
     * without a new search. combine waits until all three flows have emitted once.
     */
    val state = combine(
        _state,
        notebookRepository.notebooksBySource(type.source),
        notebookRepository.notebooksBySource(9)
    ) { uiState, notebooks, otherNotebooks ->
        val guids = notebooks.map { it.guid }
        val otherGuids = otherNotebooks.map { it.guid }

        uiState.copy(
            items = uiState.items.map {
                when {
                    // This branch is checked first, so an id found in both lists keeps its stored
                    // settings and is never disabled.
                    guids.contains(it.id) -> {
                        val notebook = notebooks.find { n -> n.guid == it.id }

                        it.copy(
                            sync = !(notebook?.remove ?: false),
                            rowsAsPages = notebook?.isRowsAsPages ?: false
                        )
                    }
                    // An id stored under source 9 stays visible but is marked disabled.
                    otherGuids.contains(it.id) -> {
                        it.copy(disabled = true)
                    }
                    else -> it
                }
            }
        )
    }.asLiveData()

    /**
     * A null response gives an empty list, and results without an id are dropped. sync and
     * rowsAsPages start false; state then overlays any stored values.
     */
    private suspend fun searchDatabases(search: String): List<RenvoZoModel> {
        return notionDTO
            .searchDatabase(DatabaseSearchRequest(search))
            ?.results
            ?.mapNotNull { database ->
                database.id?.let { id ->
                    RenvoZoModel(
                        id = id,
                        type = RenvoZoType.Database,
                        label = database.name(),
                        sync = false,
                        rowsAsPages = false
                    )
                }
            }
            .orEmpty()
    }

    private suspend fun searchPages(search: String): List<RenvoZoModel> {
        return notionDTO
            .searchPages(PageSearchRequest(search))
            ?.results
            ?.mapNotNull { page ->
                page.id?.let { id ->
                    val contentTitle = page.getPropertyText("title") ?: "Untitled"
                    RenvoZoModel(
                        id = id,
                        type = RenvoZoType.Pages,
                        label = contentTitle,
                        sync = false,
                        rowsAsPages = false
                    )
                }
            }
            .orEmpty()
    }

    fun search(query: String) {
        _search.value = query
    }

    /**
     * Turning it on stores "row_pages" in the notebook's data; turning it off clears the data to
     * an empty string.
     */
    fun togglePagesAsRows(model: RenvoZoModel, on: Boolean) = viewModelScope.launch(Dispatchers.Default) {
        if (on) notebookRepository.updateNotebookData(model.id, "row_pages")
        else notebookRepository.updateNotebookData(model.id, "")
    }

    /**
     * The record keeps the item's current rows-as-pages choice in its data field.
     */
    fun toggleSync(model: RenvoZoModel, on: Boolean) = viewModelScope.launch(Dispatchers.Default) {
        val item = NotebookEntity(
            guid = model.id,
            name = model.label,
            data = if (model.rowsAsPages) "row_pages" else "",
            remove = !on,
            source = model.type.source
        )

        // Turning sync on inserts a new record. Turning it off updates the record with remove set
        // to true.
        if (on) notebookRepository.insert(mutableListOf(item))
        else notebookRepository.update(item)
    }
}
