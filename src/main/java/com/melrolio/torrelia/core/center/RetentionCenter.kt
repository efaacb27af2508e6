/*
 * Maps retention group numbers to short recall descriptions and reads retention snapshots from the
 * repository, starting from a cutoff date.
 */
package com.melrolio.torrelia.core.center

import app.model.RetentionSnapshot
import com.melrolio.torrelia.data.repository.RetentionRepository
import org.joda.time.DateTime

class RetentionCenter constructor(private val retentionRepository: RetentionRepository) {

    fun getRetentionMessageFromGroup(group: Int): String = when (group) {
        0, 1 -> "Didn't remember much"
        2, 3 -> "Could recall just few details"
        4 -> "Could recall most of it"
        else -> "Remembered all or almost all of it"
    }

    fun getValuesSince(days: Int): List<RetentionSnapshot> {
        // Cutoff is local midnight today minus days, in epoch millis, so days = 0 returns
        // everything since the start of today.
        return retentionRepository.getAllSince(DateTime().withTimeAtStartOfDay().minusDays(days).millis)
    }
}
