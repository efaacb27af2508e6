/*
 * Single note-content string that @Keep shields from code shrinking.
 */
package com.melrolio.torrelia.data.remote

import androidx.annotation.Keep

@Keep
data class NoteDebug(
        val content: String)
