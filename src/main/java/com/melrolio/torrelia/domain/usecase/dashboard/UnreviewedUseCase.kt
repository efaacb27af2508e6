package com.melrolio.torrelia.domain.usecase.dashboard

import app.spiral.usecase.ObservedNoteSpiralFilter
import com.melrolio.torrelia.data.SettingsStore
import com.melrolio.torrelia.data.model.dashboard.SpiralModelBase
import com.melrolio.torrelia.data.repository.SpiralRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

/**
 * Emits the never reviewed spirals (retention below zero) that pass the observed filter, again
 * whenever the spirals or any setting change.
 */
class UnreviewedUseCase(
    private val spiralRepository: SpiralRepository,
    private val prefs: SettingsStore,
    private val filterUseCase: ObservedNoteSpiralFilter
) {
    /**
     * The settings value is dropped; it only makes the filter run again. combine emits nothing
     * until both flows have emitted at least once.
     */
    fun get(): Flow<List<SpiralModelBase>> =
        spiralRepository.getUnreviewedFilterableSpirals().combine(prefs.prefsChanged) { spirals, _ ->
            spirals
        }.map(filterUseCase::filterObserved)
}
