package com.melrolio.torrelia.di

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies [CreationExtras] for a [ComponentActivity].
 *
 * It returns provided [extrasProducer] or a default implementation from [ComponentActivity].
 *
 * @param extrasProducer optional extras for ViewModel creation that may be passed by the delegate.
 * @param activity a [ComponentActivity] which provides default [CreationExtras].
 */
internal class ComponentActivityCreationExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {

    /**
     * A supplied extrasProducer always wins; the activity defaults are read only when it is null.
     */
    @Suppress("DEPRECATION")
    override operator fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
