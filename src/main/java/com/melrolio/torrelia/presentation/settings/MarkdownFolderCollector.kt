/*
 * Updates a preference summary from the stored Markdown observe folder on each emission, ignoring
 * the emitted number: null or empty shows "not set", otherwise the folder URI's last path segment.
 */
package com.melrolio.torrelia.presentation.settings

import android.net.Uri
import androidx.preference.Preference
import kotlinx.coroutines.flow.FlowCollector

internal class MarkdownFolderCollector(
    private val fragment: SourcesFragment,
    private val markdownObserve: Preference
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (fragment.prefs.markdownObserveFolder.orEmpty().isEmpty()) {
            markdownObserve.summary = "not set"
        } else {
            val uri = Uri.parse(fragment.prefs.markdownObserveFolder)
            markdownObserve.summary = uri.lastPathSegment
        }
    }

}
