/*
 * Adapts a Kotlin function to a LiveData Observer, forwarding each changed value to it. Equality
 * and hash both come from the wrapped function, so two wrappers around one function count as the
 * same observer.
 */
package com.melrolio.torrelia.presentation.settings

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Bridge to allow function callbacks as LiveData observers
internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>,
    FunctionAdapter {
    override fun onChanged(t: T) {
        function(t)
    }

    override fun equals(other: Any?): Boolean {
        return (other is Observer<*>
                && other is FunctionAdapter
                && functionDelegate == other.functionDelegate)
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun getFunctionDelegate(): Function<*> = function
}
