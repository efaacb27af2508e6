/*
 * Message and email pair that @Keep shields from code shrinking.
 */
package com.melrolio.torrelia.data.remote

import androidx.annotation.Keep

@Keep
data class Feedback(
        val message: String,
        val email: String
)
