/*
 * Holds one toast request: its text, style and display length.
 */
package com.melrolio.torrelia.features.toast

import es.dmoral.toasty.Toasty

data class ToastEvent(
    val message: String,
    val type: ToastType = ToastType.INFO,
    val length: Int = Toasty.LENGTH_SHORT
)
