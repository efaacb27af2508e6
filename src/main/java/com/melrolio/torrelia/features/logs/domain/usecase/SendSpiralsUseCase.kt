/*
 * Collects all spirals from the repository, maps each one to a JSON object, and submits the
 * resulting array as a single feedback case, returning that call's Boolean result.
 */
package com.melrolio.torrelia.features.logs.domain.usecase

import com.melrolio.torrelia.data.model.SpiralModelLight
import com.melrolio.torrelia.data.repository.FeedbackRepository
import com.melrolio.torrelia.data.repository.SpiralRepository
import org.json.JSONArray
import org.json.JSONObject

class SendSpiralsUseCase(
    private val spiralRepository: SpiralRepository,
    private val neuraRepository: FeedbackRepository
) {
    suspend fun send(subject: String, userContact: String): Boolean {
        val allSpirals = spiralRepository.getAllSpiralsSync()

        // Builds one JSON object per spiral in the order the repository returns them, so an empty
        // list yields an empty array.
        val spiralsJson = allSpirals.map { s: SpiralModelLight ->
            JSONObject().apply {
                put("ref", s.externalId)
                put("recall", s.recall)
                put("patternId", s.patternId)
                put("type", s.type)
                put("step", s.step)
                put("repetition", s.repetition)
                put("easeFactor", s.easeFactor)
                // Some keys differ from the property names: ignoreReview becomes "ignore" and
                // review becomes "next".
                put("ignore", s.ignoreReview)
                put("started", s.started)
                put("lastSeen", s.lastSeen)
                put("next", s.review)
                put("retention", s.retention)
            }
        }

        return neuraRepository.storeCase(
            subject,
            userContact,
            "",
            JSONArray(spiralsJson)
        )
    }
}
