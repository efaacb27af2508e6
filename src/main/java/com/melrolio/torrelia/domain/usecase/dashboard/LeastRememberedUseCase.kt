/*
 * Fetches the repository's least-remembered spirals, runs them through the filter, and returns the
 * time of the first spiral left, in the order the repository gave.
 */
package com.melrolio.torrelia.domain.usecase.dashboard

import com.melrolio.torrelia.logic.filter.FilterUseCase
import com.melrolio.torrelia.data.Preferences
import com.melrolio.torrelia.data.repository.SpiralRepository

data class LeastRememberedUseCase(
    private val spiralRepository: SpiralRepository,
    private val prefs: Preferences,
    private val filterUseCase: FilterUseCase
) {
    suspend fun get(): Long {
        val spirals = spiralRepository.getLeastRememberedSpirals()
        val filtered = filterUseCase.filter(spirals)
        // When the filter leaves nothing, the result is 0L.
        return filtered.firstOrNull()?.time ?: 0L
    }
}
