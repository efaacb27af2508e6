/*
 * Wraps an EvernoteSession behind AuthSource. Authenticating, the logged-in check and logout each
 * forward directly to the matching session call, and the class keeps no state of its own.
 */
package com.melrolio.torrelia.data.source

import android.app.Activity
import com.evernote.client.android.EvernoteSession

internal class EvernoteAuthAdapter internal constructor(
    private val evernoteSession: EvernoteSession
) : AuthSource {

    override fun authenticate(activity: Activity) {
        evernoteSession.authenticate(activity)
    }

    override fun isLoggedIn(): Boolean {
        return evernoteSession.isLoggedIn
    }

    override fun logout() {
        evernoteSession.logOut()
    }

}
