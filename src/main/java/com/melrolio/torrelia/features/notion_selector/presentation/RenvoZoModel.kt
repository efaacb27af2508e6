package com.melrolio.torrelia.features.notion_selector.presentation

data class RenvoZoModel(
    val id: String,
    val type: RenvoZoType,
    val label: String,
    val sync: Boolean,
    val rowsAsPages: Boolean,
    val disabled: Boolean = false,
) {
    /**
     * Compares every field, including disabled, so two models that differ only in disabled state
     * do not count as the same.
     */
    fun sameAs(model: RenvoZoModel): Boolean {
        return (id == model.id) &&
                (type == model.type) &&
                (label == model.label) &&
                (sync == model.sync) &&
                (rowsAsPages == model.rowsAsPages) &&
                (disabled == model.disabled)
    }

}
