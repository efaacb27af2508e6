package com.melrolio.torrelia.presentation.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.melrolio.torrelia.di.getComponent

// Supplies the settings view model from the fragment's DI component
class SettingsViewModelFactory(private val fragment: SettingsFragment) :
    ViewModelProvider.Factory {
    /**
     * Ignores modelClass and always returns settingsViewModel; the unchecked cast fails if any
     * other view model type is requested through this factory.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>)
        = fragment.getComponent().settingsViewModel as T
}
