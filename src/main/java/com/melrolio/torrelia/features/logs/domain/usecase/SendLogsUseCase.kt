package com.melrolio.torrelia.features.logs.domain.usecase

import app.model.NeuraLog
import com.melrolio.torrelia.data.SettingsStore
import com.melrolio.torrelia.data.repository.FeedbackRepository
import com.melrolio.torrelia.data.repository.LogRepository
import org.json.JSONArray
import org.json.JSONObject

/**
 * Caso de Uso encargado de recolectar todos los logs locales y enviarlos al servidor.
 * Genera un snapshot JSON con los datos del historial y el estado del usuario.
 */
class SendLogsUseCase(
    private val logRepository: LogRepository,
    private val neuraRepository: FeedbackRepository,
    private val prefs: SettingsStore
) {
    /**
     * Sends every stored log, not only the filtered types, and returns the repository's result
     * unchanged.
     */
    suspend fun send(message: String, email: String): Boolean {
        val allLogs = logRepository.getAllLogs()

        val logListJson = allLogs.map { log: NeuraLog ->
            JSONObject().apply {
                // Each entry keeps data, time, type and per-log snapshot under fixed keys the
                // receiving side reads.
                put("log", log.data)
                put("time", log.timestamp)
                put("type", log.type)
                put("snapshot", log.snapshot)
            }
        }

        // The user's settings snapshot goes as a separate argument from the per-log snapshots.
        return neuraRepository.storeCase(
            message,
            email,
            prefs.snapshot,
            JSONArray(logListJson)
        )
    }
}
