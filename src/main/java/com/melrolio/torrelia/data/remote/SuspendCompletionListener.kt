/*
 * Resumes a suspended coroutine when a Play services Task completes. The caller receives true on
 * success and false on failure or cancellation, and the task's result value is discarded.
 */
package com.melrolio.torrelia.data.remote

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class SuspendCompletionListener<T> constructor(
        private val continuation: Continuation<Boolean>
) : OnCompleteListener<T> {

    override fun onComplete(task: Task<T>) {
        continuation.resume(task.isSuccessful)
    }

}
