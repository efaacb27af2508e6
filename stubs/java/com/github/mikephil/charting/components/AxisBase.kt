// Stand-in for MPAndroidChart's axis classes (own code, not the library's): the settings a BarChart reads when it draws its axes.
package com.github.mikephil.charting.components

import com.github.mikephil.charting.formatter.ValueFormatter

open class AxisBase {
    var isEnabled = true
    /** NaN: taken from the data. */
    var axisMinimum = Float.NaN
    var axisMaximum = Float.NaN
    var granularity = 0f
    var labelCount = 6
    /** In sp. */
    var textSize = 10f
    var valueFormatter: ValueFormatter = object : ValueFormatter() {}
    internal var drawAxisLine = true
    internal var drawGridLines = true
    internal var drawLabels = true
    internal var centerAxisLabels = false

    fun setDrawAxisLine(enabled: Boolean) { drawAxisLine = enabled }
    fun setDrawGridLines(enabled: Boolean) { drawGridLines = enabled }
    fun setDrawLabels(enabled: Boolean) { drawLabels = enabled }
    fun setCenterAxisLabels(enabled: Boolean) { centerAxisLabels = enabled }
}

class XAxis : AxisBase() {
    /**
     * Only BOTTOM exists in this stub; MPAndroidChart also offers TOP and other positions.
     */
    enum class XAxisPosition { BOTTOM }

    var position = XAxisPosition.BOTTOM
}

class YAxis : AxisBase()

class Legend {
    var isEnabled = true
}

class Description {
    var isEnabled = true
}
