/*
 * Turns the repository's retention values into a stream of average changes. Values are debounced,
 * re-emitted whenever preferences change, filtered to observed notes, averaged and paired with the
 * previous average. That previous value is one mutable field shared by every collector of get.
 */
package com.melrolio.torrelia.domain.usecase.dashboard

import com.melrolio.torrelia.data.SettingsStore
import com.melrolio.torrelia.data.repository.RetentionRepository
import app.spiral.usecase.ObservedNoteSpiralFilter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.map

class RetentionDataUseCase(
    private val retentionRepository: RetentionRepository,
    private val prefs: SettingsStore,
    private val filterUseCase: ObservedNoteSpiralFilter
) {

    private var previous = -1f

    fun get(): Flow<RetentionChange> = retentionRepository.allCurrent
        .debounce(300)
        .combine(prefs.prefsChanged, { retentionValues, _ -> retentionValues })
        .map {
            filterUseCase.filterObserved(it)
        }.map {
            // An empty filtered list yields -1f, the same value used as the initial previous.
            if (it.isEmpty()) {
                -1f
            } else {
                (it.map { it.value }.sum() / it.size).toFloat()
            }
        }.map {
            // On the first emission from is -1f.
            val from = previous
            val to = it
            previous = to
            RetentionChange(from, to)
        }

    /**
     * Get last retention score **without** performing a subscription.
     */
    val lastRetentionValue get() = previous

    data class RetentionChange(val from: Float, val to: Float)
}
