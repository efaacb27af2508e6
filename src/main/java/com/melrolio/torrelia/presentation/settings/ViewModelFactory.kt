/*
 * Supplies ViewModels for SourcesFragment: whatever class is requested, it returns the
 * sourcesViewModel from the fragment's component, cast unchecked to T.
 */
package com.melrolio.torrelia.presentation.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.melrolio.torrelia.di.getComponent

class ViewModelFactory(private val fragment: SourcesFragment) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return fragment.getComponent().sourcesViewModel as T
    }
}
