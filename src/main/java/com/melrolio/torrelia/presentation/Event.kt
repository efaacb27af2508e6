/*
 * Wraps a value so handle runs its block at most once; later calls do nothing.
 */
package com.melrolio.torrelia.presentation

class Event<T>(private val data: T) {

    private var consumed = false

    fun handle(block: (T) -> Unit) {
        // The flag is set before the block runs, so a nested handle call made from inside the
        // block cannot deliver the value twice.
        val wasConsumed = consumed
        consumed = true
        if (!wasConsumed) block(data)
    }

    fun Event<*>.markUnhandled() {
        consumed = false
    }
}
