// Stores an Evernote SDK login that points the SDK's client factory at a local EvernoteServer (test and run helper; no OAuth).
package stubs.evernote

import android.content.Context
import com.evernote.client.android.AuthenticationResult
import com.evernote.client.android.EvernoteSession
import com.evernote.client.android.asyncclient.EvernoteClientFactory
import com.squareup.okhttp.Interceptor
import com.squareup.okhttp.OkHttpClient

/**
 * The SDK keeps its login in the preferences "evernote.preferences" and reads it when an
 * EvernoteSession is built: [store] writes one for [EvernoteServer] before that. [logIn] also hands
 * it to a session already built, as the SDK's login screen does before it answers request code
 * 14390. The SDK reaches the user store at "https://<evernote host>/edam/user"; [route] gives the
 * session a client factory whose HTTP client sends those calls to the server over plain HTTP (a
 * session built after [store] needs [route] too).
 */
object EvernoteLogin {

    fun store(context: Context, server: EvernoteServer) {
        context.getSharedPreferences("evernote.preferences", Context.MODE_PRIVATE).edit()
            .putString("evernote.mAuthToken", server.token)
            .putString("evernote.notestoreUrl", server.noteStoreUrl)
            .putString("evernote.webApiUrlPrefix", server.webApiUrlPrefix)
            .putString("evernote.mEvernoteHost", server.evernoteHost)
            .putInt("evernote.userId", server.userId)
            .putBoolean("evernote.isAppLinkedNotebook", false)
            .commit()
    }

    fun logIn(session: EvernoteSession, server: EvernoteServer) {
        store(session.applicationContext, server)
        // package-private and protected in the SDK: the login screen's own steps
        val result = AuthenticationResult::class.java.getDeclaredMethod("fromPreferences", Context::class.java)
            .apply { isAccessible = true }.invoke(null, session.applicationContext)
        EvernoteSession::class.java.getDeclaredMethod("setAuthenticationResult", AuthenticationResult::class.java)
            .apply { isAccessible = true }.invoke(session, result)
        route(session, server)
    }

    fun route(session: EvernoteSession, server: EvernoteServer) {
        val client = OkHttpClient()
        client.interceptors().add(Interceptor { chain ->
            val request = chain.request()
            val url = request.urlString()
            val userStore = "https://${server.evernoteHost}/"
            chain.proceed(
                if (url.startsWith(userStore)) {
                    request.newBuilder().url("${server.baseUrl}/" + url.removePrefix(userStore)).build()
                } else request
            )
        })
        session.setEvernoteClientFactoryBuilder(EvernoteClientFactory.Builder(session).setHttpClient(client))
    }
}
