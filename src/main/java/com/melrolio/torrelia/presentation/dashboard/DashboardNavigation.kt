/*
 * One-shot navigation targets that the dashboard view model posts for the screen to act on.
 */
package com.melrolio.torrelia.presentation.dashboard

sealed class DashboardNavigation {
    object ShowTutorial : DashboardNavigation()
    object ShowUnreviewedNotes : DashboardNavigation()
    /**
     * queueCap marks whether the daily limit caps the queue. queueDialog asks the screen to offer
     * adding more cards.
     */
    data class NavigateTodaysQueue(
        val queueCap: Boolean,
        val queueDialog: Boolean = false
    ) : DashboardNavigation()
}
