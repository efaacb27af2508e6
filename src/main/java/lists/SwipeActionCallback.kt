package lists

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Swiping a row left or right removes it (the subclass's onSwiped does the removal); a red band is
 * drawn behind the row while it moves. [lookingAtSpirals] tells card rows from container rows.
 */
abstract class SwipeActionCallback(context: Context, protected val lookingAtSpirals: Boolean) :
    ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {

    private val band = ColorDrawable(ContextCompat.getColor(context, android.R.color.holo_red_light))

    /**
     * Returning false refuses reordering. Drag is already off, because the drag directions are 0.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                             dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        val row = viewHolder.itemView
        // A positive dX is a right swipe, so the band grows from the left edge. Otherwise it grows
        // from the right. At dX 0 the band is empty.
        if (dX > 0) band.setBounds(row.left, row.top, row.left + dX.toInt(), row.bottom)
        else band.setBounds(row.right + dX.toInt(), row.top, row.right, row.bottom)
        // Drawn on the list's canvas before super moves the row by dX, so the row covers the band.
        band.draw(c)
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
