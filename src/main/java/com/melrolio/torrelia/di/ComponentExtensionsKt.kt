package com.melrolio.torrelia.di

import android.app.Activity
import androidx.fragment.app.Fragment

/**
 * requireContext throws when the fragment is not attached; both casts throw if the application
 * context differs.
 */
fun Fragment.getComponent() = (requireContext().applicationContext as InjectorProvider).appComponent() as ApplicationComponent

fun Activity.getComponent() = (applicationContext as InjectorProvider).appComponent() as ApplicationComponent
