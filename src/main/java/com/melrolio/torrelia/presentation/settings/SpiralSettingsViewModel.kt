/*
 * Handles the spiral settings toggles: each click flips one boolean in SettingsStore, and the
 * auto-start and title-recall toggles also send the new value to analytics as a user property.
 */
package com.melrolio.torrelia.presentation.settings

import android.app.Application
import androidx.lifecycle.ViewModel
import com.melrolio.torrelia.data.SettingsStore
import com.melrolio.torrelia.domain.analytics.Analytics

class SpiralSettingsViewModel(
    private val prefs: SettingsStore,
    private val analytics: Analytics,
    val application: Application
) : ViewModel() {

    fun appStarted() {}

    fun autoStartClicked() {
        prefs.isAutoStart = !prefs.isAutoStart
        analytics.setUserProperty(
            "spiralAutoStart",
            prefs.isAutoStart.toString()
        )
    }

    fun primingSwitchClicked() {
        // Unlike the other two toggles, this one reports nothing to analytics.
        prefs.primingDisabled = !prefs.primingDisabled
    }

    fun titleRecallClicked() {
        prefs.isTitleRecall = !prefs.isTitleRecall
        analytics.setUserProperty(
            "useTitleAsRecall",
            prefs.isTitleRecall.toString()
        )
    }

}
