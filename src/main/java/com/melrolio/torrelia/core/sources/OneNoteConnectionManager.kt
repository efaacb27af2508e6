/*
 * Tracks whether a OneNote session is connected, exposing it as LiveData and persisting it in
 * settings. On construction the value starts false, and a silent login runs when settings show an
 * earlier connection or a finished first sync, unless running in Firebase Test Lab. Auth callbacks
 * route through updateOneNoteConnectionState, which keeps the LiveData, stored flag and analytics
 * property in step.
 */
package com.melrolio.torrelia.core.sources

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.melrolio.torrelia.core.extensions.isFirebaseTestLab
import com.melrolio.torrelia.data.SettingsStore
import com.melrolio.torrelia.data.source.AuthCallback
import com.melrolio.torrelia.data.source.AuthFlow
import com.melrolio.torrelia.domain.analytics.Analytics

class OneNoteConnectionManager (
	val app: Application,
	val prefs: SettingsStore,
	val analytics: Analytics,
	private val oneNoteSessionLight: AuthFlow
) {

	val onenoteConnected = MutableLiveData<Boolean>()

	init {
		onenoteConnected.postValue(false)
		if (!app.isFirebaseTestLab() && (prefs.isOneNoteConnected || prefs.firstSyncDoneOneNote)) loginSilently()
	}

	fun updateOneNoteConnectionState(connected: Boolean) {
		onenoteConnected.postValue(connected)
		prefs.isOneNoteConnected = connected
		analytics.setUserProperty("onenoteConnected", connected.toString())
	}

	fun loginSilently(completion: (Boolean) -> Unit = {}) {
		oneNoteSessionLight.loginSilent(object : AuthCallback {
			override fun success() {
				updateOneNoteConnectionState(true)
				completion(true)
			}

			override fun failure(exception: Exception) {
				updateOneNoteConnectionState(false)
				analytics.logException("onenote_login_silent", exception)
				completion(false)
			}
		})
	}

	fun isLoggedIn(): Boolean {
		// postValue applies later, so the value can still be null right after construction; the
		// elvis then reports false.
		return onenoteConnected.value ?: false
	}

	fun disconnect() {
		oneNoteSessionLight.logout(object : AuthCallback {
			override fun success() = updateOneNoteConnectionState(false)
			// A failed logout leaves the connected state unchanged.
			override fun failure(exception: Exception) {
				analytics.logException("onenote_disconnect", exception)
			}
		})
	}
}
