package com.melrolio.torrelia.di

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider

/**
 * requireContext throws when the fragment is not attached; both casts throw if the application
 * context differs.
 */
fun Fragment.getComponent() = (requireContext().applicationContext as InjectorProvider).appComponent() as ApplicationComponent

fun Activity.getComponent() = (applicationContext as InjectorProvider).appComponent() as ApplicationComponent

/** Applications that hold the graph (App). */
typealias InjectorProvider = HasAppComponent

val Fragment.component @JvmName("component") get() = getComponent()

/** The fragment's view model, made once by [producer] (from the component) and kept in the fragment's store. */
@Suppress("UNCHECKED_CAST")
internal inline fun <reified VM : ViewModel> Fragment.viewModels(noinline producer: () -> VM): Lazy<VM> {
    val owner = lazy(LazyThreadSafetyMode.NONE, ViewModelOwnerProducer(FragmentSupplier(this)))
    return ViewModelLazy(VM::class, FragmentViewModelStore(owner), {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T = producer() as T
        }
    }, FragmentCreationExtras(null, owner))
}
