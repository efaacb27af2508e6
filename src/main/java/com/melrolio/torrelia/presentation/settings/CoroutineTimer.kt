package com.melrolio.torrelia.presentation.settings

import kotlinx.coroutines.delay

// Waits delayMillis, then runs action once, or every repeatMillis when that is positive
suspend fun coroutineTimer(delayMillis: Long, repeatMillis: Long, action: () -> Unit) {
    delay(delayMillis)
    if (repeatMillis > 0) {
        // Loops until the calling coroutine is cancelled; cancellation takes effect at the delay,
        // not during action.
        while (true) {
            action()
            delay(repeatMillis)
        }
    } else {
        // Zero or negative repeatMillis runs action exactly once.
        action()
    }
}
