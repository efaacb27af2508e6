/*
 * Tracks whether the user is connected to Evernote and copies that flag into LiveData, the stored
 * settings and an analytics user property. The state is read once at construction and refreshed by
 * logout. auth only starts the flow and does not refresh it.
 */
package com.melrolio.torrelia.data.source

import android.app.Activity
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.melrolio.torrelia.data.SettingsStore
import com.melrolio.torrelia.domain.analytics.Analytics

class EvernoteConnectionManager(
    val application: Application,
    val analytics: Analytics,
    val prefs: SettingsStore,
    val evernoteSessionLight: AuthSource
) {

    val evernoteConnected = MutableLiveData<Boolean>()

    init {
        updateEvernoteConnectionState()
    }

    fun auth(activity: Activity) {
        analytics.logEvent("evernote_auth_start")
        evernoteSessionLight.authenticate(activity)
    }

    fun isLoggedIn() = evernoteSessionLight.isLoggedIn()

    fun logout() {
        evernoteSessionLight.logout()
        updateEvernoteConnectionState()
    }

    fun updateEvernoteConnectionState() {
        // postValue works from any thread, so observers may receive the new value after prefs
        // already hold it.
        evernoteConnected.postValue(evernoteSessionLight.isLoggedIn())
        prefs.isEvernoteConnected = evernoteSessionLight.isLoggedIn()
        analytics.setUserProperty("evernoteConnected", evernoteSessionLight.isLoggedIn().toString())
    }

}
