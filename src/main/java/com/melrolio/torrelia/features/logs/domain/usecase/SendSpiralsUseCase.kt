package com.melrolio.torrelia.features.logs.domain.usecase

import com.melrolio.torrelia.data.model.SpiralModelLight
import com.melrolio.torrelia.data.repository.FeedbackRepository
import com.melrolio.torrelia.data.repository.SpiralRepository
import org.json.JSONArray
import org.json.JSONObject

/**
 * Uploads all spirals with their review scheduling state through the same feedback channel used
 * for logs.
 */
class SendSpiralsUseCase(
    private val spiralRepository: SpiralRepository,
    private val neuraRepository: FeedbackRepository
) {
    suspend fun send(subject: String, userContact: String): Boolean {
        // Reads synchronously inside a suspend function, so callers should invoke it off the main
        // thread.
        val allSpirals = spiralRepository.allSpiralsSync

        val spiralsJson = allSpirals.map { s: SpiralModelLight ->
            JSONObject().apply {
                // These keys form the JSON contract on the receiving side, so renaming any of them
                // changes what the server gets.
                put("ref", s.getExternalId())
                put("recall", s.getRecall())
                put("patternId", s.getPatternId())
                put("type", s.getType())
                put("step", s.getStep())
                put("repetition", s.getRepetition())
                put("easeFactor", s.getEaseFactor())
                put("ignore", s.getIgnoreReview())
                put("started", s.getStarted())
                put("lastSeen", s.getLastSeen())
                put("next", s.getReview())
                put("retention", s.getRetention())
            }
        }

        // An empty string is passed where the log upload sends the settings snapshot, so no user
        // state goes with spirals.
        return neuraRepository.storeCase(
            subject,
            userContact,
            "",
            JSONArray(spiralsJson)
        )
    }
}
