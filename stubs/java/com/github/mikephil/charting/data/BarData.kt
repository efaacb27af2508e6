// Stand-in for MPAndroidChart's bar data classes (own code, not the library's): entries, data sets and the data a BarChart draws.
package com.github.mikephil.charting.data

import android.graphics.Color

class BarEntry(var x: Float, val y: Float)

class BarDataSet(val entries: List<BarEntry>, val label: String) {
    var color: Int = Color.rgb(140, 234, 255)
}

class BarData(vararg dataSets: BarDataSet) {
    val dataSets: List<BarDataSet> = dataSets.toList()

    /** Width of one bar in x units. */
    var barWidth = 0.85f
}
