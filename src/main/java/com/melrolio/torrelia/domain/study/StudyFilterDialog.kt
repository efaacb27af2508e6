/*
 * Shows a bottom sheet with three study filters (a segment choice, a minimum-score slider and a
 * last-review slider), each loaded from SettingsStore and written back to it the moment the user
 * changes it. showStudyFilter builds the dialog, takes its custom view, wires each control to that
 * view, and only then shows the sheet. Each slider setup sets the stored value first and attaches
 * its listener afterwards, updating its label by hand in between. When the sheet is dismissed, the
 * caller's update callback runs with all chosen values already saved.
 */
package com.melrolio.torrelia.domain.study

import android.content.Context
import android.view.View
import android.widget.TextView
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.bottomsheets.setPeekHeight
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.melrolio.torrelia.Ids
import com.melrolio.torrelia.LayoutIds
import com.melrolio.torrelia.core.presentation.adjustSliderColorFromRetention
import com.melrolio.torrelia.data.SettingsStore
import com.melrolio.torrelia.domain.analytics.Analytics
import com.melrolio.torrelia.features.toast.ToastPresenter
import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar
import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl

class StudyFilterDialog(val analytics: Analytics,
                        val toast: ToastPresenter,
                        val prefs: SettingsStore) {

    private fun setupLastReviewFilter(customView: android.view.View) {
        val selected = prefs.filterLastReviewDaysFilter
        val lastReview = customView.findViewById<DiscreteSeekBar>(Ids.lastReview)
        // The progress is set before the listener exists, so loading the stored value does not
        // trigger a write back or a second label update.
        lastReview.progress = selected
        // The label is filled here because the listener is not attached yet and would not fire for
        // the initial value.
        updateLastReviewTitle(selected, customView)
        lastReview.setOnProgressChangeListener(object : DiscreteSeekBar.OnProgressChangeListener {
            override fun onStartTrackingTouch(seekBar: DiscreteSeekBar) {
                // nothing
            }

            override fun onStopTrackingTouch(seekBar: DiscreteSeekBar) {
                // nothing
            }

            // Every move is saved at once, so no save step is needed when the sheet closes.
            override fun onProgressChanged(seekBar: DiscreteSeekBar, value: Int, fromUser: Boolean) {
                prefs.filterLastReviewDaysFilter = value
                updateLastReviewTitle(value, customView)
            }
        })
    }

    private fun setupMinRetentionFilter(customView: android.view.View) {
        val selected = prefs.filterMinRetention
        val minRetention = customView.findViewById<DiscreteSeekBar>(Ids.minRetention)
        minRetention.setProgress(selected)
        updateMinRetentionTitle(selected, customView)
        // The slider colour reflects the stored score as soon as the sheet opens, before any user
        // input.
        minRetention.adjustSliderColorFromRetention(selected)
        minRetention.setOnProgressChangeListener(object : DiscreteSeekBar.OnProgressChangeListener {
            override fun onStartTrackingTouch(seekBar: DiscreteSeekBar) {
                // nothing
            }

            override fun onStopTrackingTouch(seekBar: DiscreteSeekBar) {
                // nothing
            }

            override fun onProgressChanged(seekBar: DiscreteSeekBar, value: Int, fromUser: Boolean) {
                prefs.filterMinRetention = value
                // Colour and label are both refreshed on every change, so they keep matching the
                // saved value.
                minRetention.adjustSliderColorFromRetention(value)
                updateMinRetentionTitle(value, customView)
            }
        })
    }

    private fun setupSegmentFilter(view: View) {
        val filters = view.findViewById<SegmentedControl>(Ids.filters)
        filters.setSelectedSegment(prefs.filterSelected)
        // Stores the segment's absolutePosition, and returning true accepts the requested
        // selection.
        filters.setOnSegmentSelectRequestListener { feature ->
            prefs.filterSelected = feature.absolutePosition
            true
        }
    }

    private fun updateLastReviewTitle(i: Int, customView: android.view.View) {
        val label = customView.findViewById<TextView>(Ids.lastReviewLabel)
        // A value of 0 turns this filter off, so 0 gives "last review before: off" and 7 gives
        // "last review before: 7 days ago".
        val txt = if(i == 0) "off" else "$i days ago"
        label.text = "last review before: $txt"
    }

    private fun updateMinRetentionTitle(i: Int, customView: android.view.View) {
        val label = customView.findViewById<TextView>(Ids.minRetentionLabel)
        // A value of 100 counts as off, so 100 gives "score lower than: off" and 45 gives "score
        // lower than: 45%".
        val txt = if(i == 100) "off" else "$i%"
        label.text = "score lower than: $txt"
    }

    fun showStudyFilter(context: Context,
                        update: () -> Unit) {
        val dialog = MaterialDialog(context, BottomSheet(LayoutMode.WRAP_CONTENT)).apply {
            customView(LayoutIds.layout_study_filter)
            // The peek height is far above the content height, so the wrapped sheet opens at its
            // full height.
            setPeekHeight(literal = 10000)
            // Runs on every dismissal, after the listeners have already saved the chosen values.
            onDismiss {
                update()
            }
            cornerRadius(16f)
        }
        // The custom view exists once customView() has run in apply, and the setups below need it
        // to find their controls before show().
        val customView = dialog.getCustomView()

        setupSegmentFilter(customView)
        setupMinRetentionFilter(customView)
        setupLastReviewFilter(customView)

        dialog.show()
    }
}
