/*
 * Forwards case logs, debug notes and feedback to the remote store unchanged. Only storeCase
 * suspends and returns a Boolean; the other two return nothing.
 */
package com.melrolio.torrelia.data.repository

import com.melrolio.torrelia.data.remote.FirestoreRemoteStore
import org.json.JSONArray

class FeedbackRepository(private val neuraRemote: FirestoreRemoteStore) {
    suspend fun storeCase(
        userId: String,
        caseId: String,
        caseType: String,
        array: JSONArray
    ): Boolean {
        // The case's JSON array goes to storeLogs as its logs payload.
        return neuraRemote.storeLogs(userId, caseId, caseType, array)
    }

    fun storeNoteDebug(content: String) {
        neuraRemote.storeNoteDebug(content)
    }

    fun storeFeedback(message: String, email: String) {
        neuraRemote.storeFeedback(message, email)
    }
}
