/*
 * Reads OneNote data through a Microsoft Graph client built from the given authentication adapter:
 * a user's sections, the pages of one section, a page's full content, and a resource's raw bytes.
 * Each public method makes blocking requests and wraps the outcome in OneNoteResult. A
 * ClientException becomes Failure, and any other exception reaches the caller. Listings follow
 * next-page links recursively, so one call returns every item across all result pages.
 */
package com.melrolio.torrelia.data.remote

import com.microsoft.graph.authentication.MSAAuthAndroidAdapter
import com.microsoft.graph.core.ClientException
import com.microsoft.graph.core.DefaultClientConfig
import com.microsoft.graph.core.IClientConfig
import com.microsoft.graph.extensions.GraphServiceClient
import com.microsoft.graph.extensions.IGraphServiceClient
import com.microsoft.graph.extensions.IOnenotePageCollectionPage
import com.microsoft.graph.extensions.IOnenoteSectionCollectionPage
import com.microsoft.graph.extensions.OnenotePage
import com.microsoft.graph.extensions.OnenoteSection
import com.microsoft.graph.options.QueryOption
import javax.mail.internet.MimeMultipart
import javax.mail.util.ByteArrayDataSource
import org.apache.commons.io.IOUtils
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

class OneNoteRepository(authenticationAdapter: MSAAuthAndroidAdapter) {

    /**
     * Success holds an untyped value that the caller must cast. It is a list of OnenoteSection or
     * OnenotePage, an HTML String, or a ByteArray, depending on which method produced it.
     */
    sealed class OneNoteResult {
        data class Success(val value: Any?) : OneNoteResult()
        data class Failure(val cause: Exception? = null) : OneNoteResult()
    }

    private val config: IClientConfig = DefaultClientConfig.createWithAuthenticationProvider(authenticationAdapter)
    val client: IGraphServiceClient = GraphServiceClient.Builder().fromConfig(config).buildClient()

    /**
     * Adds the current page's items, then fetches the next page and recurses until nextPage is
     * null, so notesAll ends with every item in the order the server returned them. Each further
     * page costs one request and one stack frame.
     */
    private fun loadNotesWithPaging(pages: IOnenotePageCollectionPage, notesAll: MutableList<OnenotePage>){
        notesAll.addAll(pages.currentPage)
        if(pages.nextPage!=null) {
            val pagesNew = pages.nextPage.buildRequest().get()
            loadNotesWithPaging(pagesNew, notesAll)
        }
    }

    /**
     * Follows the same paging walk as loadNotesWithPaging, but for sections.
     */
    private fun loadSectionsWithPaging(sections: IOnenoteSectionCollectionPage, sectionsAll: MutableList<OnenoteSection>){
        sectionsAll.addAll(sections.currentPage)
        if(sections.nextPage!=null) {
            val sectionsNew = sections.nextPage.buildRequest().get()
            loadSectionsWithPaging(sectionsNew, sectionsAll)
        }
    }

    /**
     * guid is the section id, and limit is an instant in epoch milliseconds. A positive limit
     * requests only pages modified at or after that instant, while zero or a negative value
     * applies no filter and fetches every page.
     */
    fun getNotesFromSection(guid: String, limit: Long): OneNoteResult {
        val options: MutableList<QueryOption> = ArrayList()
        if(limit > 0) {
            // The pattern has no zone field, so the time is rendered in UTC and "Z" is appended by
            // hand. For example, a limit of 86400000 becomes 1970-01-02T00:00:00Z.
            val formatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss")
            val dt = DateTime(limit, DateTimeZone.UTC).toString(formatter) + "Z"
            options.add(QueryOption("filter","lastModifiedTime ge $dt"))
        }
        val notesAll: MutableList<OnenotePage> = mutableListOf()
        val request = client.me.onenote.getSections(guid).pages.buildRequest(options.toList())
        try {
            val notes = request.get()
            loadNotesWithPaging(notes, notesAll)
            return OneNoteResult.Success(notesAll)
        } catch (e: ClientException) {
            return OneNoteResult.Failure(e)
        }
    }

    fun getAllSections():OneNoteResult {
        val sectionsAll: MutableList<OnenoteSection> = mutableListOf()
        try {
            val request = client.me.onenote.sections.buildRequest()
            val sections = request.get()
            loadSectionsWithPaging(sections, sectionsAll)
            return OneNoteResult.Success(sectionsAll)
        }catch(e: ClientException) {
            return OneNoteResult.Failure(e)
        }
    }

    /**
     * Asking for includeinkML makes the response multipart: part 0 is the page HTML and part 1 is
     * the InkML. A response with fewer than two parts makes getBodyPart throw, and that exception
     * is not caught here.
     */
    fun getFullContent(noteId: String): OneNoteResult {
        val options = mutableListOf<QueryOption>()
        options.add(QueryOption("includeinkML", true))
        try {
            val inputStream = client.me.onenote.getPages(noteId).content.buildRequest(options.toList()).get()
            // The whole body is read into memory as text before it is parsed as multipart/mixed.
            val mimeMultipart = MimeMultipart(ByteArrayDataSource(inputStream.bufferedReader().use { it.readText() }, "multipart/mixed"))
            val htmlContent = IOUtils.toString(mimeMultipart.getBodyPart(0).inputStream, Charsets.UTF_8)
            val inkml = IOUtils.toString(mimeMultipart.getBodyPart(1).inputStream, Charsets.UTF_8)
            inputStream.close()
            // Overlay the ink layer as a canvas at the end of the body and drop the XML declaration
            val fullHtmlContent = htmlContent.replaceFirst(
                "</body>",
                "<canvas style=\"position:absolute;left:0px;top:0px;\" width=\"5000\" height=\"5000\">$inkml</canvas></body>"
            ).replaceFirst("<?xml version=\"1.0\" encoding=\"utf-8\"?>", "")
            return OneNoteResult.Success(fullHtmlContent)
        } catch (e: ClientException) {
            return OneNoteResult.Failure(e)
        }
    }

    /**
     * Loads the whole resource into memory. A null stream yields Failure with an
     * IllegalArgumentException rather than an empty Success.
     */
    fun getResource(id: String): OneNoteResult {
        try {
            val inputStream = client.me.onenote.getResources(id).content.buildRequest().get()
            inputStream?.let {
                val byteArray = inputStream.readBytes()
                inputStream.close()
                return OneNoteResult.Success(byteArray)
            }
            return OneNoteResult.Failure(IllegalArgumentException("empty stream"))
        }catch(e: ClientException){
            return OneNoteResult.Failure(e)
        }
    }

}
