package com.melrolio.torrelia.features.toast

import android.app.Application
import android.view.Gravity
import es.dmoral.toasty.Toasty

class ToastPresenter(
    private val application: Application
) {
    init {
        // Toasty config is global, so every presenter construction rewrites it; with queueing off,
        // a new toast replaces the one showing instead of waiting.
        Toasty.Config.getInstance()
            .tintIcon(true)
            .allowQueue(false)
            .apply()
    }

    fun consume(event: ToastEvent) = show(event.message, event.length, event.type)

    fun show(msg: String, length: Int = Toasty.LENGTH_SHORT, type: ToastType = ToastType.INFO) {
        when (type) {
            // The last argument false suppresses the type icon, so only the tinted background
            // marks the type.
            ToastType.ERROR -> Toasty.error(application, msg, length, false).run {
                // Offset is 1.5 toolbar heights above the bottom edge, e.g. a 56px toolbar gives
                // 84px, keeping the toast clear of bottom chrome.
                setGravity(
                    Gravity.BOTTOM,
                    0,
                    (application.resources.getDimension(R.dimen.toolbarHeight) * 1.5).toInt()
                )
                show()
            }
            ToastType.INFO -> Toasty.info(application, msg, length, false).run {
                setGravity(
                    Gravity.BOTTOM,
                    0,
                    (application.resources.getDimension(R.dimen.toolbarHeight) * 1.5).toInt()
                )
                show()
            }
            ToastType.POSITIVE -> Toasty.success(application, msg, length, false).run {
                setGravity(
                    Gravity.BOTTOM,
                    0,
                    (application.resources.getDimension(R.dimen.toolbarHeight) * 1.5).toInt()
                )
                show()
            }
        }
    }
}
