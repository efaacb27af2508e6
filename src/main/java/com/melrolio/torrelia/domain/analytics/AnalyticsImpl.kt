/*
 * Sends events, exceptions, breadcrumbs and user properties to Firebase Analytics and Crashlytics,
 * and mirrors events, exceptions and breadcrumbs into the LogRepository. Call init before any
 * other method, because it assigns the lateinit analytics and crashlytics fields that the other
 * methods use. Event and exception names are cut to 40 characters. Their repository writes run in
 * GlobalScope coroutines, so they are not ordered with the Firebase calls.
 */
package com.melrolio.torrelia.domain.analytics

import android.app.Application
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.installations.FirebaseInstallations
import com.melrolio.torrelia.core.extensions.isFirebaseTestLab
import com.melrolio.torrelia.data.repository.LogRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AnalyticsImpl(
    val application: Application,
    private val log: LogRepository,
) : Analytics {

    private lateinit var crashlytics: FirebaseCrashlytics
    lateinit var analytics: FirebaseAnalytics

    override fun init() {
        analytics = FirebaseAnalytics.getInstance(application)

        // The installation ID arrives asynchronously, so events logged before this listener runs
        // carry no user ID set here.
        FirebaseInstallations.getInstance().id.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                analytics.setUserId(task.result)
            } else {
                Log.e("Installations", "Unable to get Installation ID")
            }
        }

        crashlytics = FirebaseCrashlytics.getInstance()

        // In Test Lab only Analytics collection is switched off; Crashlytics is still set up and
        // used.
        if (application.isFirebaseTestLab()) {
            // Disable analytics collection
            analytics.setAnalyticsCollectionEnabled(false)

            Toast.makeText(application, "Disabling Analytics Collection ", Toast.LENGTH_LONG).show()
        }
    }

    override fun logEvent(name: String, params: Map<String, String>?) {
        // A 50-character name keeps its first 40 characters, and that shortened name goes to the
        // repository, Analytics and Crashlytics.
        val n = name.take(40)
        GlobalScope.launch {
            log.logAnalytics(n)
        }
        val bundle = Bundle()
        // A null map sends an empty bundle.
        if (params != null) {
            for (key in params.keys) {
                bundle.putString(key, params[key])
            }
        }
        analytics.logEvent(n, bundle)
        crashlytics.log(n)
    }

    override fun logException(name: String, e: Throwable?) {
        // The 10-character prefix counts toward the limit, so a 40-character name keeps only its
        // first 30 characters.
        val n = "exception_$name".take(40)
        // A null exception or null message sends an empty msg parameter.
        val m = e?.message ?: ""
        GlobalScope.launch {
            log.logException(n, e)
        }
        val bundle = Bundle()
        bundle.putString("msg", m)
        analytics.logEvent(n, bundle)
        e?.let {
            crashlytics.recordException(it)
        }
    }

    override fun breadcrumb(name: String, skipCrashlytics: Boolean, highPriority: Boolean) {
        if (!skipCrashlytics) {
            crashlytics.log(name)
        }
        // Priority is 3 when highPriority is set and 0 otherwise. Unlike logEvent, this write runs
        // on the calling thread, and the name is not truncated.
        log.log(name, if (highPriority) 3 else 0)
    }

    override fun setUserProperty(name: String, data: String) {
        // The same name and value become both an Analytics user property and a Crashlytics custom
        // key.
        analytics.setUserProperty(name, data)
        crashlytics.setCustomKey(name, data)
    }
}
