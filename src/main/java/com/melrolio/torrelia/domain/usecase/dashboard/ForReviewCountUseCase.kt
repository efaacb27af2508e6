package com.melrolio.torrelia.domain.usecase.dashboard

import com.melrolio.torrelia.logic.filter.FilterUseCase
import com.melrolio.torrelia.data.Preferences
import com.melrolio.torrelia.data.repository.SpiralRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

/**
 * Emits how many spirals pass the filter, re-counted whenever the spiral list or the settings
 * emit; an empty list yields 0.
 */
data class ForReviewCountUseCase(
    private val spiralRepository: SpiralRepository,
    private val prefs: Preferences,
    private val filterUseCase: FilterUseCase
) {
    // Settings changes only trigger a re-count; their value is not used.
    fun get(): Flow<Int> =
        spiralRepository.observeSpirals().combine(prefs.observeSettings()) { spirals, _ -> spirals }.map { allSpirals ->
            filterUseCase.filter(allSpirals).size
        }
}
