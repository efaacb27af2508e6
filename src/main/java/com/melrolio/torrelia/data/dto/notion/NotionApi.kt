/*
 * Retrofit suspend endpoints for the Notion REST API, each returning one model type. Reads by id
 * use GET; searches and database queries POST the sibling body classes, which fix the sort order
 * and object filter.
 */
package com.melrolio.torrelia.data.dto.notion

import com.melrolio.torrelia.data.model.notion.NotionBlock
import com.melrolio.torrelia.data.model.notion.NotionDatabase
import com.melrolio.torrelia.data.model.notion.NotionDatabaseList
import com.melrolio.torrelia.data.model.notion.NotionObject
import com.melrolio.torrelia.data.model.notion.NotionPageBlockList
import com.melrolio.torrelia.data.model.notion.NotionPageList
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface NotionApi {
    @GET("v1/blocks/{id}")
    suspend fun block(@Path("id") id: String): NotionBlock

    /**
     * The page size is fixed at 100 in the path, and the cursor is non-null, so every call must
     * pass one.
     */
    @GET("v1/blocks/{id}/children?page_size=100")
    suspend fun blockChildren(
        @Path("id") id: String,
        @Query("start_cursor") start_cursor: String
    ): NotionPageBlockList

    @GET("v1/databases/{id}")
    suspend fun database(
        @Path("id") id: String
    ): NotionDatabase

    @POST("v1/search")
    suspend fun searchDatabase(@Body body: SearchDatabaseBody): NotionDatabaseList

    @POST("v1/databases/{id}/query")
    suspend fun databaseQuery(@Path("id") id: String, @Body body: DatabaseQueryBody): NotionPageList

    @GET("v1/pages/{id}")
    suspend fun page(@Path("id") id: String): NotionObject

    /**
     * This shares the search endpoint with searchDatabase; only the body's filter value separates
     * pages from databases.
     */
    @POST("v1/search")
    suspend fun searchPages(@Body body: SearchPageBody): NotionPageList
}
