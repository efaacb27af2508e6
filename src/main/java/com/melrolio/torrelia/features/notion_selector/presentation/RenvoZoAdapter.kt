/*
 * RecyclerView adapter showing one row per RenvoZoModel, with a label, a sync switch and a pages
 * switch. ListAdapter holds the list and diffs new submissions with RenvoZoDiffCallback. Each bind
 * reads the model and forwards switch changes to the listener, which the activity passes on to its
 * view model.
 */
package com.melrolio.torrelia.features.notion_selector.presentation

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.melrolio.torrelia.core.extensions.inflateDataBind
import com.melrolio.torrelia.features.notion_selector.RenvoZoLayouts
import com.melrolio.torrelia.features.notion_selector.databinding.ItemRenvoZoBinding

class RenvoZoAdapter(val listener: RenvoZoListener) : ListAdapter<RenvoZoModel, RenvoZoAdapter.RenvoZoViewHolder>(RenvoZoDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RenvoZoViewHolder {
        return RenvoZoViewHolder(parent.inflateDataBind(RenvoZoLayouts.item_notion_selector))
    }

    override fun onBindViewHolder(holder: RenvoZoViewHolder, position: Int) {
        val item=getItem(position)
        holder.bind(item)
    }

    /**
     * Inner so the holder can reach the adapter's listener.
     */
    inner class RenvoZoViewHolder(val binding: ItemRenvoZoBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(model: RenvoZoModel) {
            binding.textView.text = model.label

            // Disabled models show only the disabled text, with both switches hidden.
            if (model.disabled) {
                binding.pagesSwitch.visibility = View.GONE
                binding.syncSwitch.visibility = View.GONE
                binding.textViewDisabled.visibility = View.VISIBLE
            } else {
                binding.textViewDisabled.visibility = View.GONE
                // The old listener is removed before isChecked is set, because setting it fires
                // the listener. On a recycled row, that would send a toggle for the row's previous
                // model.
                binding.syncSwitch.setOnCheckedChangeListener(null)
                binding.syncSwitch.isChecked = model.sync
                binding.syncSwitch.setOnCheckedChangeListener { _, checked ->
                    listener.toggleSync(model, checked)
                }

                binding.pagesSwitch.setOnCheckedChangeListener(null)
                binding.pagesSwitch.isChecked = model.rowsAsPages
                binding.pagesSwitch.setOnCheckedChangeListener { _, checked ->
                    listener.togglePagesAsRows(model, checked)
                }

                // The pages switch appears only for a database with sync on; a synced page or an
                // unsynced database hides it.
                if (model.type == RenvoZoType.Database && model.sync) {
                    binding.pagesSwitch.visibility = View.VISIBLE
                } else {
                    binding.pagesSwitch.visibility = View.GONE
                }
            }
        }
    }

}
