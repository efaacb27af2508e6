/*
 * Swaps a list for its empty view as the adapter changes: each notified change recounts the
 * adapter's items and makes exactly one of the two views visible.
 */
package lists

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Shows [emptyView] in place of [list] whenever the list's adapter holds no items. */
class EmptyStateObserver(private val list: RecyclerView, private val emptyView: View) : RecyclerView.AdapterDataObserver() {

    private fun update() {
        // A list with no adapter counts as zero items, so the empty view shows.
        val empty = (list.adapter?.itemCount ?: 0) == 0
        emptyView.visibility = if (empty) View.VISIBLE else View.GONE
        list.visibility = if (empty) View.GONE else View.VISIBLE
    }

    override fun onChanged() = update()

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = update()

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = update()
}
