/*
 * Backs the dashboard with live counts and decides where a tap leads. The counts come from
 * use-case flows turned into LiveData, which collect only while observed. Taps enter through
 * action, which runs on a background dispatcher. That is why results leave through postValue as
 * single-use Events on navigation or toast.
 */
package com.melrolio.torrelia.presentation.dashboard

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.spiral.usecase.StudyQueueUseCase
import com.melrolio.torrelia.data.SettingsStore
import com.melrolio.torrelia.domain.analytics.Analytics
import com.melrolio.torrelia.domain.usecase.dashboard.RetentionDataUseCase
import com.melrolio.torrelia.domain.usecase.dashboard.SpiralsCountUseCase
import com.melrolio.torrelia.domain.usecase.dashboard.TodaysQueueCountUseCase
import com.melrolio.torrelia.domain.usecase.dashboard.UnreviewedUseCase
import com.melrolio.torrelia.features.toast.ToastEvent
import com.melrolio.torrelia.features.toast.info
import com.melrolio.torrelia.presentation.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.map

class DashboardViewModel(
    todaysQueueCountUseCase: TodaysQueueCountUseCase,
    spiralsCountUseCase: SpiralsCountUseCase,
    retentionDataUseCase: RetentionDataUseCase,
    unreviewedUseCase: UnreviewedUseCase,
    private val getSpiralsForReviewUseCase: StudyQueueUseCase,
    private val prefs: SettingsStore,
    private val analytics: Analytics,
) : ViewModel() {

    /**
     * Remains null until the flow first emits, and todaysQueue depends on it already holding a
     * value.
     */
    val todayReviewCount = todaysQueueCountUseCase.get().asLiveData()
    val retentionScoreUseCase = retentionDataUseCase.get()
    val spiralsCount = spiralsCountUseCase.get().asLiveData()
    /**
     * Only the size of the unreviewed list is exposed to the screen.
     */
    val unreviewed = unreviewedUseCase.get()
        .map { list -> list.size }
        .asLiveData()

    val navigation = MutableLiveData<Event<DashboardNavigation>>()

    val toast = MutableLiveData<Event<ToastEvent>>()

    /**
     * Launches its own coroutine on Default, separate from the one that action started.
     */
    private fun showUnreviewed() = viewModelScope.launch(Dispatchers.Default) {
        if (getSpiralsForReviewUseCase.getUnreviewed().isNotEmpty()) {
            navigation.postValue(Event(DashboardNavigation.ShowUnreviewedNotes))
        } else {
            toast.info("No notes to review")
        }
    }

    /**
     * The count is read with !!, so the screen must be observing todayReviewCount and a value must
     * have arrived before a tap.
     */
    private fun todaysQueue() {
        analytics.logEvent("dashboard_button_review")
        val todaysQueueCardCount: Int = todayReviewCount.value!!

        // A positive limit selects limit mode. Zero or below selects normal mode.
        if (prefs.todaysQueueLimit > 0) {
            when {
                todaysQueueCardCount > 0 -> {
                    // Today's Queue Mode = Today's Queue limit
                    navigation.postValue(Event(DashboardNavigation.NavigateTodaysQueue(queueCap = true)))
                }
                else -> if (getSpiralsForReviewUseCase.getTodaysQueue(isDue = false).isEmpty()) {
                    // No cards to add if there are no cards available meeting the criteria of queue
                    toast.info("No more cards in queue")
                } else {
                    // Today's Queue Mode = Today's Queue limit but all cards reached. Ask to add
                    // more cards.
                    navigation.postValue(Event(DashboardNavigation.NavigateTodaysQueue(queueCap = false, queueDialog = true)))
                }
            }
        } else {
            when {
                todaysQueueCardCount == 0 -> {
                    // No cards in Today's Queue Mode because there are none to review today
                    toast.info("No more cards in queue")
                }
                // For example, with the tutorial unseen, a count of 35 and 50 reviews, every test
                // fails and the tutorial is shown. A count of 15 opens the queue directly.
                prefs.keyTodaysQueueLimitTutorial || todaysQueueCardCount <= 20 || prefs.keyNumberOfReviews <= 20 -> {
                    // Normal Mode: Return Today's Queue. It is either tutorial completed or
                    // user is too early
                    navigation.postValue(Event(DashboardNavigation.NavigateTodaysQueue(queueCap = false)))
                }
                else -> {
                    // Tutorial mode. First time in Today's queue mode and lot of cards.
                    navigation.postValue(Event(DashboardNavigation.ShowTutorial))
                    // Set after posting so the tutorial appears once. Later taps match the branch
                    // above.
                    prefs.keyTodaysQueueLimitTutorial = true
                }
            }
        }
    }

    /**
     * Every action runs off the main thread. Each branch therefore posts its results instead of
     * setting them.
     */
    fun action(action: DashboardActions) {
        viewModelScope.launch(Dispatchers.Default) {
            when (action) {
                DashboardActions.TAP_TODAYS_QUEUE -> todaysQueue()
                DashboardActions.TAP_UNREVIEWED -> showUnreviewed()
            }
        }
    }

}
