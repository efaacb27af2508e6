/*
 * Writes logs, feedback and debug notes to separate Firestore collections. Only storeLogs suspends
 * until the write finishes and returns whether it succeeded; the other two start the write and
 * return without waiting for or checking the outcome.
 */
package com.melrolio.torrelia.data.remote

import com.google.firebase.firestore.FirebaseFirestore
import org.json.JSONArray
import kotlin.coroutines.suspendCoroutine

class FirestoreRemoteStore {
    val db: FirebaseFirestore = FirebaseFirestore.getInstance()

    suspend fun storeLogs(uuid: String, username: String, email: String, logs: JSONArray): Boolean {
        // The log array is stored as its JSON text, not as a nested structure.
        val case = Case(uuid, username, email, logs.toString())
        return suspendCoroutine { cont ->
            db.collection("logs")
                    .add(case)
                    .addOnCompleteListener(SuspendCompletionListener(cont))
        }
    }

    fun storeFeedback(message: String, email: String) {
        val feedbackJson = Feedback(message, email)
        db.collection("feedback").add(feedbackJson)
    }

    fun storeNoteDebug(content: String) {
        val noteDebug = NoteDebug(content)
        db.collection("noteDebug").add(noteDebug)
    }

}
