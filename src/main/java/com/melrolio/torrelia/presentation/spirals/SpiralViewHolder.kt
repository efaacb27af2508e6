/*
 * Holds the views of one spiral row and always reports SPIRAL, which is what lets the adapter cast
 * a holder to this class at bind time. The five pattern views are kept in order 0 to 4 so they can
 * be shown, hidden and drawn together as one pattern row.
 */
package com.melrolio.torrelia.presentation.spirals

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.melrolio.torrelia.data.model.GenericListItem
import com.melrolio.torrelia.databinding.ItemSpiralBinding

class SpiralViewHolder(binding: ItemSpiralBinding) : BaseSpiralViewHolder(binding.root) {
    val item: View = binding.item
    val title: TextView = binding.title
    val highlight: TextView = binding.highlight
    val question: ImageView = binding.question
    val flashcard: TextView = binding.flashcard
    val nextReview: TextView = binding.state
    val source: ImageView = binding.source
    val ignore: ImageView = binding.ignore
    val priming: ImageView = binding.priming
    val retention: TextView = binding.retentionScore
    val pattern: List<TextView> = listOf(
        binding.pattern0, binding.pattern1, binding.pattern2, binding.pattern3, binding.pattern4,
    )

    override fun getType() = GenericListItem.SpiralListItemType.SPIRAL
}
