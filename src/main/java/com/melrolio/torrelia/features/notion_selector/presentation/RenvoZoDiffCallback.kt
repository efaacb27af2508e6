/*
 * Tells ListAdapter that rows match by id and need rebinding only when sameAs reports a change in
 * content.
 */
package com.melrolio.torrelia.features.notion_selector.presentation

import androidx.recyclerview.widget.DiffUtil

class RenvoZoDiffCallback : DiffUtil.ItemCallback<RenvoZoModel>() {

    override fun areItemsTheSame(oldItem: RenvoZoModel, newItem: RenvoZoModel): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: RenvoZoModel, newItem: RenvoZoModel): Boolean {
        return oldItem.sameAs(newItem)
    }
}
