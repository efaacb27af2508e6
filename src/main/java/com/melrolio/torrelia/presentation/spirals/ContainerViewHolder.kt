/*
 * Holds the views of a container row and reports the container kind fixed at creation from the
 * view type, not from the bound item; the adapter uses that kind to cast to this holder and to
 * choose the icon and tag marker.
 */
package com.melrolio.torrelia.presentation.spirals

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.melrolio.torrelia.data.model.GenericListItem
import com.melrolio.torrelia.databinding.ItemContainerBinding

class ContainerViewHolder(
    binding: ItemContainerBinding,
    private val itemType: GenericListItem.SpiralListItemType
) : BaseSpiralViewHolder(binding.root) {
    val title: TextView = binding.itemContainerTitle
    val item: View = binding.itemContainer
    val tag: View = binding.itemContainerTag
    val source: ImageView = binding.itemContainerSource

    override fun getType(): GenericListItem.SpiralListItemType {
        return itemType
    }
}
