/*
 * Drives a study screen made of three parts: a row of filter chips tinted by retention, a
 * seven-day bar chart of reviews, and a button that starts a review session. The view model
 * publishes chips and chart data as observed live data. Clicking a chip saves its id in prefs,
 * passes the chip to the view model and refreshes the card count, memory score and toolbar title.
 * Both data sets are reloaded on resume, when the fragment is shown again, and from the filter
 * dialog's callback. Injection in onCreate must run before any injected field is used.
 */
package com.melrolio.torrelia.presentation.study

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.formatter.ValueFormatter
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.melrolio.torrelia.Ids
import com.melrolio.torrelia.LayoutIds
import com.melrolio.torrelia.MenuRes
import com.melrolio.torrelia.StringIds
import com.melrolio.torrelia.core.extensions.getScaledColor
import com.melrolio.torrelia.core.extensions.isToday
import com.melrolio.torrelia.core.presentation.DataBindingFragment
import com.melrolio.torrelia.core.presentation.setIconFromSource
import com.melrolio.torrelia.data.SettingsStore
import com.melrolio.torrelia.data.model.GenericListItem.SpiralListItemType
import com.melrolio.torrelia.databinding.FragmentStudyBinding
import com.melrolio.torrelia.di.getAppInjector
import com.melrolio.torrelia.di.getComponent
import com.melrolio.torrelia.di.viewModels
import com.melrolio.torrelia.domain.analytics.Analytics
import com.melrolio.torrelia.domain.study.StudyFilterDialog
import com.melrolio.torrelia.features.premium.presentation.PremiumActivity
import com.melrolio.torrelia.features.review.presentation.ReviewActivity
import com.melrolio.torrelia.features.toast.ToastPresenter
import com.melrolio.torrelia.presentation.MainActivity
import app.dialogs.AppDialogs
import kotlin.math.max
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import palette.ColorIds

class StudyFragment : DataBindingFragment<FragmentStudyBinding>() {
    override val layoutResId = LayoutIds.fragment_study
    /**
     * The lateinit fields below are filled by the injector in onCreate, so reading any of them
     * earlier throws.
     */
    lateinit var analytics: Analytics
    lateinit var prefs: SettingsStore
    lateinit var dialogCenter: AppDialogs
    lateinit var filter: StudyFilterDialog
    lateinit var toast: ToastPresenter

    private lateinit var chart: BarChart

    private val viewModel: StudyViewModel by viewModels { getComponent().studyViewModel }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as MainActivity).getAppInjector().inject(this)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(MenuRes.study_menu, menu)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val chips = binding.chips
        chart = binding.chart

        setupStudyButton()
        setupChart()

        // Each emission clears the group and rebuilds every chip, and setupChipView re-checks the
        // selected one afterwards.
        viewModel.chips.observe(viewLifecycleOwner) {
            it.let { chipList ->
                chips.removeAllViews()

                chipList!!.forEach { chip ->
                    val layoutInflater = LayoutInflater.from(context)
                    setupChipView(layoutInflater, chip, chips)
                }
            }
        }

        viewModel.chartData.observe(viewLifecycleOwner) {
            presentChart(it)
        }
    }

    override fun onDestroyView() {
        viewModel.chips.removeObservers(this)
        viewModel.chartData.removeObservers(this)
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == Ids.action_filter) {
            filter.showStudyFilter(requireContext()) {
                filterUpdate()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        viewModel.loadChartData()
        viewModel.loadChips()
    }

    /**
     * Showing the fragment again through show/hide does not call onResume, so both loads are
     * repeated here.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            viewModel.loadChartData()
            viewModel.loadChips()
        }
    }

    val currentTitle
        get() = viewModel.getCurrentTitle()

    private fun filterUpdate() {
        viewModel.loadChips()
        viewModel.loadChartData()
    }

    /**
     * Only exactly 1 is singular, so 0 or any other count gives "Cards".
     */
    private fun getCardLabel(cards: Int): String {
        return if (cards == 1) "Card" else "Cards"
    }

    /**
     * Turns an x value into a day label, where 6 is today and 0 is six days ago. For example, 5.5
     * truncates to 5, which is yesterday. "EEE" prints the short weekday name for the default
     * locale.
     */
    class DayLabelFormatter : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            val current = DateTime()
                    .withTimeAtStartOfDay()
                    .minusDays(6)
                    .plusDays(value.toInt())
            val formatter = DateTimeFormat.forPattern("EEE")
            return if (current.isToday()) "Today" else formatter.print(current)
        }
    }

    private fun getChipType(): SpiralListItemType {
        return if (viewModel.chipSelected.id == "@all")
            SpiralListItemType.SPIRAL
        else {
            if (viewModel.chipSelected.isTag) SpiralListItemType.TAG
            else SpiralListItemType.NOTEBOOK
        }
    }

    private fun setupChipView(layoutInflater: LayoutInflater, chip: StudyChip, chips: ChipGroup) {
        // Study filter chips
        val chipView = layoutInflater.inflate(LayoutIds.chip_study, null) as Chip
        // A one-character name gets a space on each side, so "A" becomes " A ".
        chipView.text = if (chip.name.length == 1) " " + chip.name + " " else chip.name
        chipView.id = ViewCompat.generateViewId()

        // ColorStateList uses the first entry whose states match. A checked chip therefore takes
        // colorPrimary before the enabled entry, and enabled unchecked chips take the
        // retention-scaled color.
        val states = arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_enabled),
                intArrayOf(android.R.attr.state_pressed)
        )

        val colors = intArrayOf(
                ContextCompat.getColor(requireContext(), ColorIds.colorPrimary),
                getScaledColor(chip.retention),
                ContextCompat.getColor(requireContext(), ColorIds.colorPrimary)
        )

        val myColorStateList = ColorStateList(states, colors)
        chipView.chipBackgroundColor = myColorStateList
        chipView.setOnClickListener {
            // The choice is saved to prefs before the view model is told, so both hold the same
            // id.
            prefs.studySelected = chip.id

            // The current chip is checked again, so a click on the chip that is already selected
            // leaves it checked.
            if (chip.id == viewModel.chipSelected.id) {
                // Keep state of the selected chip
                chips.check((it as Chip).id)
            }

            viewModel.chipSelected(chip)

            setupChipInfoView(chip)
        }

        chips.addView(chipView)

        // This runs after a rebuild, so the previously selected chip regains its checked state and
        // its info panel.
        if (chip.id == viewModel.chipSelected.id) {
            // Keep state of the selected chip
            chips.check(chipView.id)
            setupChipInfoView(chip)
        }
    }

    private fun setupChipInfoView(chip: StudyChip) {
        // The toolbar title changes only while this fragment is visible.
        if (!this.isHidden) (context as MainActivity).setToolbarTitle(chip.name)
        binding.contextCards.text = "${chip.count} ${getCardLabel(chip.count)}"
        // A negative retention shows as zero, so -5 becomes "Memory: 0%".
        binding.contextScore.text = "Memory: ${max(chip.retention, 0)}%"

        binding.contextSource.setIconFromSource(chip.source)
    }

    private fun presentChart(data: BarData?) {
        // Null data leaves the current chart in place. The no-data text is replaced either way and
        // only appears when the chart has no data.
        data?.also {
            chart.data = it
            // Groups start at x=0, with 0.3 between groups and 0.05 between bars. When the bar
            // widths plus these gaps add up to 1, each group fills one day slot of the 0–7 axis.
            chart.groupBars(0f, 0.3f, 0.05f)
            chart.invalidate()
            chart.animateY(300)
        }
        chart.setNoDataText("No Reviews yet")
    }

    private fun setupChart() {
        binding.chart.apply {
            legend.isEnabled = false
            setDrawGridBackground(false)

            // scaling/zoom
            setPinchZoom(false)
            isDragEnabled = false
            // All touch is off, so the chart is display only.
            setTouchEnabled(false)
            setScaleEnabled(false)

            description.isEnabled = false
            extraBottomOffset = 10f

            isFitBars = true

            xAxis.labelCount = 7

            // The text stays empty until presentChart sets its own message.
            setNoDataText("")

            xAxis.apply {
                position = XAxis.XAxisPosition.BOTTOM
                // Centered labels on a 0–7 range with a granularity of 1 put each weekday label in
                // the middle of its slot.
                setCenterAxisLabels(true)
                granularity = 1f // interval of 1 day
                axisMinimum = 0f
                axisMaximum = 7f

                setDrawGridLines(false)

                textSize = 11f

                // Weekday labels for the last seven days
                valueFormatter = DayLabelFormatter()
            }

            axisLeft.apply {
                axisMinimum = 0f
                setDrawAxisLine(false)
                setDrawGridLines(false)
                setDrawLabels(false)

                // Both y axes are hidden, but the minimum of 0 still anchors the bars at zero.
                isEnabled = false
            }

            axisRight.apply {
                axisMinimum = 0f
                setDrawAxisLine(false)
                setDrawGridLines(false)
                setDrawLabels(false)

                isEnabled = false
            }
        }
    }

    private fun setupStudyButton() {
        binding.reviewButton.setOnClickListener {
            // The answer arrives as a boolean in this callback, and the three outcomes are decided
            // there.
            viewModel.hasItemsToReview {
                if (it) {
                    // Users who are not premium are sent to the premium screen instead of a
                    // review.
                    if (prefs.isPremium) {
                        // The intent is built now, so it holds the chip, type and minimum
                        // retention from the moment of the click.
                        val intent = ReviewActivity.newDecksIntent(requireContext(), viewModel.chipSelected.id, getChipType(), prefs.filterMinRetention)

                        // The event is logged and the review starts only when the dialog invokes
                        // this callback.
                        dialogCenter.showTitleSwitchDialog(requireContext()) {
                            analytics.logEvent("study_start")
                            startActivity(intent)
                        }
                    } else {
                        val intent = PremiumActivity.newIntent(requireContext())
                        startActivity(intent)
                    }
                } else {
                    toast.show(getString(StringIds.toast_review_no_items))
                }
            }
        }
    }
}
