/*
 * Forwards each invoke to the wrapped owner producer and caches nothing; viewModels adds the
 * laziness around it.
 */
package com.melrolio.torrelia.di

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelOwnerProducer(private val ownerProducer : () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {

    override operator fun invoke(): ViewModelStoreOwner =
        ownerProducer.invoke()
}
