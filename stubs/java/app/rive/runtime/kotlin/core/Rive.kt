// Plain stand-in for the Rive renderer's Rive (not the library's code): the native renderer cannot load on the JVM, so there is nothing to initialise.
package app.rive.runtime.kotlin.core

import android.content.Context

object Rive {
    fun init(context: Context) {
    }
}
