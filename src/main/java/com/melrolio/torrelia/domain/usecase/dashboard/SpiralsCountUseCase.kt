/*
 * Emits a live pair of counts for the observed spirals not excluded from review: how many have
 * non-negative retention, and how many there are in total.
 */
package com.melrolio.torrelia.domain.usecase.dashboard

import app.spiral.usecase.ObservedNoteSpiralFilter
import com.melrolio.torrelia.data.SettingsStore
import com.melrolio.torrelia.data.repository.SpiralRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

data class SpiralsCountUseCase(
    private val spiralRepository: SpiralRepository,
    private val prefs: SettingsStore,
    private val filterUseCase: ObservedNoteSpiralFilter
) {
    /**
     * The settings value is discarded and only triggers a fresh emission of the latest spiral
     * list. Nothing is emitted until both flows have emitted once.
     */
    fun get(): Flow<Pair<Int, Int>> =
        spiralRepository.allFilterableLive.combine(prefs.prefsChanged) { spirals, _ ->
            spirals
        }.map(filterUseCase::filterObserved)
            .map { list -> list.filter { it.ignoreReview == 0 } }  // Keep only spirals not excluded from review
            .map { list -> 
                val pastDue = list.count { it.retention >= 0L }
                // Retention of zero counts as past due, so retentions [-5, 0, 3] give (2, 3).
                val total = list.size
                Pair(pastDue, total)
            }
}
