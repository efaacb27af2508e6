/*
 * Builds the dashboard screen by feeding view-model streams into the layout and reacting to
 * navigation and toast events. Dependencies are injected in onCreate, before onViewCreated uses
 * them. onViewCreated inflates two bottom-sheet layouts, registers five LiveData observers on the
 * view lifecycle, wires the host activity's home and settings buttons, and collects retention
 * changes while resumed. Each observer writes into the binding, so tying them to
 * viewLifecycleOwner keeps them from firing once the view is gone. Navigation events open dialogs
 * or review screens, and each retention change runs a three-second animation of a percentage label
 * and a state view.
 */
package com.melrolio.torrelia.presentation.dashboard

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.dialogs.AppDialogs
import theme.Colors
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.customview.customView
import com.melrolio.torrelia.LayoutIds
import com.melrolio.torrelia.core.extensions.background
import com.melrolio.torrelia.core.extensions.bold
import com.melrolio.torrelia.core.extensions.plus
import com.melrolio.torrelia.core.extensions.spannable
import com.melrolio.torrelia.core.presentation.DataBindingFragment
import com.melrolio.torrelia.core.presentation.highlightFeature
import com.melrolio.torrelia.data.SettingsStore
import com.melrolio.torrelia.databinding.FragmentDashboardBinding
import com.melrolio.torrelia.di.getAppInjector
import com.melrolio.torrelia.di.getComponent
import com.melrolio.torrelia.domain.analytics.Analytics
import com.melrolio.torrelia.domain.usecase.dashboard.RetentionDataUseCase.RetentionChange
import com.melrolio.torrelia.features.review.presentation.ReviewActivity
import com.melrolio.torrelia.features.toast.ToastEvent
import com.melrolio.torrelia.features.toast.ToastPresenter
import com.melrolio.torrelia.presentation.Event
import com.melrolio.torrelia.presentation.MainActivity
import com.melrolio.torrelia.presentation.dashboard.DashboardNavigation.NavigateTodaysQueue
import com.melrolio.torrelia.presentation.dashboard.DashboardNavigation.ShowTutorial
import com.melrolio.torrelia.presentation.dashboard.DashboardNavigation.ShowUnreviewedNotes
import kotlinx.coroutines.flow.FlowCollector

class DashboardFragment : DataBindingFragment<FragmentDashboardBinding>() {

  lateinit var prefs: SettingsStore
  lateinit var toast: ToastPresenter
  lateinit var dialogCenter: AppDialogs
  lateinit var analytics: Analytics

  /**
   * The factory hands back the component's dashboardViewModel rather than constructing one, so the
   * fragment shares whatever instance the component provides.
   */
  private val viewModel by viewModels<DashboardViewModel> { ViewModelFactory(this) }

  private var settingsView: View? = null
  /**
   * These flags are set on the first tap and cleared in the sheet's onDismiss, so repeated taps
   * cannot stack a second copy of the same sheet.
   */
  private var infoShown = false
  private var settingsShown = false
  private var infoView: View? = null

  override val layoutResId: Int
    get() = LayoutIds.fragment_dashboard

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    (activity as MainActivity).getAppInjector().inject(this)
    setHasOptionsMenu(true)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Both layouts are inflated with no parent and are inflated again each time the view is
    // created, so each new view gets fresh instances for the sheets to show.
    settingsView = LayoutInflater.from(context).inflate(LayoutIds.layout_settings, null)
    infoView = LayoutInflater.from(context).inflate(LayoutIds.layout_info, null)

    (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(false)
    (activity as AppCompatActivity).supportActionBar?.setDisplayShowHomeEnabled(false)

    // Observing on viewLifecycleOwner drops these observers when the view is destroyed, while the
    // fragment itself may live on.
    viewModel.spiralsCount.observe(viewLifecycleOwner, spiralsCountObserver)
    viewModel.todayReviewCount.observe(viewLifecycleOwner, todayReviewCountObserver)
    viewModel.unreviewed.observe(viewLifecycleOwner, unreviewedCountObserver)
    viewModel.navigation.observe(viewLifecycleOwner, navigationObserver)
    viewModel.toast.observe(viewLifecycleOwner, toastObserver)

    binding.viewModel = viewModel

    binding.lifecycleOwner = viewLifecycleOwner
    binding.notesReviewed.setBarColor(ContextCompat.getColor(requireContext(), Colors.colorPrimaryLight),
        ContextCompat.getColor(requireContext(), Colors.colorPrimaryLight))

    binding.notesReviewed.setOnClickListener {
      toast.show("Number of notes reviewed from all your TorreLia notes")
    }

    binding.cacheState.setOnClickListener {
      toast.show("How well you remember all your reviewed notes")
    }

    (requireActivity() as MainActivity).binding.homeButton.setOnClickListener {
      if (!infoShown) {
        infoShown = true
        showInfo(requireContext())
      }
    }

    (requireActivity() as MainActivity).binding.settingsButton.setOnClickListener {
      if (!settingsShown) {
        settingsShown = true
        showSettings(requireContext())
      }
    }

    dialogCenter.showNews(requireContext())

    // launchWhenResumed suspends the collector whenever the view lifecycle drops below resumed and
    // cancels it when the view is destroyed.
    viewLifecycleOwner.lifecycleScope.launchWhenResumed {
      viewModel.retentionScoreUseCase.collect(RetentionScoreCollector(this@DashboardFragment))
    }
  }

  private val navigationObserver = Observer<Event<DashboardNavigation>> { navigation ->
    navigation.handle { destination ->
      when (destination) {
        is NavigateTodaysQueue -> handleTodaysQueueAction(destination)
        is ShowUnreviewedNotes -> startActivity(ReviewActivity.newUnreviewedIntent(requireContext()))
        ShowTutorial -> {
          (requireActivity() as MainActivity).binding.settingsButton.highlightFeature(
            requireActivity(),
            "Too many daily reviews?",
            "You can set your limit here", true)
        }
      }
    }
  }

  private val toastObserver = Observer<Event<ToastEvent>> { navigation ->
    navigation.handle { toast.consume(it) }
  }

  private val spiralsCountObserver = Observer<Pair<Int, Int>> { result ->
    val (reviewedCount, total) = result
    // Forcing a maximum of at least 1 avoids a zero-sized bar; with 0 of 0 notes the max is 1, the
    // value is 0 and the text reads "0/0".
    binding.notesReviewed.maxValue = Math.max(total, 1)
    binding.notesReviewed.setValueAnimated(reviewedCount, 1000L)
    binding.notesReviewed.text = "$reviewedCount/$total"
  }

  private val todayReviewCountObserver = Observer<Int> { count ->
    if (count == 0) {
      // Zero shows the empty label; otherwise, for a count of 7, the text is a bold "Today's queue
      // : " followed by " 7 " on a red background.
      binding.buttonReview.text = spannable { bold("Today's queue : empty \uD83D\uDC4D") }
    } else {
      binding.buttonReview.text = spannable {
        bold("Today's queue : ") + background(Color.RED, " $count ")
      }
    }
  }

  private val unreviewedCountObserver = Observer<Int> { count ->
    binding.buttonUnreviewed.visibility = if (count > 0) View.VISIBLE else View.GONE
    binding.buttonUnreviewed.text = "Unreviewed ${count}"
  }

  private fun handleTodaysQueueAction(action: NavigateTodaysQueue) {
    // Any notification this app holds under that id is cancelled before either dialog opens.
    NotificationManagerCompat.from(requireContext().applicationContext).cancel(12345)
    // When queueDialog is true, the more-dialog launches the queue with false; otherwise the
    // title-switch dialog logs an analytics event and launches it with true.
    if (action.queueDialog) {
      dialogCenter.showQueueMoreDialog(requireContext(), {
        startActivity(ReviewActivity
          .newTodaysQueueIntent(requireContext(), false))
      })
    } else {
      dialogCenter.showTitleSwitchDialog(requireContext(), {
        analytics.logEvent("dashboard_study_queue")
        startActivity(ReviewActivity.newTodaysQueueIntent(requireContext(), true))
      })
    }
  }

  private fun showInfo(context: Context) {
    // The sheet reuses the view inflated in onViewCreated, and onDismiss clears the flag so the
    // next tap can open it again.
    MaterialDialog(context, BottomSheet()).customView(view = infoView)
      .onDismiss {
        infoShown = false
      }
      .cornerRadius(16f)
      .show()
  }

  private fun showSettings(context: Context) {
    MaterialDialog(context, BottomSheet()).customView(view = settingsView)
      .onDismiss {
        settingsShown = false
      }
      .cornerRadius(16f)
      .show()
  }

  /**
   * emit starts an animator and returns right away without awaiting it, so a second emission can
   * start a new animator while the first is still running.
   */
  private class RetentionScoreCollector(val fragment: DashboardFragment) : FlowCollector<RetentionChange> {
    override suspend fun emit(value: RetentionChange) {
      val animator = ValueAnimator.ofFloat(value.from, value.to).apply {
        addUpdateListener {
          val value = it.animatedValue as Float
          // The label shows negatives as 0% and truncates fractions, so 79.6 reads "79%", while
          // the state view below receives the raw animated value, negatives included.
          fragment.binding.cacheStateText.text = "${Math.max(value, 0f).toInt()}%"
          fragment.binding.cacheState.setNumberState("state", "memory", value)
        }
        interpolator = DecelerateInterpolator()
        duration = 3000
      }
      animator.start()
    }
  }

  class ViewModelFactory(private val fragment: DashboardFragment) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
      // modelClass is ignored and the cast is unchecked, so this factory only works when it is
      // asked for a DashboardViewModel.
      return fragment.getComponent().dashboardViewModel as T
    }
  }
}
