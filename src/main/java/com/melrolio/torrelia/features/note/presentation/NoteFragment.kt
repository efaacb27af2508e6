/*
 * Shows one note's details for the spiral id passed in its arguments, and turns taps, menu picks
 * and slider moves into NoteAction dispatches on a view model. onCreate injects dependencies and
 * reads the id. onCreateView dispatches Load and observes the spiral, body, navigation and toast
 * streams, so every Note that arrives goes through bindNote, which fills the info row, title,
 * steps, menu and slider and then re-attaches each listener bound to that note. onViewCreated sets
 * up the bottom sheet, which the host activity can close through touch dispatch and back presses.
 * The field retentionLevel is shared by the slider, the fixed-value buttons and storeRetention,
 * which clamps it to zero or more before dispatching.
 */
package com.melrolio.torrelia.features.note.presentation

import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.MotionEvent.ACTION_DOWN
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import at.grabner.circleprogress.CircleProgressView

import co.lujun.androidtagview.TagContainerLayout

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.setActionButtonEnabled
import com.afollestad.materialdialogs.input.getInputField
import com.afollestad.materialdialogs.input.input
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.melrolio.torrelia.common.view.BackPressHandler
import com.melrolio.torrelia.common.view.loadBody
import com.melrolio.torrelia.common.view.setSliderLevel
import com.melrolio.torrelia.common.view.setupWebView
import com.melrolio.torrelia.common.view.showBreadcrumbs
import com.melrolio.torrelia.common.view.showLastReview
import com.melrolio.torrelia.common.view.showNextReview
import com.melrolio.torrelia.common.view.showRetention
import com.melrolio.torrelia.common.view.showSource
import com.melrolio.torrelia.common.view.showTutorial
import com.melrolio.torrelia.common.view.tintFor
import com.melrolio.torrelia.common.view.viewModelKey
import com.melrolio.torrelia.core.center.NotebookCenter
import com.melrolio.torrelia.core.center.RetentionCenter
import com.melrolio.torrelia.core.center.TagCenter
import com.melrolio.torrelia.core.extensions.applyTitle
import com.melrolio.torrelia.core.extensions.hasResource
import com.melrolio.torrelia.core.extensions.isFlashcard
import com.melrolio.torrelia.core.extensions.isNew
import com.melrolio.torrelia.core.extensions.isRevealable
import com.melrolio.torrelia.core.extensions.toRetentionLevel
import com.melrolio.torrelia.core.note.body.NoteBodyState
import com.melrolio.torrelia.core.pattern.PatternUtils
import com.melrolio.torrelia.core.sources.TwitterSource
import com.melrolio.torrelia.data.Preferences
import com.melrolio.torrelia.data.model.Note
import com.melrolio.torrelia.data.model.SpiralModel
import com.melrolio.torrelia.domain.analytics.Analytics
import com.melrolio.torrelia.features.note.R
import com.melrolio.torrelia.features.note.di.FeatureNoteComponentProvider
import com.melrolio.torrelia.features.premium.presentation.PremiumActivity
import com.melrolio.torrelia.features.toast.ToastManager
import com.melrolio.torrelia.presentation.Event
import com.melrolio.torrelia.shared.util.isEvernote
import com.melrolio.torrelia.shared.util.isTwitter
import com.melrolio.torrelia.shared.util.patternIndex
import com.melrolio.torrelia.shared.util.toIndex

import javax.inject.Inject

import kotlin.math.max

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar

/**
 * Implements BackPressHandler and NoteActivity.TouchDispatchHandler so the host activity can pass
 * back presses and raw touch events to this fragment, mainly to close the bottom sheet.
 */
@Suppress("UNUSED_PARAMETER")
class NoteFragment : Fragment(), BackPressHandler, NoteActivity.TouchDispatchHandler {

    companion object {
        /**
         * The id is stored under "spiralId", the same key onCreate reads back, where a missing
         * value falls back to 0.
         */
        fun newInstance(spiralId: Long): Fragment {
            val frag = NoteFragment()
            val bundle = Bundle()
            bundle.putLong("spiralId", spiralId)
            frag.arguments = bundle
            return frag
        }
    }

    /**
     * These fields are filled by noteComponent.inject in onCreate, so nothing may read them before
     * onCreate has run.
     */
    @Inject lateinit var prefs: Preferences
    @Inject lateinit var toast: ToastManager
    @Inject lateinit var analytics: Analytics
    @Inject lateinit var retentionCenter: RetentionCenter
    @Inject lateinit var twitterSource: TwitterSource
    @Inject lateinit var notebookCenter: NotebookCenter
    @Inject lateinit var tagCenter: TagCenter

    private lateinit var viewModel: NoteViewModel
    /**
     * Stays null until setupBottomSheet runs from onViewCreated; dispatchTouch, onBackPressed2 and
     * the three-dot button all assert it is non-null, so they rely on the view having been created
     * first.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<ViewGroup>? = null
    /**
     * The spiral observer can call bindNote many times for one fragment instance, and this flag
     * keeps the note-seen analytics event to a single log per instance.
     */
    private var analyticsTracked = false

    private var spiralId = 0L
    /**
     * Holds the retention value that storeRetention sends, as set by the slider or by the fixed
     * buttons (0, 25, 75 or 100); -1 means no value has been set yet.
     */
    private var retentionLevel = -1

    /**
     * Runs after onCreateView has returned the inflated layout, so the requireView-based
     * findViewById works here; the sheet starts hidden and the tutorial is gated by a prefs flag.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupBottomSheet()
        setupWebView(findViewById<WebView>(R.id.noteBody))
        setupStatusTutorial()
    }

    /**
     * The host forwards every touch here, and the event is not consumed. A press outside the
     * expanded sheet's on-screen bounds hides it, and raw coordinates are used because
     * getGlobalVisibleRect reports screen positions; for example, with the sheet at
     * (0,1200)-(1080,1920), a press at (500,300) falls outside and hides the sheet.
     */
    override fun dispatchTouch(event: MotionEvent?) {
        if (event!!.action == ACTION_DOWN && bottomSheetBehavior!!.state == STATE_EXPANDED) {
            val outRect = Rect()
            findViewById<FrameLayout>(R.id.bottomSheet).getGlobalVisibleRect(outRect)
            if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                bottomSheetBehavior!!.state = STATE_HIDDEN
            }
        }
    }

    /**
     * Consumes the back press, returning true, whenever the sheet is in any state other than
     * hidden, including collapsed or settling, and hides it; false lets the host handle the press
     * as usual.
     */
    override fun onBackPressed2(): Boolean {
        if (bottomSheetBehavior!!.state != STATE_HIDDEN) {
            bottomSheetBehavior!!.state = STATE_HIDDEN
            return true
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The application context must implement FeatureNoteComponentProvider, otherwise this cast
        // throws; the component injects the fields above and also supplies the view model factory.
        val noteComponent = (requireActivity().applicationContext as FeatureNoteComponentProvider).noteComponent()
        noteComponent.inject(this)
        viewModel = noteComponent
                .viewModelFactory()
                .create(viewModelKey(requireActivity()))
        // requireArguments throws if the fragment was created without a bundle, so instances
        // should come from newInstance.
        val bundle = requireArguments()
        spiralId = bundle.getLong("spiralId", 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_note, container, false)
        // Load is dispatched every time the view is created, and the observers are bound to
        // viewLifecycleOwner, so they are detached along with each destroyed view; null spiral,
        // body and navigation values are skipped.
        viewModel.dispatch(NoteAction.Load(spiralId))
        viewModel.spiral.observe(viewLifecycleOwner) { it?.also { note -> bindNote(note) } }
        viewModel.noteBody.observe(viewLifecycleOwner) { it?.also { body -> showBody(body) } }
        viewModel.navigationEvents.observe(viewLifecycleOwner) { it?.also{ navEvent -> navigate(navEvent) } }
        viewModel.toastEvents.observe(viewLifecycleOwner) { it.handle { toastEvent -> toast.show(toastEvent) } }
        return view
    }

    private fun bindNote(note: Note) {

        showSource(findViewById(R.id.source), note)

        bindInfo(note)
        bindTitle(note)

        // The stored retention is converted with toInt, and that one value then drives the slider
        // position, retentionLevel, the slider's level styling and the record button's tint.
        val retention: Int = note.retention.toInt()
        findViewById<DiscreteSeekBar>(R.id.retentionSlider).setProgress(retention)
        retentionLevel = retention
        setSliderLevel(findViewById(R.id.retentionSlider), toRetentionLevel(retention))
        findViewById<FloatingActionButton>(R.id.buttonRecordRetention).backgroundTintList = tintFor(toRetentionLevel(retention))

        bindSteps(note)

        bindMenu(note)

        // Listeners are set again on each bind so that their lambdas capture the newest Note,
        // replacing the ones that held an earlier copy.
        setupButtonListeners(note)

        if (!analyticsTracked) {
            // The Note must also be a SpiralModel, or this cast throws; the event name depends
            // only on whether hasResource is true.
            val eventName = if (hasResource(note as SpiralModel)) { "note_seen_with_resource" } else { "note_seen" }
            analytics.logEvent(eventName)
            analyticsTracked = true
        }

    }

    private fun bindTitle(note: Note) {
        val textView: TextView = findViewById(R.id.noteTitle)
        note.applyTitle(textView)
        updateBodyVisibility(note)
    }

    private fun bindSteps(note: Note) {
        val views = listOf<TextView>(
                findViewById(R.id.flashcardStepTXT),
                findViewById(R.id.noteStepTXT),
                findViewById(R.id.retentionStepTXT),
                findViewById(R.id.progressStepTXT),
                findViewById(R.id.reviewStepTXT)
        )

        // Notes for which isNew is false show all five step labels and keep the last-review text
        // INVISIBLE, so its space stays reserved; new notes hide the steps and show the
        // last-review text instead.
        val isPattern = !isNew(note)
        views.forEach { step -> step.visibility = if (isPattern) { VISIBLE } else { GONE } }
        findViewById<TextView>(R.id.infoLastReview).visibility = if (isPattern) { INVISIBLE } else { VISIBLE }

        if (isPattern) {
            PatternUtils.fillSteps(requireContext(), views, note, patternIndex(note.pattern))
        }

    }

    /**
     * The start/stop item shows stop when activeSpiralId is greater than 0, and start otherwise.
     */
    private fun bindMenu(note: Note) {
        val startStopItem = findViewById<NavigationView>(R.id.navigationView).menu.findItem(R.id.action_priming)
        val icon = if (note.activeSpiralId > 0) R.drawable.ic_stop else R.drawable.ic_start
        val title = if (note.activeSpiralId > 0) R.string.note_stop else R.string.note_start
        startStopItem.icon = ContextCompat.getDrawable(requireContext(), icon)
        startStopItem.title = resources.getString(title)

        val evernoteItem = findViewById<NavigationView>(R.id.navigationView).menu.findItem(R.id.action_evernote)
        val twitterItem = findViewById<NavigationView>(R.id.navigationView).menu.findItem(R.id.action_tweet)
        val source = note.source
        // These items are only ever hidden here and never shown again, so once hidden for this
        // view they stay hidden on later binds.
        if (!isEvernote(source)) {
            evernoteItem.isVisible = false
        }
        if (!isTwitter(source)) {
            twitterItem.isVisible = false
        }

        val primingPoolItem = findViewById<NavigationView>(R.id.navigationView).menu.findItem(R.id.action_eyes)
        // The checkbox is disabled so that it cannot be toggled directly; the action_eyes branch
        // in the menu listener flips it instead, and this line syncs it to note.priming on each
        // bind.
        primingPoolItem.actionView.isEnabled = false
        (primingPoolItem.actionView as CheckBox).isChecked = note.priming
    }

    /**
     * Flashcards and revealable notes keep the body hidden until it is revealed.
     */
    private fun updateBodyVisibility(note: Note) {
        // Here hasBody means the body is kept behind the reveal button. For example, a flashcard
        // is always hidden, whatever the preference says, while a revealable non-flashcard is
        // hidden only when isRevealEnabled is true. The view?. lookups do nothing once the view is
        // gone.
        val hasBody = isFlashcard(note) || (prefs.isRevealEnabled && isRevealable(note))
        if (hasBody) {
            view?.findViewById<WebView>(R.id.noteBody)?.visibility = GONE
        } else {
            view?.findViewById<WebView>(R.id.noteBody)?.visibility = VISIBLE
        }
        setRevealState(hasBody)
    }

    private fun bindInfo(note: Note) {

        // The ignore, priming and flashcard markers follow the note's flags; the question icon
        // appears only when the question has non-whitespace text.
        findViewById<ImageView>(R.id.ignore).visibility =
                if (note.ignored) { VISIBLE } else { GONE }
        findViewById<ImageView>(R.id.priming).visibility =
                if (note.priming) { VISIBLE } else { GONE }
        findViewById<TextView>(R.id.infoFlashcard).visibility =
                if (isFlashcard(note)) { VISIBLE } else { GONE }
        findViewById<ImageView>(R.id.question).visibility =
                if (note.question.isBlank()) { GONE } else { VISIBLE }

        findViewById<CircleProgressView>(R.id.infoRetention).showRetention(note)
        findViewById<TextView>(R.id.infoNextReview).showNextReview(note)
        findViewById<TextView>(R.id.infoLastReview).showLastReview(note)

        // Requires a user id in prefs; the !! throws if userId() returns null.
        findViewById<TagContainerLayout>(R.id.breadcrumbsTags)
            .showBreadcrumbs(note, notebookCenter, tagCenter, prefs.userId()!!)

    }

    /**
     * The first body that arrives also removes the empty-state placeholder, and if the view is
     * already gone, nothing is loaded.
     */
    private fun showBody(body: NoteBodyState) {
        hideEmptyState()
        view?.findViewById<WebView>(R.id.noteBody)?.let {
            it.loadBody(body.body())
        }
    }

    /**
     * Only Send navigation is acted on, and any other NoteNavigation value passes through without
     * effect. Send opens a dialog whose positive button dispatches SendNote with the navigation's
     * text, while Skip dispatches nothing.
     */
    private fun navigate(event: Event<NoteNavigation>) = event.handle { nav ->
        if (nav is NoteNavigation.Send) {
            val dialog = MaterialDialog(requireContext()).apply {
                title(text =  context.getString(R.string.note_send_title))
                message(text = context.getString(R.string.note_send_message))
                positiveButton(text = "Send") {
                    viewModel.dispatch(NoteAction.SendNote(nav.text))
                }
                negativeButton(text = "Skip") {

                }
            }
            dialog.show()
        }
    }

    private fun setupButtonListeners(note: Note) {

        // Tapping the title opens the same recall dialog as the action_recall menu item.
        findViewById<TextView>(R.id.noteTitle).setOnClickListener { showRecallDialog(note) }

        findViewById<Button>(R.id.reveal).setOnClickListener {
            // Revealing hides the reveal button and question image, brings the retention controls
            // back according to prefs.defaultRetention, and then shows the body.
            setRevealState(false)
            findViewById<WebView>(R.id.noteBody).visibility = VISIBLE
            analytics.logEvent("note_button_reveal")
        }

        findViewById<FloatingActionButton>(R.id.buttonRecordRetention).setOnClickListener { storeRetention(note) }

        // Each fixed button overwrites retentionLevel before storing, and Good and Bad map to 100
        // and 0; updateRetentionButtons decides which of these buttons are visible.
        findViewById<FloatingActionButton>(R.id.retentionButton0).setOnClickListener {
            retentionLevel = 0
            storeRetention(note)
        }

        findViewById<FloatingActionButton>(R.id.retentionButton25).setOnClickListener {
            retentionLevel = 25
            storeRetention(note)
        }

        findViewById<FloatingActionButton>(R.id.retentionButton75).setOnClickListener {
            retentionLevel = 75
            storeRetention(note)
        }

        findViewById<FloatingActionButton>(R.id.retentionButton100).setOnClickListener {
            retentionLevel = 100
            storeRetention(note)
        }

        findViewById<FloatingActionButton>(R.id.retentionButtonGood).setOnClickListener {
            retentionLevel = 100
            storeRetention(note)
        }

        findViewById<FloatingActionButton>(R.id.retentionButtonBad).setOnClickListener {
            retentionLevel = 0
            storeRetention(note)
        }

        // The listener returns true for every item, so each selection counts as handled, even an
        // id that none of the branches matches.
        findViewById<NavigationView>(R.id.navigationView).setNavigationItemSelectedListener {

            when {

                it.itemId == R.id.action_ignore -> {
                    val dialog = MaterialDialog(requireActivity())
                    // Index 0 is "No" and index 1 is "Yes"; the initial selection mirrors
                    // note.ignored, and picking index 1 dispatches ignored = true.
                    dialog.listItemsSingleChoice(items = listOf("No", "Yes"), initialSelection = if (note.ignored) 1 else 0, selection = { _, index, _ ->
                        viewModel.dispatch(NoteAction.SetIgnored(note.id, index == 1))
                    })
                    dialog.show()
                }

                it.itemId == R.id.action_priming -> {

                    // An active spiral (activeSpiralId greater than 0) goes through the stop path,
                    // which asks for confirmation; starting dispatches right away.
                    if (note.activeSpiralId > 0) {
                        showPrimingDialog(note, false)
                        analytics.logEvent("note_button_stop")
                    } else {
                        showPrimingDialog(note, true)
                        analytics.logEvent("note_button_start")
                    }

                }

                it.itemId == R.id.action_pattern -> {
                    // Inside the picker callback, it is the chosen value and no longer the menu
                    // item; it is dispatched with SetLevel for this fragment's spiralId.
                    PatternUtils.showPatternPicker(requireContext(), note.pattern) { viewModel.dispatch(NoteAction.SetLevel(spiralId, it)) }
                }

                it.itemId == R.id.action_wallpaper -> {
                    analytics.logEvent("note_button_wallpaper")
                    requireContext().startActivity(PrimingPreviewActivity.newIntent(requireContext(), spiralId))
                }

                it.itemId == R.id.action_evernote -> {
                    shareNote(note)
                    analytics.logEvent("note_button_evernote")
                }

                it.itemId == R.id.action_tweet -> {
                    twitterSource.share(note, requireActivity())
                    analytics.logEvent("note_button_twitter")
                }

                it.itemId == R.id.action_recall -> {
                    analytics.logEvent("note_button_recall")
                    showRecallDialog(note)
                }

                it.itemId == R.id.action_eyes -> {

                    // The checkbox is flipped by hand because its action view is disabled. When
                    // priming is not enabled in prefs, the checkbox is forced back to unchecked,
                    // nothing is dispatched, and the premium screen opens instead.
                    val checkbox: CheckBox = it.actionView as CheckBox
                    val primingEnabled = !checkbox.isChecked
                    checkbox.isChecked = primingEnabled

                    if (prefs.isPrimingEnabled) {
                        analytics.logEvent("note_priming")
                        // The host activity must be a PermissionActivity, or this cast throws.
                        requestPermission(activity as PermissionActivity)
                        viewModel.dispatch(NoteAction.SetPriming(spiralId, primingEnabled))
                    } else {
                        checkbox.isChecked = false
                        startActivity(PremiumActivity.newIntent(requireContext()))
                    }

                }

            }

            true

        }

        findViewById<FloatingActionButton>(R.id.buttonRecordRetention).setOnClickListener { storeRetention(note) }

        findViewById<DiscreteSeekBar>(R.id.retentionSlider).setOnProgressChangeListener(object: DiscreteSeekBar.OnProgressChangeListener {

            override fun onStartTrackingTouch(seekBar: DiscreteSeekBar) {}

            override fun onStopTrackingTouch(seekBar: DiscreteSeekBar) {}

            override fun onProgressChanged(seekBar: DiscreteSeekBar, value: Int, fromUser: Boolean) {

                // The snackbar label appears only when the value moves into a different toIndex
                // bucket. fromUser is ignored, so changes made in code reach this check as well.
                val oldRetentionIndex = toIndex(retentionLevel)
                val newRetentionIndex = toIndex(value)

                if (oldRetentionIndex != newRetentionIndex) {
                    val snack = Snackbar.make(findViewById<DiscreteSeekBar>(R.id.retentionSlider), retentionCenter.labelFor(newRetentionIndex), Snackbar.LENGTH_SHORT)
                    snack.anchorView = findViewById<ConstraintLayout>(R.id.snackbarAnchor)
                    // retentionLevel starts at -1 and stays there until the note is bound or the
                    // slider reports its first value. While it is negative the label snackbar is
                    // skipped, so a value reported before then does not announce a label. Later
                    // changes that cross into a different index do show it.
                    if (retentionLevel >= 0) snack.show()
                }

                // Styling and tint follow every change, while retentionLevel is updated last so
                // that the next call compares against this value.
                setSliderLevel(findViewById(R.id.retentionSlider), toRetentionLevel(value))
                findViewById<FloatingActionButton>(R.id.buttonRecordRetention).backgroundTintList = tintFor(toRetentionLevel(value))
                retentionLevel = value

            }

        })

    }

    private fun setupBottomSheet() {
        // BottomSheetBehavior.from throws unless the view's parent layout attaches a
        // BottomSheetBehavior to it.
        bottomSheetBehavior = BottomSheetBehavior.from(findViewById<FrameLayout>(R.id.bottomSheet))
        findViewById<FloatingActionButton>(R.id.settings3dot).setOnClickListener {
            // The three-dot button switches only between hidden and expanded; a tap during any
            // other state, such as dragging or collapsed, does nothing.
            if (bottomSheetBehavior!!.state == STATE_HIDDEN) {
                bottomSheetBehavior!!.state = STATE_EXPANDED
            } else if (bottomSheetBehavior!!.state == STATE_EXPANDED) {
                bottomSheetBehavior!!.state = STATE_HIDDEN
            }
        }
        bottomSheetBehavior!!.state = STATE_HIDDEN
    }

    /**
     * Share note to other sources.
     */
    private fun shareNote(note: Note) {
        val shareIntent = d.a.a.a.a.a().f(true).g(note.shareText).a()
        // resolveActivity returns null when no installed app can handle the intent, and in that
        // case a dismiss-only dialog is shown instead of starting the activity.
        if (shareIntent.resolveActivity(requireActivity().packageManager) != null) {
            startActivity(shareIntent)
        } else {
            // The host activity must be a NoteActivity, or this cast throws.
            val alertDialog = AlertDialog.Builder((activity as NoteActivity)).create()
            alertDialog.setTitle(getString(R.string.note_send_share_title))
            alertDialog.setMessage(getString(R.string.share_dialog_message))
            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.alert_dismiss)) { dialog, _ -> dialog.dismiss() }
            alertDialog.show()
        }
    }

    private fun hideEmptyState() {
        view?.findViewById<LinearLayout>(R.id.emptyState)?.visibility = GONE
    }

    private fun showRecallDialog(note: Note) {
        val dialog = MaterialDialog(requireActivity()).apply {
            icon(res = R.drawable.ic_add_black_24px)
            title(text = getString(R.string.recall_dialog_title))
            message(text = getString(R.string.recall_dialog_message))
            // An empty question is prefilled with a single space, so the field is never empty to
            // begin with, and the callback enables the positive button again on each text change;
            // the dispatched text is whatever the field holds, so confirming without editing sends
            // " ".
            input(prefill = if (note.question.isEmpty()) { " " } else { note.question }, callback = { inputDialog, _ -> inputDialog.setActionButtonEnabled(WhichButton.POSITIVE, true) }, waitForPositiveButton = false)
            positiveButton(text = getString(R.string.recall_dialog_confirm)) { viewModel.dispatch(NoteAction.Recall(spiralId, it.getInputField().text.toString())) }
        }
        dialog.show()
    }

    /**
     * All eight controls are hidden first. Level 0 then shows the slider and record button, 1
     * shows Good and Bad, and 2 shows the four percentage buttons, while any other value, such as
     * the -1 from setRevealState, leaves everything hidden.
     */
    private fun updateRetentionButtons(level: Int) {
        findViewById<FloatingActionButton>(R.id.retentionButtonBad).visibility = INVISIBLE
        findViewById<FloatingActionButton>(R.id.retentionButtonGood).visibility = INVISIBLE
        findViewById<FloatingActionButton>(R.id.retentionButton0).visibility = INVISIBLE
        findViewById<FloatingActionButton>(R.id.retentionButton25).visibility = INVISIBLE
        findViewById<FloatingActionButton>(R.id.retentionButton75).visibility = INVISIBLE
        findViewById<FloatingActionButton>(R.id.retentionButton100).visibility = INVISIBLE
        findViewById<DiscreteSeekBar>(R.id.retentionSlider).visibility = INVISIBLE
        findViewById<FloatingActionButton>(R.id.buttonRecordRetention).visibility = INVISIBLE
        when (level) {
            0 -> {
                findViewById<DiscreteSeekBar>(R.id.retentionSlider).visibility = VISIBLE
                findViewById<FloatingActionButton>(R.id.buttonRecordRetention).visibility = VISIBLE
            }
            1 -> {
                findViewById<FloatingActionButton>(R.id.retentionButtonBad).visibility = VISIBLE
                findViewById<FloatingActionButton>(R.id.retentionButtonGood).visibility = VISIBLE
            }
            2 -> {
                findViewById<FloatingActionButton>(R.id.retentionButton0).visibility = VISIBLE
                findViewById<FloatingActionButton>(R.id.retentionButton25).visibility = VISIBLE
                findViewById<FloatingActionButton>(R.id.retentionButton75).visibility = VISIBLE
                findViewById<FloatingActionButton>(R.id.retentionButton100).visibility = VISIBLE
            }
        }
    }

    private fun setupStatusTutorial() {

        // The flag is saved before the tutorial is shown, so it appears once, and a recreated view
        // does not show it again.
        if (!prefs.isRetentionTutorialShown) {
            prefs.isRetentionTutorialShown = true
            findViewById<FloatingActionButton>(R.id.buttonRecordRetention).showTutorial(
                    requireActivity(),
                    "How Much You Remember?",
                    "Use slider at the bottom to keep track of your memory state. If \"Adaptive\" pattern is selected, this will determine the next Review Date.")

        }
    }

    /**
     * When true, the reveal button and question image are visible and every retention control is
     * hidden; when false, both are gone and the controls follow prefs.defaultRetention.
     */
    private fun setRevealState(hasBody: Boolean) {
        findViewById<Button>(R.id.reveal).visibility   = if (hasBody) { VISIBLE } else { GONE }
        findViewById<ImageView>(R.id.imageQuestion).visibility = if (!hasBody) { GONE } else { VISIBLE }
        if (hasBody) updateRetentionButtons(-1) else updateRetentionButtons(prefs.defaultRetention)
    }

    private fun storeRetention(note: Note) {
        // max turns the initial -1 into 0, so storing before any value has been chosen sends 0;
        // the note's pattern is logged as a string with the event.
        viewModel.dispatch(NoteAction.StoreRetention(note.id, max(retentionLevel, 0)))
        analytics.logEvent("note_retention_store", mapOf(Pair("pattern", note.pattern.toString())))
    }

    /**
     * Priming dialog
     */
    private fun showPrimingDialog(note: Note, enable: Boolean) {
        // Starting dispatches at once, and the dialog built here is never shown on that path;
        // stopping shows it, and only Yes dispatches the change.
        val alertDialog = AlertDialog.Builder(requireActivity()).create()
        if (enable) {
            viewModel.dispatch(NoteAction.SetSpacedRepetition(note, enable))
        } else {
            alertDialog.setTitle(getString(R.string.note_stop_prime_confirm))
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.alert_yes)) { dialog, _ ->
                viewModel.dispatch(NoteAction.SetSpacedRepetition(note, enable))
                dialog.dismiss()
            }
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.alert_no)) { dialog, _ -> dialog.dismiss() }
            alertDialog.show()
        }
    }

    // Looks up a view in this fragment's inflated layout.
    private fun <T : View> findViewById(id: Int): T = requireView().findViewById(id)
}
