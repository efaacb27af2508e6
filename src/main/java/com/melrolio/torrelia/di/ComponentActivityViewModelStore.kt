package com.melrolio.torrelia.di

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Supplies the [ViewModelStore] of a [ComponentActivity].
 *
 * @param activity a [ComponentActivity] which provides the ViewModelStore.
 */
internal class ComponentActivityViewModelStore(
    private val activity: ComponentActivity
) : () -> ViewModelStore {

    /**
     * Reads viewModelStore on each call rather than caching it, so the activity's current store is
     * returned.
     */
    override operator fun invoke(): ViewModelStore = activity.viewModelStore
}
