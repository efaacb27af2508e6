/*
 * Builds a bottom-sheet study filter from the layout_study_filter view. It has a segment selector
 * and two seek bars, one for minimum retention and one for last review. Each setup method first
 * sets its control from Preferences and then adds a listener. The listener writes every change
 * straight back to Preferences and updates the label text. The caller's update callback runs when
 * the sheet is dismissed, so it sees all the values already saved.
 */
package com.melrolio.torrelia.domain.study

import android.content.Context
import android.view.View
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.bottomsheets.setPeekHeight
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.melrolio.torrelia.R
import com.melrolio.torrelia.data.Preferences
import com.melrolio.torrelia.domain.analytics.Analytics
import ia.ToastHelper
import kotlinx.android.synthetic.main.layout_study_filter.view.*
import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar
import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar.OnProgressChangeListener
import z8.SeekBarHelper

class StudyFilter constructor(private val analytics: Analytics,
                              private val toast: ToastHelper,
                              val prefs: Preferences) {

    /**
     * Progress 0 means the filter is off; 7 shows "last review before: 7 days ago".
     */
    private fun setupLastReview(view: View) {
        fun updateText(value: Int) {
            val time = if (value == 0) "off" else "$value days ago"
            view.lastReviewLabel.text = "last review before: $time"
        }

        val value = prefs.lastReview
        view.lastReview.also {
            it.progress = value
            updateText(value)
            // The listener is attached after the initial progress is set, so setting the initial
            // value does not write it back to the preference. Every change is stored whether or
            // not the user made it, because fromUser is not checked.
            it.setOnProgressChangeListener(object : OnProgressChangeListener {
                override fun onProgressChanged(seekBar: DiscreteSeekBar, progress: Int, fromUser: Boolean) {
                    prefs.lastReview = progress
                    updateText(progress)
                }
                override fun onStartTrackingTouch(seekBar: DiscreteSeekBar) {}
                override fun onStopTrackingTouch(seekBar: DiscreteSeekBar) {}
            })
        }
    }

    /**
     * Progress 100 means the filter is off; 85 shows "score lower than: 85%".
     */
    private fun setupMinRetention(view: View) {
        fun updateText(value: Int) {
            val ret = if (value == 100) "off" else "$value%"
            view.minRetentionLabel.text = "score lower than: $ret"
        }

        val value = prefs.minRetention
        view.minRetention.also {
            it.progress = value
            updateText(value)
            // SeekBarHelper.setProgressLabel gets the starting value here and each new value in
            // the listener, so it always has the current value.
            SeekBarHelper.setProgressLabel(it, value)
            it.setOnProgressChangeListener(object : OnProgressChangeListener {
                override fun onProgressChanged(seekBar: DiscreteSeekBar, progress: Int, fromUser: Boolean) {
                    prefs.minRetention = progress
                    SeekBarHelper.setProgressLabel(it, progress)
                    updateText(progress)
                }
                override fun onStartTrackingTouch(seekBar: DiscreteSeekBar) {}
                override fun onStopTrackingTouch(seekBar: DiscreteSeekBar) {}
            })
        }
    }

    private fun setupFilters(view: View) {
        view.filters.also {
            it.setSelectedSegment(prefs.filterSegment)
            // Returning true accepts every requested segment, and its value is stored as the new
            // filterSegment.
            it.setOnSegmentSelectRequestListener { segment ->
                prefs.filterSegment = segment.value
                true
            }
        }
    }

    fun showStudyFilter(context: Context, update: () -> Unit) {
        // The sheet wraps its content and uses a large peek height.
        MaterialDialog(context, BottomSheet(LayoutMode.WRAP_CONTENT))
                .customView(R.layout.layout_study_filter)
                .setPeekHeight(10000)
                .onDismiss { update() }
                .cornerRadius(16f)
                .show {
                    // The setup methods run inside show, where getCustomView returns the view
                    // inflated from layout_study_filter.
                    val view = getCustomView()
                    setupFilters(view)
                    setupMinRetention(view)
                    setupLastReview(view)
                }
    }

}
