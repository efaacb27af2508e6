// Replacement for MPAndroidChart's BarChart (own code, not the library's): draws the bars of its BarData with the x labels of its XAxis.
package com.github.mikephil.charting.charts

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData

class BarChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    /**
     * The legend and description are never drawn by this stub, while MPAndroidChart's BarChart
     * draws both by default.
     */
    val legend = Legend()
    val description = Description()
    val xAxis = XAxis()
    val axisLeft = YAxis()
    val axisRight = YAxis()
    var data: BarData? = null
        set(value) { field = value; invalidate() }
    var isFitBars = false
    var isDragEnabled = true
    /** In dp. */
    var extraBottomOffset = 0f
    private var noDataText = "No chart data available."
    private var drawGridBackground = false
    private var touchEnabled = true
    private var scaleEnabled = true
    private var pinchZoom = false
    private var phaseY = 1f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setNoDataText(text: String) { noDataText = text; invalidate() }
    fun setDrawGridBackground(enabled: Boolean) { drawGridBackground = enabled }
    /**
     * The touch, scale and pinch-zoom flags, like isDragEnabled, are only stored: this stub
     * handles no touch, so the chart never drags or zooms, unlike MPAndroidChart's.
     */
    fun setTouchEnabled(enabled: Boolean) { touchEnabled = enabled }
    fun setScaleEnabled(enabled: Boolean) { scaleEnabled = enabled }
    fun setPinchZoom(enabled: Boolean) { pinchZoom = enabled }

    /** Places the bars of each x index side by side: groups of [groupSpace] + n * ([barSpace] + bar width) from [fromX]. */
    fun groupBars(fromX: Float, groupSpace: Float, barSpace: Float) {
        val d = data ?: return
        val groupWidth = d.dataSets.size * (d.barWidth + barSpace) + groupSpace
        d.dataSets.forEachIndexed { i, set ->
            set.entries.forEachIndexed { j, entry ->
                entry.x = fromX + j * groupWidth + groupSpace / 2 + barSpace / 2 + i * (d.barWidth + barSpace) + d.barWidth / 2
            }
        }
        invalidate()
    }

    fun animateY(durationMillis: Int) {
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = durationMillis.toLong()
            addUpdateListener { phaseY = it.animatedValue as Float; invalidate() }
        }.start()
    }

    override fun onDraw(canvas: Canvas) {
        val d = data
        val entries = d?.dataSets?.flatMap { it.entries }.orEmpty()
        paint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, xAxis.textSize, resources.displayMetrics)
        paint.textAlign = Paint.Align.CENTER
        if (d == null || entries.isEmpty()) {
            paint.color = Color.rgb(247, 189, 51)
            canvas.drawText(noDataText, width / 2f, height / 2f, paint)
            return
        }
        val left = paddingLeft.toFloat()
        val right = (width - paddingRight).toFloat()
        val top = paddingTop.toFloat()
        val labelsHeight = if (xAxis.isEnabled && xAxis.drawLabels) paint.fontSpacing * 1.5f else 0f
        val bottom = height - paddingBottom - labelsHeight - extraBottomOffset * resources.displayMetrics.density
        val fit = if (isFitBars) d.barWidth / 2 else 0f
        val xMin = xAxis.axisMinimum.takeUnless { it.isNaN() } ?: (entries.minOf { it.x } - fit)
        val xMax = xAxis.axisMaximum.takeUnless { it.isNaN() } ?: (entries.maxOf { it.x } + fit)
        val yMin = axisLeft.axisMinimum.takeUnless { it.isNaN() } ?: minOf(0f, entries.minOf { it.y })
        val yMax = axisLeft.axisMaximum.takeUnless { it.isNaN() } ?: maxOf(entries.maxOf { it.y }, yMin + 1f)
        if (xMax <= xMin || bottom <= top) return
        fun px(x: Float) = left + (x - xMin) / (xMax - xMin) * (right - left)
        fun py(y: Float) = bottom - (y - yMin) / (yMax - yMin) * (bottom - top)

        if (drawGridBackground) {
            paint.color = Color.rgb(240, 240, 240)
            canvas.drawRect(left, top, right, bottom, paint)
        }
        for (set in d.dataSets) {
            paint.color = set.color
            for (e in set.entries) {
                canvas.drawRect(px(e.x - d.barWidth / 2), py(maxOf(e.y, yMin) * phaseY), px(e.x + d.barWidth / 2), py(yMin), paint)
            }
        }
        drawYAxis(canvas, axisLeft, left, top, bottom, yMin, yMax)
        // The right axis shows the left axis's range here, whereas MPAndroidChart gives each Y
        // axis its own range.
        drawYAxis(canvas, axisRight, right, top, bottom, yMin, yMax)
        if (!xAxis.isEnabled) return
        paint.color = Color.GRAY
        if (xAxis.drawAxisLine) canvas.drawLine(left, bottom, right, bottom, paint)
        val step = maxOf(xAxis.granularity, (xMax - xMin) / maxOf(xAxis.labelCount, 1))
        var x = xMin
        while (x <= xMax + step / 1000) {
            if (xAxis.drawGridLines) canvas.drawLine(px(x), top, px(x), bottom, paint)
            val at = if (xAxis.centerAxisLabels) x + step / 2 else x
            if (xAxis.drawLabels && at <= xMax) {
                paint.color = Color.BLACK
                canvas.drawText(xAxis.valueFormatter.getFormattedValue(at), px(at), bottom + paint.fontSpacing, paint)
                paint.color = Color.GRAY
            }
            x += step
        }
    }

    /**
     * This stub labels only yMin and yMax and draws one grid line at the top, where MPAndroidChart
     * draws up to labelCount labels and grid lines.
     */
    private fun drawYAxis(canvas: Canvas, axis: AxisBase, x: Float, top: Float, bottom: Float, yMin: Float, yMax: Float) {
        if (!axis.isEnabled) return
        paint.color = Color.GRAY
        if (axis.drawAxisLine) canvas.drawLine(x, top, x, bottom, paint)
        if (axis.drawGridLines) canvas.drawLine(paddingLeft.toFloat(), top, (width - paddingRight).toFloat(), top, paint)
        if (axis.drawLabels) {
            paint.textAlign = if (axis === axisLeft) Paint.Align.LEFT else Paint.Align.RIGHT
            canvas.drawText(axis.valueFormatter.getFormattedValue(yMax), x, top + paint.textSize, paint)
            canvas.drawText(axis.valueFormatter.getFormattedValue(yMin), x, bottom, paint)
            paint.textAlign = Paint.Align.CENTER
        }
    }
}
