package com.melrolio.torrelia.di

import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies [CreationExtras] for a lazily resolved owner.
 *
 * It returns provided [extrasProducer], the owner's default extras, or [CreationExtras.Empty].
 *
 * @param extrasProducer optional extras for ViewModel creation that may be passed by the delegate.
 * @param owner an owner that in its scope provides [CreationExtras].
 */
internal class FragmentCreationExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    /**
     * Order is extrasProducer, then the owner's defaults if it implements
     * HasDefaultViewModelProviderFactory, else CreationExtras.Empty; never null.
     */
    @Suppress("DEPRECATION")
    override operator fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: (owner.value as? androidx.lifecycle.HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        ?: CreationExtras.Empty
}
