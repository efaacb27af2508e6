/*
 * Turns each OneNoteRepository call's OneNoteResult into a DTOResult. On success the raw value is
 * cast to the expected type; sections and pages are also mapped to app models. On failure the
 * cause is passed on unchanged. Failures from sections, full content and resources are also sent
 * to analytics under a fixed event name, but page-list failures are not logged.
 */
package com.melrolio.torrelia.data.dto

import com.melrolio.torrelia.data.model.DTOResult
import com.melrolio.torrelia.data.model.onenote.OneNoteModel
import com.melrolio.torrelia.data.model.onenote.OneNoteSectionModel
import com.melrolio.torrelia.data.remote.OneNoteRepository
import com.melrolio.torrelia.data.repository.LogRepository
import com.melrolio.torrelia.domain.analytics.Analytics
import com.microsoft.graph.extensions.OnenotePage
import com.microsoft.graph.extensions.OnenoteSection
import java.io.IOException

class OneNoteDto(
    private val oneNoteRemote: OneNoteRepository,
    val analytics: Analytics,
    val logRepository: LogRepository,
) {

    fun getAllSections(): DTOResult<List<OneNoteSectionModel>> {
        return when (val allSectionsResult = oneNoteRemote.getAllSections()) {
            is OneNoteRepository.OneNoteResult.Success -> {
                // Only id and displayName are kept from each OnenoteSection; the cast checks just
                // that the value is a List, and element types are checked as map reads them.
                DTOResult.Success((allSectionsResult.value as List<OnenoteSection>).map { OneNoteSectionModel(it.id, it.displayName) })
            }
            is OneNoteRepository.OneNoteResult.Failure -> {
                analytics.logException("onenote_get_sections", allSectionsResult.cause)
                DTOResult.Failure(allSectionsResult.cause)
            }
        }
    }

    fun getFullContent(noteId: String): DTOResult<String> {
        return when (val fullContentResult = oneNoteRemote.getFullContent(noteId)) {
            is OneNoteRepository.OneNoteResult.Success -> DTOResult.Success(fullContentResult.value as String)
            is OneNoteRepository.OneNoteResult.Failure -> {
                analytics.logException("onenote_load_full_note", fullContentResult.cause)
                DTOResult.Failure(fullContentResult.cause)
            }
        }
    }

    /**
     * lastSync is passed straight to the repository, and any filtering by it happens there.
     */
    fun getNotesFromSection(guid: String, lastSync: Long): DTOResult<List<OneNoteModel>> {
        return when (val notesResult = oneNoteRemote.getNotesFromSection(guid, lastSync)) {
            is OneNoteRepository.OneNoteResult.Success -> {
                DTOResult.Success((notesResult.value as List<OnenotePage>).map {
                    // Content is left as an empty string here, since getFullContent loads a page's
                    // body by id. The two Calendar timestamps become epoch milliseconds through
                    // timeInMillis.
                    OneNoteModel(
                        it.id,
                        it.title,
                        "",
                        it.parentSection.id,
                        it.lastModifiedDateTime.timeInMillis,
                        it.createdDateTime.timeInMillis
                    )
                })
            }
            is OneNoteRepository.OneNoteResult.Failure -> DTOResult.Failure(notesResult.cause)
        }
    }

    /**
     * Repository failures come back as Failure rather than being thrown; the annotation only
     * declares IOException to Java callers.
     */
    @Throws(IOException::class)
    fun getResource(id: String): DTOResult<ByteArray> {
        return when (val resourceResult = oneNoteRemote.getResource(id)) {
            is OneNoteRepository.OneNoteResult.Success -> DTOResult.Success(resourceResult.value as ByteArray)
            is OneNoteRepository.OneNoteResult.Failure -> {
                analytics.logException("onenote_get_resource", resourceResult.cause)
                DTOResult.Failure(resourceResult.cause)
            }
        }
    }

}
