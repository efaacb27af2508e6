/*
 * Wraps the Notion API client built from the settings store and waits 300 ms before each request
 * it starts. Single-item lookups and searches pass straight through to the API. blockChildren and
 * databaseQueryUntilLastEdit follow next_cursor across paged responses and join the pages into one
 * list. The database walk stops early at the first page whose last edit is not after the given
 * instant.
 */
package com.melrolio.torrelia.data.dto

import android.util.Log
import com.melrolio.torrelia.data.SettingsStore
import com.melrolio.torrelia.data.model.notion.NotionBlock
import com.melrolio.torrelia.data.model.notion.NotionDatabase
import com.melrolio.torrelia.data.model.notion.NotionDatabaseList
import com.melrolio.torrelia.data.model.notion.NotionObject
import com.melrolio.torrelia.data.model.notion.NotionPageList
import java.time.Instant
import kotlinx.coroutines.delay
import app.data.notion.DatabaseQuery
import app.data.notion.PageQuery
import app.data.notion.SearchQuery
import app.content.extensions.lastEdit

class NotionDTO(val prefs: SettingsStore) {

    /**
     * Built once per instance from prefs, so every call here shares one API object.
     */
    private val api = NotionClient(prefs).notionApi

    // Short pause before each API call
    private suspend fun throttle() = delay(300)

    suspend fun block(id: String): NotionBlock {
        throttle()
        return api.block(id)
    }

    // Fetches the first page of children and every further page, following the cursor
    suspend fun blockChildren(id: String): List<NotionBlock> {
        throttle()
        val first = api.blockChildren(id, null)
        val result = ArrayList<NotionBlock>()
        result.addAll(first?.results ?: emptyList())
        // With a null first response or no cursor, only the first batch is returned, which may be
        // empty.
        var next = first?.next_cursor ?: return result
        while (true) {
            // These further requests have no throttle pause before them.
            val more = api.blockChildren(id, next)
            // A null response for any page counts as no results.
            result.addAll(more?.results ?: emptyList())
            next = more?.next_cursor ?: return result
        }
    }

    suspend fun database(id: String): NotionDatabase {
        throttle()
        return api.database(id);
    }

    suspend fun databaseQuery(id: String, cursor: String?): NotionPageList? {
        throttle()
        return api.databaseQuery(id, SearchQuery(start_cursor = cursor))
    }

    // Collects pages until one edited at or before untilLastEdit, following the cursor
    suspend fun databaseQueryUntilLastEdit(id: String, untilLastEdit: Instant?, cursor: String? = null): List<NotionObject> {
        // Each level of the recursion goes through databaseQuery, so every fetched batch gets its
        // own pause: three batches mean three calls and three pauses.
        return databaseQuery(id, cursor).let { pageList ->
            val result = mutableListOf<NotionObject>()
            if (pageList?.results?.isNotEmpty() == true) {
                for (page in pageList?.results ?: emptyList()) {
                    val lastEdit = page.lastEdit()
                    // If either instant is null, there is no cutoff for that item and the page is
                    // kept.
                    if (lastEdit != null && untilLastEdit != null && (lastEdit.isBefore(untilLastEdit) || lastEdit == untilLastEdit)) {
                        Log.d("notion", "notion: lastEditReached")
                        // This returns from the whole function, so the remaining items and any
                        // later batches are skipped.
                        return result
                    }

                    result.add(page)
                }
            }

            val next = pageList?.next_cursor ?: return@let result
            // Later batches are appended after this one, keeping the API's order.
            return@let result + databaseQueryUntilLastEdit(id, untilLastEdit, next)
        }
    }

    suspend fun page(id: String): NotionObject {
        throttle()
        return api.page(id);
    }

    suspend fun searchDatabase(body: DatabaseQuery): NotionDatabaseList {
        throttle()
        return api.searchDatabase(body)
    }

    suspend fun searchPages(body: PageQuery): NotionPageList {
        throttle()
        return api.searchPages(body)
    }
}
