/*
 * Four-string record that @Keep shields from R8 or ProGuard removal.
 */
package com.melrolio.torrelia.data.remote

import androidx.annotation.Keep

@Keep
data class Case(
        val _message: String,
        val _email: String,
        val _prefs: String,
        val logs: String)
