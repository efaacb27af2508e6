/*
 * Fetches unreviewed spirals, runs them through the filter, and returns the time of one survivor
 * picked at random, or 0L if none remain.
 */
package com.melrolio.torrelia.domain.usecase.dashboard

import com.melrolio.torrelia.logic.filter.FilterUseCase
import com.melrolio.torrelia.data.Preferences
import com.melrolio.torrelia.data.repository.SpiralRepository

data class RandomUnreviewedUseCase(
    private val spiralRepository: SpiralRepository,
    private val prefs: Preferences,
    private val filterUseCase: FilterUseCase
) {
    suspend fun get(): Long {
        val spirals = spiralRepository.getUnreviewedSpirals()
        val filtered = filterUseCase.filter(spirals)
        // Checked first because random() throws on an empty list.
        return if (filtered.isNotEmpty()) filtered.random().time else 0L
    }
}
