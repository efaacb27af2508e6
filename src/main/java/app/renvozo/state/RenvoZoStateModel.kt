/*
 * Immutable UI state for a list of RenvoZoModel items, with loading, empty-label and error fields.
 */
package app.renvozo.state

import com.melrolio.torrelia.features.notion_selector.presentation.RenvoZoModel

data class RenvoZoStateModel(
    val items: List<RenvoZoModel>,
    val loading: Boolean = false,
    val emptyLabel: String = "",
    val error: Boolean = false,
    val exception: Exception? = null
) {
    companion object {
        val Loading = RenvoZoStateModel(items = listOf(), loading = true, emptyLabel = "")
        /**
         * Builds an error state with no items; loading stays false and emptyLabel stays empty by
         * default.
         */
        fun error(e: Exception) = RenvoZoStateModel(items = listOf(), exception = e, error = true)
    }
}
