/*
 * Wraps each Evernote data-source call and turns its EvernoteResult into the app's own models. On
 * Success, the payload is cast to the expected Evernote type and mapped field by field. On
 * Failure, the cause goes through handleError first. That step logs to analytics, logs out on auth
 * errors and broadcasts a rate-limit message to the UI. Then a RemoteException is thrown, except
 * in getResource, which returns an empty byte array instead. The class keeps no state of its own;
 * it only uses the injected source, connection manager, analytics and application context.
 */
package com.melrolio.torrelia.data.dto

import android.app.Application
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.evernote.edam.error.EDAMErrorCode
import com.evernote.edam.error.EDAMSystemException
import com.evernote.edam.error.EDAMUserException
import com.melrolio.torrelia.data.model.evernote.EvernoteChunkModel
import com.melrolio.torrelia.data.model.evernote.EvernoteNoteModel
import com.melrolio.torrelia.data.model.evernote.EvernoteNoteRefModel
import com.melrolio.torrelia.data.model.evernote.EvernoteNotebookModel
import com.melrolio.torrelia.data.model.evernote.EvernoteTagModel
import com.melrolio.torrelia.data.remote.EvernoteDataSource
import com.melrolio.torrelia.data.remote.EvernoteDataSource.EvernoteResult
import com.melrolio.torrelia.data.repository.LogRepository
import com.melrolio.torrelia.data.source.EvernoteConnectionManager
import com.melrolio.torrelia.domain.analytics.Analytics
import app.content.extensions.hexStringToByteArray
import com.evernote.client.android.type.NoteRef
import com.evernote.edam.type.Note
import com.evernote.edam.type.Notebook
import com.evernote.edam.type.Resource
import com.evernote.edam.notestore.SyncChunk
import com.evernote.edam.notestore.SyncState
import com.evernote.edam.type.Tag
import java.util.concurrent.TimeUnit

class EvernoteRepository(
    private val evernoteRemote: EvernoteDataSource, private val evernoteSource: EvernoteConnectionManager,
    val analytics: Analytics, val logRepository: LogRepository, val application: Application) {

    /**
     * These constants are the contract for the local broadcast sent by sendInfoBroadcast: a
     * receiver registers for ACTION_MSG and reads the text from the MSG extra.
     */
    companion object {
        const val MSG = "msg"
        const val ACTION_MSG = "action.msg"
    }

    /* Mostly for analytics and monitoring, also for handling session expiry */
    private fun handleError(scope: String, exception: Exception?) {
        // The scope prefix names the calling operation, so analytics events such as
        // "evernote_get_notes_EDAMUser_<code>" can be grouped by call. A null exception falls into
        // the else branch and is logged as "<scope>_unknown".
        when (exception) {
            is EDAMUserException -> {
                analytics.logException("${scope}_EDAMUser_${EDAMErrorCode.findByValue(exception.errorCode.value)}", exception)
                // Only expired or invalid auth forces a logout through the connection manager; any
                // other user error is just logged and the session is kept.
                if (listOf(EDAMErrorCode.AUTH_EXPIRED, EDAMErrorCode.INVALID_AUTH).contains(exception.errorCode)) {
                    evernoteSource.logout()
                }
            }
            is EDAMSystemException -> {
                // For code value 19 the exception carries rateLimitDuration in seconds, which
                // toMinutes truncates (150 s gives 2 minutes, 45 s gives 0). This exception is
                // logged twice: once as info_limit_reached and again under the scoped name below.
                if (exception.errorCode.value == 19) {
                    val minutes = TimeUnit.SECONDS.toMinutes(exception.rateLimitDuration.toLong())
                    sendInfoBroadcast("Reached limit of requests to Evernote, please try again in $minutes minutes")
                    analytics.logException("info_limit_reached", exception)
                }
                analytics.logException("${scope}_EDAMSystem_${EDAMErrorCode.findByValue(exception.errorCode.value)}", exception)
            }
            else -> analytics.logException("${scope}_unknown", exception)
        }
    }

    /**
     * The broadcast stays inside the app process and reaches only receivers registered with
     * LocalBroadcastManager for ACTION_MSG.
     */
    private fun sendInfoBroadcast(msg: String) {
        LocalBroadcastManager.getInstance(application).sendBroadcast(
            Intent(ACTION_MSG).apply {
                putExtra(MSG, msg)
            })
    }

    @Throws(RemoteException::class)
    fun getAllTags() : List<EvernoteTagModel> {
        // The success value is cast unchecked to List<Tag>; a null parentGuid becomes "" so the
        // model's parent field is never null.
        return when (val getAllTagsResult = evernoteRemote.getAllTags()) {
            is EvernoteResult.Success -> (getAllTagsResult.value as List<Tag>).map {
                EvernoteTagModel(it.guid, it.name, it.updateSequenceNum, it.parentGuid ?: "")
            }
            is EvernoteResult.Failure -> {
                // handleError runs before the throw, so logging and any logout happen even when
                // the caller catches the RemoteException.
                handleError("evernote_get_all_tags", getAllTagsResult.cause)
                throw RemoteException(getAllTagsResult.msg, getAllTagsResult.cause)
            }
        }
    }

    /**
     * The content flag is forwarded to the data source, and the note's content is copied as-is,
     * without the empty-string fallback used in getSyncChunk.
     */
    fun getNote(guid: String, content: Boolean = false) : EvernoteNoteModel {
        return when (val noteResult = evernoteRemote.getNote(guid, content)) {
            is EvernoteResult.Success -> (noteResult.value as Note).let { EvernoteNoteModel(it.guid, it.title,
                it.content, it.tagGuids, it.notebookGuid,
                it.isActive, it.updated, it.updateSequenceNum,
                it.created) }
            is EvernoteResult.Failure -> {
                handleError("evernote_get_note", noteResult.cause)
                throw RemoteException(noteResult.msg, noteResult.cause)
            }
        }
    }

    @Throws(RemoteException::class)
    fun getNotebooks() : List<EvernoteNotebookModel> {
        return when (val notebooks = evernoteRemote.getNotebooks()) {
            is EvernoteResult.Success -> (notebooks.value as List<Notebook>).map { EvernoteNotebookModel(it.guid, it.name) }
            is EvernoteResult.Failure -> {
                handleError("evernote_get_notebooks", notebooks.cause)
                throw RemoteException(notebooks.msg, notebooks.cause)
            }
        }
    }

    /**
     * Each NoteRef keeps only guid, title and notebook guid; the failure path matches
     * getNotesWithTag apart from its analytics scope.
     */
    fun getNotesFromNoteBook(guid: String) : List<EvernoteNoteRefModel> {
        return when (val notesFromNotebook = evernoteRemote.getNotesFromNoteBook(guid)) {
            is EvernoteResult.Success -> (notesFromNotebook.value as List<NoteRef>).map { EvernoteNoteRefModel(it.guid, it.title, it.notebookGuid) }
            is EvernoteResult.Failure -> {
                handleError("evernote_get_notes_from_notebook", notesFromNotebook.cause)
                throw RemoteException(notesFromNotebook.msg, notesFromNotebook.cause)
            }
        }
    }

    fun getNotesWithTag(guid: String) : List<EvernoteNoteRefModel> {
        return when (val notesWithTag = evernoteRemote.getNotesWithTag(guid)) {
            is EvernoteResult.Success -> (notesWithTag.value as List<NoteRef>).map { EvernoteNoteRefModel(it.guid, it.title, it.notebookGuid) }
            is EvernoteResult.Failure -> {
                handleError("evernote_get_notes_with_tag", notesWithTag.cause)
                throw RemoteException(notesWithTag.msg, notesWithTag.cause)
            }
        }
    }

    @Throws(RemoteException::class)
    fun getRemoteUpdateCount() : Int {
        // Returns the sync state's updateCount; getSyncState below yields the same value and
        // differs only in the analytics scope name.
        return when (val syncStateResult = evernoteRemote.getSyncState()) {
            is EvernoteResult.Success -> (syncStateResult.value as SyncState).updateCount
            is EvernoteResult.Failure -> {
                handleError("evernote_get_remote_update_count", syncStateResult.cause)
                throw RemoteException(syncStateResult.msg, syncStateResult.cause)
            }
        }
    }

    fun getResource(guid: String, hashId: String) : ByteArray {
        // hashId arrives as hex text and is converted to bytes before the call, e.g. "0a1b"
        // becomes two bytes 0x0A, 0x1B. On failure this method returns an empty array rather than
        // throwing, so a null body and a failed call look the same to the caller.
        return when (val resourceResult = evernoteRemote.getResource(guid, hashId.hexStringToByteArray())) {
            is EvernoteResult.Success -> {
                (resourceResult.value as Resource).data.body ?: byteArrayOf()
            }
            is EvernoteResult.Failure -> {
                handleError("evernote_get_resource", resourceResult.cause)
                byteArrayOf()
            }
        }
    }

    @Throws(RemoteException::class)
    fun getSyncChunk(startAfterUsn: Int, maxEntries: Int) : EvernoteChunkModel {
        // Requests at most maxEntries entries after startAfterUsn; the returned chunkHighUSN can
        // be passed back as startAfterUsn to page through further chunks.
        return when (val syncChunkResult = evernoteRemote.getSyncChunk(startAfterUsn, maxEntries)) {
            is EvernoteResult.Success -> {
                val noteList = mutableListOf<EvernoteNoteModel>()
                (syncChunkResult.value as SyncChunk).notes?.forEach {
                    noteList.add(
                        EvernoteNoteModel(it.guid, it.title, it.content ?: "", it.tagGuids, it.notebookGuid,
                            it.isActive, it.updated, it.updateSequenceNum, it.created)
                    )
                }
                EvernoteChunkModel((syncChunkResult.value as SyncChunk).chunkHighUSN, noteList)
            }
            is EvernoteResult.Failure -> {
                handleError("evernote_get_sync_chunk", syncChunkResult.cause)
                throw RemoteException(syncChunkResult.msg, syncChunkResult.cause)
            }
        }
    }

    @Throws(RemoteException::class)
    fun getSyncState() : Int {
        return when (val syncStateResult = evernoteRemote.getSyncState()) {
            is EvernoteResult.Success -> (syncStateResult.value as SyncState).updateCount
            is EvernoteResult.Failure -> {
                handleError("evernote_get_sync_state", syncStateResult.cause)
                throw RemoteException(syncStateResult.msg, syncStateResult.cause)
            }
        }
    }

    /**
     * Plain pass-through with no Result handling, so nothing here logs or converts errors from
     * this call.
     */
    fun getUserParams(): Pair<String, String> {
        return evernoteRemote.userParams()
    }
}
