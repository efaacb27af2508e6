/*
 * Declares an analytics contract for recording named events, exceptions, breadcrumbs and user
 * properties, plus a setup call.
 */
package com.melrolio.torrelia.domain.analytics

interface Analytics {

    fun init()

    fun logEvent(name: String, params: Map<String, String>? = null)

    fun logException(name: String, e: Throwable? = null)

    fun breadcrumb(name: String, skipCrashlytics: Boolean = false, highPriority: Boolean = false)

    fun setUserProperty(name: String, data: String)
}
