package com.melrolio.torrelia.features

import com.melrolio.torrelia.domain.analytics.Analytics

/** Keeps the names of the events, exceptions and user properties it is given. */
class RecordingAnalytics : Analytics {
    /**
     * Breadcrumbs are not recorded. User properties are kept as "name=data", so one list holds
     * everything.
     */
    val recorded = mutableListOf<String>()
    override fun init() {}
    override fun logEvent(name: String, params: Map<String, String>?) { recorded += name }
    override fun logException(name: String, e: Throwable?) { recorded += name }
    override fun breadcrumb(name: String, skipCrashlytics: Boolean, highPriority: Boolean) {}
    override fun setUserProperty(name: String, data: String) { recorded += "$name=$data" }
}
