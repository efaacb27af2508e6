/*
 * Base list row holder; the adapter picks the bind path and the cast for each row from what
 * getType reports, which is SPIRAL unless overridden.
 */
package com.melrolio.torrelia.presentation.spirals

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melrolio.torrelia.data.model.GenericListItem

open class BaseSpiralViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    open fun getType() = GenericListItem.SpiralListItemType.SPIRAL
}
