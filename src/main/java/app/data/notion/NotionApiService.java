/*
 * Declares HTTP calls to the Notion API as a Retrofit interface written in Kotlin suspend-function
 * form. Each method takes a trailing Continuation and returns Object, so Kotlin callers invoke
 * these as suspend functions that resume with the typed result. Paths are relative to whatever
 * base URL the Retrofit instance is configured with.
 */
package app.data.notion;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import com.melrolio.torrelia.data.model.notion.NotionBlock;
import com.melrolio.torrelia.data.model.notion.NotionDatabase;
import com.melrolio.torrelia.data.model.notion.NotionDatabaseList;
import com.melrolio.torrelia.data.model.notion.NotionObject;
import com.melrolio.torrelia.data.model.notion.NotionPageBlockList;
import com.melrolio.torrelia.data.model.notion.NotionPageList;

public interface NotionApiService {

  /**
   * Shares the v1/search endpoint with searchDatabase; only the request body type and the expected
   * result type differ between the two.
   */
  @POST("v1/search")
  Object searchPages(
    @Body PageQuery pageQuery,
    Continuation<? super NotionPageList> continuation
  );

  /**
   * Posts the query body against one database id, yielding a page list.
   */
  @POST("v1/databases/{id}/query")
  Object databaseQuery(
    @Path("id") String id,
    @Body SearchQuery query,
    Continuation<? super NotionPageList> continuation
  );

  @GET("v1/pages/{id}")
  Object page(
    @Path("id") String id,
    Continuation<? super NotionObject> continuation
  );

  @GET("v1/blocks/{id}")
  Object block(
    @Path("id") String id,
    Continuation<? super NotionBlock> continuation
  );

  /**
   * The page size is fixed at 100 in the URL. The cursor qN carries the next page position;
   * Retrofit leaves out a null query value, so passing null fetches the first page.
   */
  @GET("v1/blocks/{id}/children?page_size=100")
  Object blockChildren(
    @Path("id") String id,
    @Query("start_cursor") String qN,
    Continuation<? super NotionPageBlockList> continuation
  );

  /**
   * Same endpoint as searchPages, but the body and result are shaped for databases.
   */
  @POST("v1/search")
  Object searchDatabase(
    @Body DatabaseQuery dbQ,
    Continuation<? super NotionDatabaseList> continuation
  );

  @GET("v1/databases/{id}")
  Object database(
    @Path("id") String id,
    Continuation<? super NotionDatabase> continuation
  );

}
