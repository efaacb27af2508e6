/*
 * Adapts the Microsoft Graph MSA Android adapter to the app's AuthFlow interface. Login, silent
 * login and logout each wrap the caller's AuthCallback in a small ICallback<Void>. That wrapper
 * drops the Void result and forwards either success or the ClientException failure. The three
 * callback classes have identical bodies and differ only in name.
 */
package com.melrolio.torrelia.data.source

import android.app.Activity
import com.microsoft.graph.authentication.MSAAuthAndroidAdapter
import com.microsoft.graph.concurrency.ICallback
import com.microsoft.graph.core.ClientException

class OneNoteAuthenticator internal constructor(
    val authenticationAdapter: MSAAuthAndroidAdapter
)
    : AuthFlow {


    override fun login(activity: Activity, oneNoteCallback: AuthCallback) {
        authenticationAdapter.login(activity, LoginCallback(oneNoteCallback))
    }

    override fun loginSilent(oneNoteCallback: AuthCallback) {
        authenticationAdapter.loginSilent(LoginSilentCallback(oneNoteCallback))
    }

    override fun logout(oneNoteCallback: AuthCallback) {
        authenticationAdapter.logout(LogoutCallback(oneNoteCallback))
    }

    private class LoginCallback(
        private val oneNoteCallback: AuthCallback
    ) : ICallback<Void> {

        override fun success(result: Void?) {
            oneNoteCallback.success()
        }

        /**
         * The error is passed on unchanged, so the caller receives the SDK's own ClientException.
         */
        override fun failure(error: ClientException) {
            oneNoteCallback.failure(error)
        }
    }

    private class LoginSilentCallback(
        private val oneNoteCallback: AuthCallback
    ) : ICallback<Void> {
        /**
         * The expression body returns what oneNoteCallback.success() returns, which has to be Unit
         * to match ICallback's void success.
         */
        override fun success(result: Void?) =

            oneNoteCallback.success()

        override fun failure(error: ClientException) {
            oneNoteCallback.failure(error)
        }
    }

    private class LogoutCallback(
        private val oneNoteCallback: AuthCallback
    ) : ICallback<Void> {
        override fun success(result: Void?) {
            oneNoteCallback.success()
        }

        override fun failure(error: ClientException) {
            oneNoteCallback.failure(error)
        }
    }
}
