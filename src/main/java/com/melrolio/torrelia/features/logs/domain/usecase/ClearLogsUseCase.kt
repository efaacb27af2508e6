/*
 * Clears stored logs by delegating to the repository and returning its integer result unchanged.
 */
package com.melrolio.torrelia.features.logs.domain.usecase

import com.melrolio.torrelia.data.repository.LogRepository

class ClearLogsUseCase(
    private val logRepository: LogRepository
) {
    suspend fun clear(): Int {
        return logRepository.clearAll()
    }
}
