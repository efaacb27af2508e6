/*
 * Wraps Evernote SDK calls made through a single EvernoteSession so that callers get an
 * EvernoteResult instead of a thrown exception. Each public method except userParams reaches the
 * note store through the session's client factory, either directly or through the SDK search
 * helper. It puts the returned object in Success. EDAM user and system errors become a Failure
 * that keeps their numeric error code, and other caught errors become a Failure with code 0. The
 * class holds no state of its own, so its methods can be called in any order.
 */
package com.melrolio.torrelia.data.remote

import com.evernote.client.android.EvernoteSession
import com.evernote.client.android.asyncclient.EvernoteSearchHelper
import com.evernote.edam.error.EDAMSystemException
import com.evernote.edam.error.EDAMUserException
import com.evernote.edam.notestore.NoteFilter
import com.evernote.thrift.TException

class EvernoteDataSource(private val evernoteSession: EvernoteSession) {

    /**
     * Result of every note-store call here; callers branch on Success or Failure instead of
     * catching exceptions.
     */
    sealed class EvernoteResult {
        /**
         * The payload type depends on the method (tag list, notebook list, note, resource, sync
         * state, sync chunk or NoteRef list), so callers must cast it.
         */
        data class Success(val value: Any?) : EvernoteResult()
        /**
         * A code of 0 means no EDAM error code was available, as with transport errors or the
         * not-logged-in case.
         */
        data class Failure(val msg: String, val code: Int = 0, val cause: Exception? = null) : EvernoteResult()
    }

    fun getAllTags(): EvernoteResult {
        //Empty filter to retrieve any
        val filter = NoteFilter()
        EvernoteSearchHelper.Search().setNoteFilter(filter)
                .addScope(EvernoteSearchHelper.Scope.PERSONAL_NOTES)
        return try {
            // The tags come only from listTags, with no filter or scope applied.
            val tags = evernoteSession.evernoteClientFactory.noteStoreClient.listTags()
            EvernoteResult.Success(tags)
        } catch (e: EDAMUserException) {
            EvernoteResult.Failure(e.message
                    ?: "", e.errorCode.value, e)
        } catch (e: EDAMSystemException) {
            EvernoteResult.Failure(e.message
                    ?: "", e.errorCode.value, e)
        } catch (e: TException) {
            // A TException carries no EDAM code, so the code stays at its default of 0.
            EvernoteResult.Failure(e.message ?: "", cause = e)
        }

    }

    fun getNotesWithTag(guid: String): EvernoteResult {
        val filter = NoteFilter()
        // The filter matches only notes that carry this single tag guid.
        filter.tagGuids = listOf(guid)

        return searchEvernote(filter)
    }

    fun getNotesFromNoteBook(guid: String): EvernoteResult {
        val filter = NoteFilter()
        // The filter restricts the search to the one notebook with this guid.
        filter.notebookGuid = guid

        return searchEvernote(filter)
    }

    fun getNotebooks(): EvernoteResult {
        return try {
            val books = evernoteSession.evernoteClientFactory.noteStoreClient.listNotebooks()
            EvernoteResult.Success(books)
        } catch (e: EDAMUserException) {
            EvernoteResult.Failure(e.message
                    ?: "", e.errorCode.value, e)
        } catch (e: EDAMSystemException) {
            EvernoteResult.Failure(e.message
                    ?: "", e.errorCode.value, e)
        } catch (e: TException) {
            EvernoteResult.Failure(e.message ?: "", cause = e)
        }
    }

    fun getResource(guid: String, hash: ByteArray): EvernoteResult {
        return try {
            // The session is checked before the remote call, so a logged-out session gets a
            // Failure("Not logged in") with code 0 and no request.
            when (evernoteSession.isLoggedIn()) {
                true -> {
                    // The flags ask for the resource body (withData true) but not its recognition
                    // or alternate data.
                    val res = evernoteSession.evernoteClientFactory.noteStoreClient.getResourceByHash(guid, hash, true, false, false)
                    EvernoteResult.Success(res)
                }
                else -> EvernoteResult.Failure("Not logged in")
            }
        } catch (e: EDAMUserException) {
            EvernoteResult.Failure(e.message
                    ?: "", e.errorCode.value, e)
        } catch (e: EDAMSystemException) {
            EvernoteResult.Failure(e.message
                    ?: "", e.errorCode.value, e)
        } catch (e: Exception) {
            EvernoteResult.Failure(e.message
                    ?: "", cause = e)
        }
    }

    fun getNote(guid: String, withResourceData: Boolean = false): EvernoteResult {
        return try {
            val note = evernoteSession.evernoteClientFactory.noteStoreClient
                    .getNote(guid, true, withResourceData, false, false)
            EvernoteResult.Success(note)
        } catch (e: EDAMUserException) {
            EvernoteResult.Failure(e.message
                    ?: "", e.errorCode.value, e)
        } catch (e: EDAMSystemException) {
            EvernoteResult.Failure(e.message
                    ?: "", e.errorCode.value, e)
        } catch (e: TException) {
            EvernoteResult.Failure(e.message ?: "", cause = e)
        }
    }

    fun getSyncState() : EvernoteResult {
        return try{
            // The Kotlin property access calls the client's getSyncState().
            val syncState = evernoteSession.evernoteClientFactory.noteStoreClient.syncState
            EvernoteResult.Success(syncState)
        } catch (e: EDAMUserException) {
            EvernoteResult.Failure(e.message
                    ?: "", e.errorCode.value, e)
        } catch (e: EDAMSystemException) {
            EvernoteResult.Failure(e.message
                    ?: "", e.errorCode.value, e)
        } catch (e: TException) {
            EvernoteResult.Failure(e.message ?: "", cause = e)
        }
    }

    fun getSyncChunk(after: Int, maxEntries: Int) : EvernoteResult {
        return try{
            // "after" is an update sequence number, so the chunk holds changes after it, at most
            // maxEntries of them; after = 0 starts from the beginning, and false asks for a full
            // chunk, not full-sync-only entries.
            val syncChunk = evernoteSession.evernoteClientFactory.noteStoreClient.getSyncChunk(after, maxEntries, false)
            EvernoteResult.Success(syncChunk)
        } catch (e: EDAMUserException) {
            EvernoteResult.Failure(e.message
                    ?: "", e.errorCode.value, e)
        } catch (e: EDAMSystemException) {
            EvernoteResult.Failure(e.message
                    ?: "", e.errorCode.value, e)
        } catch (e: TException) {
            EvernoteResult.Failure(e.message ?: "", cause = e)
        }
    }

    private fun searchEvernote(filter: NoteFilter): EvernoteResult {
        val helper = EvernoteSearchHelper.Search()
                .setNoteFilter(filter)
        // The search covers only the user's personal notes.
        helper.addScope(EvernoteSearchHelper.Scope.PERSONAL_NOTES)

        return try {
            val notes = evernoteSession.evernoteClientFactory.evernoteSearchHelper.execute(helper)
            // allAsNoteRef flattens the search result into a list of NoteRef.
            EvernoteResult.Success(notes.allAsNoteRef)
        } catch (e: EDAMUserException) {
            EvernoteResult.Failure(e.message
                    ?: "", e.errorCode.value, e)
        } catch (e: EDAMSystemException) {
            EvernoteResult.Failure(e.message
                    ?: "", e.errorCode.value, e)
        } catch (e: TException) {
            EvernoteResult.Failure(e.message ?: "", cause = e)
        }
    }

    /**
     * Returns the shard id and the user id as a string. With no try block, any client exception
     * reaches the caller, and the user object is read twice, once per element.
     */
    fun userParams() : Pair<String, String> {
        return Pair(evernoteSession.evernoteClientFactory.userStoreClient.user.shardId,
                evernoteSession.evernoteClientFactory.userStoreClient.user.id.toString())
    }
}
