package com.melrolio.torrelia.di

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the [ViewModelStore] of a lazily resolved owner.
 *
 * @param owner an owner that in its scope provides a ViewModelStore.
 */
internal class FragmentViewModelStore(private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {

    /**
     * Reading owner.value resolves the lazy owner on first use, so it must be ready when this is
     * invoked.
     */
    override operator fun invoke(): ViewModelStore = owner.value.viewModelStore
}
