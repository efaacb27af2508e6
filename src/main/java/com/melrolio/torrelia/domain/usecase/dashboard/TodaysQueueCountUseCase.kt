package com.melrolio.torrelia.domain.usecase.dashboard

import app.spiral.usecase.ObservedNoteSpiralFilter
import com.melrolio.torrelia.data.SettingsStore
import com.melrolio.torrelia.data.repository.RetentionRepository
import com.melrolio.torrelia.data.repository.SpiralRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import org.joda.time.DateTime
import kotlin.math.max
import kotlin.math.min

/**
 * Emits how many spirals pass the filter, re-counted whenever the spiral list or the settings
 * emit; an empty list yields 0. A positive daily queue limit caps the count, less the reviews
 * already made today, as in StudyQueueUseCase.getTodaysQueue.
 */
data class TodaysQueueCountUseCase(
    private val spiralRepository: SpiralRepository,
    private val prefs: SettingsStore,
    private val filterUseCase: ObservedNoteSpiralFilter,
    private val retentionRepository: RetentionRepository
) {
    // Settings changes only trigger a re-count; their value is not used.
    fun get(): Flow<Int> =
        spiralRepository.getSpiralsForReviewLive().combine(prefs.prefsChanged) { spirals, _ -> spirals }.map { allSpirals ->
            capToTodaysLimit(filterUseCase.filterObserved(allSpirals).size)
        }.flowOn(Dispatchers.IO)

    /**
     * Runs on the caller's thread; unlike get(), nothing moves it to Dispatchers.IO.
     */
    fun getCount(): Int =
        capToTodaysLimit(filterUseCase.filterObserved(spiralRepository.getSpiralModelsForReview()).size)

    private fun capToTodaysLimit(count: Int): Int {
        val limit = prefs.todaysQueueLimit
        if (limit <= 0) return count
        // DateTime() takes the default time zone, so today starts at local midnight.
        val midnight = DateTime().withTimeAtStartOfDay().millis
        // Only retention entries with context 2 count as reviews made today.
        val reviewedToday = retentionRepository.getAllSince(midnight).count { it.context == 2 }
        // Limit 20 with 5 reviewed and 30 due gives 15; with 25 reviewed, max floors the remainder
        // at 0 rather than going negative.
        return min(max(limit - reviewedToday, 0), count)
    }
}
