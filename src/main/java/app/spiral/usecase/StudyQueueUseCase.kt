/*
 * Builds the review lists: the full study list, today's queue and unreviewed items. Each path
 * loads light spiral models from the repository and passes them through the observed-note filter.
 * The study list also applies the selected filter, the ignore flag, a retention ceiling and a
 * minimum age since the last review. Today's due queue is capped by a daily limit minus the
 * reviews already recorded since midnight.
 */
package app.spiral.usecase

import com.melrolio.torrelia.core.extensions.isOkWithCurrentFilter
import com.melrolio.torrelia.data.SettingsStore
import com.melrolio.torrelia.data.model.GenericListItem
import com.melrolio.torrelia.data.model.SpiralModelLight
import com.melrolio.torrelia.data.repository.RetentionRepository
import com.melrolio.torrelia.data.repository.SpiralRepository
import org.joda.time.DateTime
import kotlin.math.max
import kotlin.math.min

class StudyQueueUseCase(private val prefs: SettingsStore,
                        private val spiralRepository: SpiralRepository,
                        private val filterUseCase: ObservedNoteSpiralFilter,
                        private val retentionRepository: RetentionRepository
) {
    // handles cases of populating the main review queue

    private fun applyTodaysQueueLimit(list: List<SpiralModelLight>): List<SpiralModelLight> {
        var result = list
        val count = result.size
        val limit = prefs.todaysQueueLimit
        // Nothing is trimmed when the list is empty or the limit is zero or negative.
        if (count > 0 && limit > 0) {
            val midnight = DateTime().withTimeAtStartOfDay().millis
            val daysRetention = retentionRepository.getAllSince(midnight).filter { it.context == 2 }
            // Only context-2 retention rows count, so limit 20 with 15 such rows since midnight
            // leaves 5, while 25 rows clamp the count to 0 and the queue becomes empty.
            val queueCount = max(limit - daysRetention.size, 0)
            val trimmedQueueCount = min(queueCount, count) // max allowed by the collection size
            result = if (trimmedQueueCount > 0) {
                if (result.size > trimmedQueueCount) {
                    // not trimming if queue size is less than desired limit
                    result.take(trimmedQueueCount)
                } else {
                    result
                }
            } else  {
                emptyList()
            }
        }
        return result
    }

    fun getForStudy(
        tagsFilter: String?,
        listItemType: GenericListItem.SpiralListItemType?,
        maxRetention: Int = 100
    ): List<SpiralModelLight> {
        val items = filterUseCase.filterObserved(
            spiralRepository.getAllSpiralModelsSync(
                containerGuid = tagsFilter ?: "",
                containerType = listItemType ?: GenericListItem.SpiralListItemType.SPIRAL
            )
                .filter { it.isOkWithCurrentFilter(prefs.filterSelected) }
                .filter { it.ignoreReview != 1 }
        )

        return items
            .filter { it.retention <= maxRetention }
            .filter {
                // Items never reviewed, marked by a negative time, pass; others must have been
                // reviewed longer ago than the configured number of days.
                it.lastReviewTime < 0 || DateTime(it.lastReviewTime)
                    .isBefore(DateTime().minusDays(prefs.filterLastReviewDaysFilter))
            }
    }

    fun getTodaysQueue(isDue: Boolean): List<SpiralModelLight> {
        val due = spiralRepository.getSpiralModelsForReview().toMutableList()
        return when {
            // The daily cap applies only when due items are requested; otherwise the whole
            // observed list is returned.
            isDue -> applyTodaysQueueLimit(filterUseCase.filterObserved(due))
            else -> filterUseCase.filterObserved(due)
        }
    }

    fun getUnreviewed(): List<SpiralModelLight> {
        val unreviewed = spiralRepository.getUnreviewedSpirals()
        return filterUseCase.filterObserved(unreviewed)
    }
}
