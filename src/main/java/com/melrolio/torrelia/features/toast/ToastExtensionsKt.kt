/*
 * Turns a message into a toast request and posts it, wrapped in a single-use Event, to a LiveData
 * that the UI observes. postValue lets view models call these from background coroutines. If
 * several values are posted before the main thread runs, only the last one is delivered.
 */
package com.melrolio.torrelia.features.toast

import androidx.lifecycle.MutableLiveData
import com.melrolio.torrelia.presentation.Event

fun MutableLiveData<Event<ToastEvent>>.error(message: String) = postValue(Event(ToastEvent(message, ToastType.ERROR)))

fun MutableLiveData<Event<ToastEvent>>.info(message: String) = postValue(Event(ToastEvent(message)))

fun MutableLiveData<Event<ToastEvent>>.positive(message: String) = postValue(Event(ToastEvent(message, ToastType.POSITIVE)))

// The same, in the two-argument form the view models call.
@JvmName("errorTo") fun error(toast: MutableLiveData<Event<ToastEvent>>, message: String) = toast.error(message)

/**
 * The top-level forms pass the LiveData as an argument, and JvmName keeps their JVM names apart
 * from the extensions.
 */
@JvmName("infoTo") fun info(toast: MutableLiveData<Event<ToastEvent>>, message: String) = toast.info(message)

@JvmName("positiveTo") fun positive(toast: MutableLiveData<Event<ToastEvent>>, message: String) = toast.positive(message)
