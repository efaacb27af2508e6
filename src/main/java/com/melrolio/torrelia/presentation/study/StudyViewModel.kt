/*
 * Loads the Study tab's decks and chart on IO coroutines in viewModelScope and posts them to
 * LiveData for the UI. loadChips builds the deck list, counts each deck's cards and averages their
 * retention, then selects the deck saved in prefs.studySelected. It reloads the chart only when
 * that selection differs from the current one. chipSelected is the state that loadChartData and
 * hasItemsToReview read, and chipSelected(chip) changes it and reloads the chart.
 */
package com.melrolio.torrelia.presentation.study

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.spiral.usecase.StudyQueueUseCase
import app.util.toSm2Value
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.melrolio.torrelia.core.center.NotebookCenter
import com.melrolio.torrelia.core.center.RetentionCenter
import com.melrolio.torrelia.core.center.TagCenter
import com.melrolio.torrelia.core.extensions.getScaledColor
import com.melrolio.torrelia.data.SettingsStore
import com.melrolio.torrelia.data.model.GenericListItem.SpiralListItemType
import com.melrolio.torrelia.data.repository.SpiralRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.Days

/**
 * Study tab: one chip per deck ("@all", the notebooks, the top-level tags) with the cards the
 * study filter lets into a review, and a week of reviews of the selected deck.
 */
class StudyViewModel(
    private val tagCenter: TagCenter,
    private val prefs: SettingsStore,
    private val notebookCenter: NotebookCenter,
    private val retentionCenter: RetentionCenter,
    private val spiralRepository: SpiralRepository,
    private val studyQueueUseCase: StudyQueueUseCase,
    val application: Application
) : ViewModel() {

    val chips = MutableLiveData<List<StudyChip>>()
    val chartData = MutableLiveData<BarData>()

    var chipSelected = StudyChip("All", "@all", false)
        private set

    fun getCurrentTitle() = chipSelected.name

    private fun typeOf(chip: StudyChip) = when {
        chip.id == "@all" -> SpiralListItemType.SPIRAL
        chip.isTag -> SpiralListItemType.TAG
        else -> SpiralListItemType.NOTEBOOK
    }

    /**
     * Reads prefs.filterMinRetention on each call, so counts and review checks use the current
     * filter.
     */
    private fun studyCards(chip: StudyChip) =
        studyQueueUseCase.getForStudy(chip.id, typeOf(chip), prefs.filterMinRetention)

    fun loadChips() = viewModelScope.launch(Dispatchers.IO) {
        val decks = listOf(StudyChip("All", "@all", false)) +
            notebookCenter.getContainers().map { StudyChip(it.containerName, it.containerGuid, false, source = it.noteObserverSource) } +
            tagCenter.getTopLevelTagsFor().map { StudyChip(it.name, it.guid, true, source = it.source) }
        decks.forEach { chip ->
            val cards = studyCards(chip)
            chip.count = cards.size
            // Average of the reviewed cards; -1 when none has been reviewed yet.
            chip.retention = cards.map { it.retention }.filter { it >= 0 }.average().takeIf { !it.isNaN() }?.toInt() ?: -1
        }
        // Falls back to the first chip, "All", when the saved id matches no deck.
        val selected = decks.firstOrNull { it.id == prefs.studySelected } ?: decks.first()
        val changed = selected.id != chipSelected.id
        chipSelected = selected
        chips.postValue(decks)
        if (changed) loadChartData()
    }

    /**
     * Seven days ending today (x 0..6), two bars a day: reviews graded good (SM-2 4 or 5) and the
     * others, for the cards of the selected deck.
     */
    fun loadChartData() = viewModelScope.launch(Dispatchers.IO) {
        // The selected deck is read once, so a selection made while this runs does not mix two
        // decks.
        val chip = chipSelected
        val ids = spiralRepository.getAllSpiralModelsSync(chip.id, typeOf(chip)).map { it.id }.toSet()
        // x 0 is midnight six days ago and x 6 is today.
        val start = DateTime().withTimeAtStartOfDay().minusDays(6)
        val good = FloatArray(7)
        val bad = FloatArray(7)
        retentionCenter.getValuesSince(6).filter { it.spiralId in ids }.forEach {
            // Days outside the window are clamped to its edges and counted on the first or last
            // day.
            val day = Days.daysBetween(start, DateTime(it.time).withTimeAtStartOfDay()).days.coerceIn(0, 6)
            if (it.value.toSm2Value() >= 4) good[day]++ else bad[day]++
        }
        val goodSet = BarDataSet(good.mapIndexed { x, y -> BarEntry(x.toFloat(), y) }, "Good").apply { color = getScaledColor(100) }
        // Red (the scaled color of 0) for "Again" and the color of 100 for "Good" match the
        // retention color scale.
        val badSet = BarDataSet(bad.mapIndexed { x, y -> BarEntry(x.toFloat(), y) }, "Again").apply { color = getScaledColor(0) }
        // Two bars of 0.3 with the fragment's gaps (0.05 each, 0.3 between groups) fill one day.
        chartData.postValue(BarData(goodSet, badSet).apply { barWidth = 0.3f })
    }

    fun chipSelected(chip: StudyChip) {
        chipSelected = chip
        loadChartData()
    }

    fun hasItemsToReview(callback: (Boolean) -> Unit) {
        // The chip is captured before switching threads, and the result is delivered on the main
        // thread.
        val chip = chipSelected
        viewModelScope.launch(Dispatchers.IO) {
            val any = studyCards(chip).isNotEmpty()
            launch(Dispatchers.Main) { callback(any) }
        }
    }
}
