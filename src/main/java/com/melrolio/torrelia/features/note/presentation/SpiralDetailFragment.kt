/*
 * Shows one spaced-repetition note, identified by the id in the fragment arguments, and lets the
 * user grade how well they remembered it. The view model receives actions and pushes back a note
 * state. Each state runs through showNote, which rebuilds the header, tags, pattern, bottom-sheet
 * menu and grading controls, then shows either the recall question or the content. Grading, menu
 * choices and dialogs all go back to the view model as NoteAction objects. The bottom sheet is
 * created in onViewCreated and must exist before back presses or taps reach the fragment.
 */
package com.melrolio.torrelia.features.note.presentation

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.setActionButtonEnabled
import com.afollestad.materialdialogs.input.getInputField
import com.afollestad.materialdialogs.input.input
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import com.melrolio.torrelia.core.center.NotebookCenter
import com.melrolio.torrelia.core.center.RetentionCenter
import com.melrolio.torrelia.core.center.TagCenter
import com.melrolio.torrelia.core.extensions.getScaledColor
import com.melrolio.torrelia.core.extensions.isAdaptive
import com.melrolio.torrelia.core.extensions.isFlashcard
import com.melrolio.torrelia.core.note.NoteSide
import com.melrolio.torrelia.core.presentation.BackPressListener
import com.melrolio.torrelia.core.presentation.DataBindingFragment
import com.melrolio.torrelia.core.presentation.Tag as Tag2
import com.melrolio.torrelia.core.presentation.adjustSliderColor
import com.melrolio.torrelia.core.presentation.colorList
import com.melrolio.torrelia.core.presentation.from
import com.melrolio.torrelia.core.presentation.getMaxWidth
import com.melrolio.torrelia.core.presentation.highlightFeature
import com.melrolio.torrelia.core.presentation.lastReviewFrom
import com.melrolio.torrelia.core.presentation.loadNoteContent
import com.melrolio.torrelia.core.presentation.nextReviewFrom
import com.melrolio.torrelia.core.presentation.setIconFromSource
import com.melrolio.torrelia.core.presentation.setupForNotes
import com.melrolio.torrelia.data.SettingsStore
import com.melrolio.torrelia.data.model.GenericNote
import com.melrolio.torrelia.domain.analytics.Analytics
import com.melrolio.torrelia.features.note.NoteIds
import com.melrolio.torrelia.features.note.NoteLayoutIds
import com.melrolio.torrelia.features.note.NoteStringIds as NoteStrings
import com.melrolio.torrelia.features.note.databinding.FragmentSpiralDetailBinding
import com.melrolio.torrelia.features.premium.presentation.PremiumActivity
import com.melrolio.torrelia.features.toast.ToastPresenter
import com.melrolio.torrelia.presentation.Event
import app.dialog.SpacedPatternDialog
import app.note.FeatureNoteComponentProvider
import sounds.SoundRes
import app.resources.DrawableIds as UiDrawables
import app.resources.StringIds as UiStrings
import app.util.NoteSourceType
import util.SoundPlayer

import javax.inject.Inject

import kotlin.math.max

import kotlinx.coroutines.launch

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar

/**
 * Also acts as the activity's back-press and touch hook, so the activity can close the bottom
 * drawer before leaving or when the user taps outside it.
 */
class SpiralDetailFragment : DataBindingFragment<FragmentSpiralDetailBinding>(),
        BackPressListener, SpiralDetailActivity.TouchHandler {

    /**
     * Selects which body views showBody turns on: the progress images while loading, the question,
     * or the full content. NONE leaves every view as it is.
     */
    enum class BodyContent {
        PROGRESS,
        QUESTION,
        CONTENT,
        NONE
    }

    /**
     * All injected fields are filled by component.inject in onCreate, so they can't be used before
     * onCreate runs.
     */
    @Inject
    lateinit var tagCenter: TagCenter

    @Inject
    lateinit var prefs: SettingsStore

    @Inject
    lateinit var retentionCenter: RetentionCenter

    @Inject
    lateinit var notebookCenter: NotebookCenter

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var toast: ToastPresenter

    companion object {
        private const val SPIRAL_ID = "spiralId"
        /**
         * The id goes into the arguments bundle so it survives recreation; onCreate reads it back
         * and falls back to 0 when it is missing.
         */
        fun newInstance(spiralId: Long): Fragment {
            val fragment = SpiralDetailFragment()
            val bundle = Bundle()
            bundle.putLong(SPIRAL_ID, spiralId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Copied from the arguments in onCreate and used for the actions that target this note by id.
     */
    private var spiralId: Long = 0

    /**
     * -1 means no grade has been chosen yet. The slider listener shows no snackbar while the value
     * is negative, and storeRetention sends max(value, 0), so -1 is stored as 0.
     */
    private var lastRetentionValue: Int = -1

    /**
     * Both players are created in onCreate and released in onDestroy. They are nullable because
     * MediaPlayer.create can return null, and playSound skips a null player.
     */
    private var badSound: MediaPlayer? = null
    private var goodSound: MediaPlayer? = null

    /**
     * Assigned in setupBottomSheetBehaviour. onBackPressed and tap dereference it with !!, so they
     * must only run after onViewCreated.
     */
    private var bottomSheet: BottomSheetBehavior<ViewGroup>? = null

    private lateinit var viewModel: SpiralDetailViewModel

    /**
     * True when the state shows the front side. It decides whether noteLoaded shows the question
     * with the reveal button, and which view the tutorial highlights.
     */
    private var showRecall: Boolean = false

    /**
     * Copied from state.isFlashcard. Only the CONTENT body shows the hide button, and only when
     * this is true.
     */
    private var enableHide = false

    override val layoutResId: Int = NoteLayoutIds.fragment_spiral_detail

    /**
     * Injection has to happen first, because the view model comes from the same component and is
     * built with the activity's maximum width.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appContext = requireActivity().applicationContext
        val component = (appContext as FeatureNoteComponentProvider)
                .featureNoteComponent()
        component.inject(this)
        viewModel = component
                .spiralDetailViewModel
                .create(requireActivity().getMaxWidth())
        spiralId = requireArguments().getLong(SPIRAL_ID, 0)

        goodSound = MediaPlayer.create(requireContext(), SoundRes.good)
        badSound = MediaPlayer.create(requireContext(), SoundRes.bad)
    }

    override fun onDestroy() {
        goodSound?.release()
        goodSound = null
        badSound?.release()
        badSound = null
        super.onDestroy()
    }

    /**
     * Asks for the note before collecting, so the first state that arrives already belongs to this
     * id. States are collected only while the view is resumed, and each one rebuilds the screen
     * through showNote.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.action(NoteAction.ShowNote(spiralId))
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.state.collect { noteState ->
                showNote(noteState)
            }
        }
        // Navigation and toast values are Event wrappers, and handle runs its block for each event
        // only once, so a new observer after rotation does not replay old dialogs or toasts.
        viewModel.navigation.observe(viewLifecycleOwner, Observer {
            it?.let { navigate(it) }
        })
        viewModel.toast.observe(viewLifecycleOwner, Observer {
            it.handle { event ->
                toast.consume(event)
            }
        })
        setupBottomSheetBehaviour()
        // Hiding flips back to the question layout on screen, then tells the view model to dismiss
        // the revealed side.
        binding.hideButton.setOnClickListener {
            showBody(BodyContent.QUESTION)
            viewModel.action(NoteAction.Dismiss)
        }
        binding.webView.setupForNotes()
    }

    /**
     * Only the Debug target exists. It asks before sending the debug content, and Skip simply
     * closes the dialog.
     */
    private fun navigate(event: Event<NoteTarget>) {
        event.handle { target ->
            when (target) {
                is NoteTarget.Debug -> {
                    MaterialDialog(requireContext()).apply {
                        title(text = context.getString(NoteStrings.note_debug_dialog_title))
                        message(text = context.getString(NoteStrings.note_debug_dialog_content))
                        positiveButton(text = "Send") {
                            viewModel.action(NoteAction.SendNoteDebug(target.content))
                        }
                        negativeButton(text = "Skip") {}
                        show()
                    }
                }
            }
        }
    }

    /**
     * Returns true, consuming the back press, only when the drawer was open and has just been
     * hidden. Otherwise the host handles back as usual.
     */
    override fun onBackPressed(): Boolean {
        if (bottomSheet!!.state != BottomSheetBehavior.STATE_HIDDEN) {
            bottomSheet!!.state = BottomSheetBehavior.STATE_HIDDEN
            return true
        }
        return false
    }

    /**
     * Front side shows the question with the reveal button and no grading controls. Any other side
     * shows the content with the grading controls chosen in preferences.
     */
    private fun noteLoaded() {
        if (showRecall) {
            showBody(BodyContent.QUESTION)
            showReveal(true)
        } else {
            showBody(BodyContent.CONTENT)
            showReveal(false)
        }
        showRetentionTutorialIfNeeded()
    }

    /**
     * Grades are mapped to a 0–5 scale: 0–3 plays the bad sound and 4–5 the good one. Nothing
     * plays when sounds are turned off in preferences.
     */
    private fun playSound(retention: Int) {
        if (!prefs.sounds) return
        when (NoteSourceType.toSm2Value(retention)) {
            // SM2 --> bad
            0, 1, 2, 3 -> {
                badSound?.let { SoundPlayer.play(it) }
            }
            // SM2 --> good
            4, 5 -> {
                goodSound?.let { SoundPlayer.play(it) }
            }
        }
    }

    /**
     * Hides every grading control, then shows one set: 2 shows the four fixed-percent buttons, 1
     * shows good/bad, 0 shows the slider and record button. Any other value, such as the -1 from
     * showReveal, leaves them all hidden.
     */
    private fun retentionButtonsVisibility(mode: Int) {
        binding.retentionButtonBad.visibility = View.INVISIBLE
        binding.retentionButtonGood.visibility = View.INVISIBLE

        binding.retentionButton0.visibility = View.INVISIBLE
        binding.retentionButton25.visibility = View.INVISIBLE
        binding.retentionButton75.visibility = View.INVISIBLE
        binding.retentionButton100.visibility = View.INVISIBLE

        binding.retentionSlider.visibility = View.INVISIBLE
        binding.buttonRecordRetention.visibility = View.INVISIBLE

        when (mode) {
            2 -> {
                binding.retentionButton0.visibility = View.VISIBLE
                binding.retentionButton25.visibility = View.VISIBLE
                binding.retentionButton75.visibility = View.VISIBLE
                binding.retentionButton100.visibility = View.VISIBLE
            }
            1 -> {
                binding.retentionButtonBad.visibility = View.VISIBLE
                binding.retentionButtonGood.visibility = View.VISIBLE
            }
            0 -> {
                binding.retentionSlider.visibility = View.VISIBLE
                binding.buttonRecordRetention.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Starts the slider at the note's stored retention, truncated to Int. Slider and record button
     * get the same scaled color, which the progress listener then keeps in step.
     */
    private fun setSliderFrom(note: GenericNote) {
        val startValue = note.noteRetention.toInt()
        binding.retentionSlider.progress = startValue
        binding.retentionSlider.adjustSliderColor(startValue.getScaledColor())
        binding.buttonRecordRetention.backgroundTintList = startValue.getScaledColor().colorList()
    }

    /**
     * The actions button switches only between hidden and expanded. Taps made while the sheet is
     * in any other state, such as dragging or collapsed, do nothing. The sheet starts hidden.
     */
    private fun setupBottomSheetBehaviour() {
        bottomSheet = BottomSheetBehavior.from(binding.bottomDrawer)
        binding.actionsButton.setOnClickListener {
            if (bottomSheet!!.state == BottomSheetBehavior.STATE_HIDDEN) {
                bottomSheet!!.state = BottomSheetBehavior.STATE_EXPANDED
            } else if (bottomSheet!!.state == BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheet!!.state = BottomSheetBehavior.STATE_HIDDEN
            }
        }
        bottomSheet!!.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * Start/stop label and icon follow noteStarted > 0, matching the branch in the menu listener.
     * The two external-service entries are shown only for notes from that source.
     */
    private fun setupBottomSheetButtonVisibility(note: GenericNote) {
        val item = binding.navigationView.menu.findItem(NoteIds.spacedStopStart)
        val drawableRes = if (note.noteStarted > 0) UiDrawables.v_stop else UiDrawables.v_start
        val textRes = if (note.noteStarted > 0)
            UiStrings.bottom_menu_stop_spaced_repetition else UiStrings.bottom_menu_start_spaced_repetition
        item.icon = ContextCompat.getDrawable(requireContext(), drawableRes)
        item.title = resources.getString(textRes)

        val type = note.noteObserverSource
        val menu = binding.navigationView.menu
        menu.findItem(NoteIds.evernote).isVisible = NoteSourceType.isEvernote(type)
        menu.findItem(NoteIds.notion).isVisible = NoteSourceType.isNotion(type)

        val priming = binding.navigationView.menu.findItem(NoteIds.primingPool)
        // disable all click handling on the checkbox itself
        priming?.actionView?.isEnabled = false
        (priming?.actionView as CheckBox).isChecked = note.hasPriming()
    }

    /**
     * Runs on every state, so each listener captures the newest note. Fixed buttons first set
     * lastRetentionValue (0, 25, 75 or 100; good = 100, bad = 0) and then store it.
     */
    private fun setupButtonListeners(note: GenericNote) {
        binding.reveal.setOnClickListener { viewModel.action(NoteAction.Back) }

        binding.buttonRecordRetention.setOnClickListener { storeRetention(note) }
        binding.retentionButton0.setOnClickListener {
            lastRetentionValue = 0
            storeRetention(note)
        }
        binding.retentionButton25.setOnClickListener {
            lastRetentionValue = 25
            storeRetention(note)
        }
        binding.retentionButton75.setOnClickListener {
            lastRetentionValue = 75
            storeRetention(note)
        }
        binding.retentionButton100.setOnClickListener {
            lastRetentionValue = 100
            storeRetention(note)
        }
        binding.retentionButtonGood.setOnClickListener {
            lastRetentionValue = 100
            storeRetention(note)

        }
        binding.retentionButtonBad.setOnClickListener {
            lastRetentionValue = 0
            storeRetention(note)
        }

        // Returns true for every item, so the selection is always treated as handled, including
        // ids with no branch.
        binding.navigationView.setNavigationItemSelectedListener {
            when (it.itemId) {
                NoteIds.ignoreReview -> {
                    val dialog = MaterialDialog(requireActivity())
                    // Index 1 is "Yes". The preselected index follows the note's current ignore
                    // flag, and the action sends i == 1 as the new flag.
                    dialog.listItemsSingleChoice(items = listOf("No", "Yes"),
                            initialSelection = if (note.hasIgnoreReview()) 1 else 0) { _, i, _ ->
                        viewModel.action(NoteAction.UpdateIgnore(note.noteId, i == 1))
                    }
                    dialog.show()
                }
                // Stopping asks for confirmation inside toggleSpacedRepetition, while starting
                // takes effect at once. The analytics event is logged before the user answers.
                NoteIds.spacedStopStart -> {
                    if (note.noteStarted > 0) {
                        toggleSpacedRepetition(note, false)
                        analytics.logEvent("note_button_stop")
                    } else {
                        toggleSpacedRepetition(note, true)
                        analytics.logEvent("note_button_start")
                    }
                }
                NoteIds.spacedPattern -> {
                    SpacedPatternDialog.showPatternSelectionDialog(requireContext(), note.notePatternId) {
                        viewModel.action(NoteAction.UpdatePattern(spiralId, it))
                    }
                }
                NoteIds.primingPreview -> {
                    analytics.logEvent("note_button_wallpaper")
                    requireContext().startActivity(PrimingPreviewActivity.newIntent(requireContext(), spiralId))
                }
                NoteIds.evernote -> {
                    showNoteInEvernote(note)
                    analytics.logEvent("note_button_evernote")
                }
                NoteIds.notion -> {
                    showNoteInNotion(note)
                }
                NoteIds.recallQuestion -> {
                    analytics.logEvent("note_button_recall")
                    showRecallDialog(note)
                }
                NoteIds.primingPool -> {
                    // The checkbox ignores clicks, so the new value comes from flipping its
                    // current state here. Non-premium users get the box reset to false and are
                    // sent to the premium screen, and the view model is not told.
                    val checkbox = (it.actionView as CheckBox)
                    val newValue = !checkbox.isChecked
                    checkbox.isChecked = newValue
                    if (prefs.isPremium) {
                        analytics.logEvent("note_priming")
                        (activity as NoteWallpaperActivity<*>).storeCurrentWallpaperIfNeededWithPermissionCheck()
                        viewModel.action(NoteAction.UpdatePriming(spiralId, newValue))
                    } else {
                        checkbox.isChecked = false
                        startActivity(PremiumActivity.newIntent(requireContext()))
                    }
                }
            }
            true
        }

        binding.buttonRecordRetention.setOnClickListener { storeRetention(note) }
        // A snackbar appears only when the new value falls in a different 0–5 group than the
        // previous value, and only after a grade has been set (lastRetentionValue >= 0). The first
        // move from -1 shows nothing but still records the value.
        binding.retentionSlider.setOnProgressChangeListener(object : DiscreteSeekBar.OnProgressChangeListener {
            override fun onProgressChanged(seekBar: DiscreteSeekBar, value: Int, fromUser: Boolean) {
                val toGroup = NoteSourceType.toSm2Value(lastRetentionValue)
                val toGroup2 = NoteSourceType.toSm2Value(value)
                if (toGroup != toGroup2) {
                    val snack = Snackbar.make(binding.retentionSlider, retentionCenter.getRetentionMessageFromGroup(toGroup2), Snackbar.LENGTH_SHORT)
                    snack.anchorView = binding.bottomBar
                    if (lastRetentionValue >= 0) {
                        snack.show()
                    }
                }
                binding.retentionSlider.adjustSliderColor(value.getScaledColor())
                binding.buttonRecordRetention.backgroundTintList = value.getScaledColor().colorList()
                lastRetentionValue = value
            }

            override fun onStartTrackingTouch(seekBar: DiscreteSeekBar) {}

            override fun onStopTrackingTouch(seekBar: DiscreteSeekBar) {}
        })
    }

    /**
     * Patterns are drawn only for non-adaptive notes. Adaptive notes hide the five pattern views
     * and show the last-review info instead, which takes the same place (INVISIBLE keeps its
     * space).
     */
    private fun setupPattern(note: GenericNote) {
        val patterns = listOf(binding.pattern0, binding.pattern1, binding.pattern2, binding.pattern3, binding.pattern4)
        val showPattern = !note.isAdaptive()
        patterns.forEach { it.visibility = if (showPattern) View.VISIBLE else View.GONE }
        binding.infoLastReview.visibility = if (showPattern) View.INVISIBLE else View.VISIBLE
        if (showPattern) {
            SpacedPatternDialog.setPatternVisual(requireContext(), patterns, note, NoteSourceType.getPattern(note.notePatternId))
        }
    }

    /**
     * Runs for every state with a note, whichever side is shown. The listeners set up here hold on
     * to the note passed in.
     */
    private fun setupSideAgnosticUI(note: GenericNote,
                                    tags: List<Tag2>) {
        binding.source.setIconFromSource(note)
        setupTopSection(note)

        setSliderFrom(note)
        setupPattern(note)
        setupBottomSheetButtonVisibility(note)
        setupButtonListeners(note)

        setupTags(tags)

    }

    /**
     * Missing tag preferences become empty strings before they go to the breadcrumb builder.
     */
    private fun setupTags(tags: List<Tag2>) {
        val roamTag = prefs.roamSrsTag ?: ""
        val spacedTag = prefs.markdownSpacedTag ?: ""
        val flashcardTag = prefs.markdownFlashcardTag ?: ""
        binding.breadcrumbsTags.from(tags, roamTag, spacedTag, flashcardTag)
    }

    /**
     * Runs as a coroutine on the view lifecycle scope, so it ends with the view. Each flag hides
     * its badge completely (GONE) when it is off.
     */
    private fun setupTopSection(note: GenericNote) = viewLifecycleOwner.lifecycleScope.launch {
        binding.ignore.visibility = if (note.hasIgnoreReview()) View.VISIBLE else View.GONE
        binding.priming.visibility = if (note.hasPriming()) View.VISIBLE else View.GONE
        binding.infoFlashcard.visibility = if (note.isFlashcard()) View.VISIBLE else View.GONE
        binding.question.visibility = if (note.noteRecall.isNotBlank()) View.VISIBLE else View.GONE
        binding.infoRetention.from(note)
        binding.infoNextReview.nextReviewFrom(note)
        binding.infoLastReview.lastReviewFrom(note)
    }

    /**
     * QUESTION always hides the hide button, and CONTENT shows it only when enableHide is set.
     * Call showBody with CONTENT after enableHide has its new value.
     */
    private fun showBody(content: BodyContent) {
        when (content) {
            BodyContent.PROGRESS -> {
                binding.progressImages.visibility = View.VISIBLE
                binding.bottomBar.visibility = View.GONE
                binding.webView.visibility = View.GONE
                binding.actionsButton.visibility = View.GONE
            }
            BodyContent.QUESTION -> {
                binding.bottomBar.visibility = View.VISIBLE
                binding.progressImages.visibility = View.GONE
                binding.hideButton.visibility = View.GONE
                binding.actionsButton.visibility = View.VISIBLE
                binding.webView.visibility = View.VISIBLE
            }
            BodyContent.CONTENT -> {
                binding.webView.visibility = View.VISIBLE
                binding.bottomBar.visibility = View.VISIBLE
                binding.progressImages.visibility = View.GONE
                binding.actionsButton.visibility = View.VISIBLE
                binding.hideButton.visibility = if (enableHide) View.VISIBLE else View.GONE
            }
            BodyContent.NONE -> {

            }
        }
    }

    /**
     * A state without a note changes nothing. The PROGRESS body stays up until content arrives.
     * enableHide and showRecall are set before noteLoaded, because noteLoaded and showBody read
     * them. The web view is loaded after the body is switched.
     */
    fun showNote(state: SpiralDetailViewModel.NoteState) {
        val note = state.note
        if (note != null) {
            showBody(BodyContent.PROGRESS)
            setupSideAgnosticUI(note, state.tags)

            enableHide = state.isFlashcard
            showRecall = state.side == NoteSide.Front

            val content = state.content
            if (content != null) {
                noteLoaded()
                binding.webView.loadNoteContent(content.content, content.source, analytics)
            }
        }
    }

    /**
     * The address is built from the shard and user id stored in preferences plus the note's
     * external id. No check is made that those values are present.
     */
    private fun showNoteInEvernote(note: GenericNote) {
        val browserIntent = Intent(Intent.ACTION_VIEW)
        browserIntent.data = Uri.parse(
                "https://www.evernote.com/shard/" + prefs.evernoteShard + "/nl/" + prefs.evernoteUserId + "/" + note.noteExternalId)
        startActivity(browserIntent)
    }

    /**
     * The page part is the last colon-separated piece of noteAttr with its dashes removed, and the
     * anchor is the external id without dashes. Example: attr "x:ab-cd" and id "12-34" give page
     * "abcd" and anchor "1234".
     */
    private fun showNoteInNotion(note: GenericNote) {
        val browserIntent = Intent(Intent.ACTION_VIEW)
        val book = note.noteAttr.split(":").lastOrNull()
        if (book != null) {
            val notionUuid = note.noteExternalId.replace("-", "")
            val notionUrl = "https://www.notion.so/${book.replace("-", "")}#$notionUuid"
            browserIntent.data = Uri.parse(notionUrl)
            startActivity(browserIntent)
        } else {
            toast.show("Couldn't figure out which Notion page \uD83E\uDD14")
        }
    }

    /**
     * An empty question is prefilled with a single space. The input callback runs on each edit and
     * turns the positive button back on. Saving sends the field text exactly as typed, with no
     * trimming.
     */
    private fun showRecallDialog(note: GenericNote) {
        MaterialDialog(requireActivity()).apply {
            icon(UiDrawables.icon_torrelia_color)
            title(text = getString(UiStrings.dialog_recall_title))
            message(text = getString(UiStrings.dialog_recall_message))
            input(prefill =
            if (note.noteRecall.isEmpty()) " " else note.noteRecall,
                    waitForPositiveButton = false,
                    callback = { dialog, _ ->
                        dialog.setActionButtonEnabled(WhichButton.POSITIVE, true)
                    })
            positiveButton(text = getString(UiStrings.dialog_reacall_save)) { dialog ->
                val question = dialog.getInputField().text.toString()
                viewModel.action(NoteAction.UpdateRecall(spiralId, question))
            }
            show()
        }
    }

    /**
     * The flag is saved before the highlight is shown, so the tutorial appears at most once, even
     * if it is closed early. It points at the reveal button on the front side, otherwise at the
     * central anchor.
     */
    private fun showRetentionTutorialIfNeeded() {
        if (!prefs.retentionTutorialShown) {
            prefs.retentionTutorialShown = true
            val target = if (showRecall) binding.reveal else binding.centralAnchor
            target!!.highlightFeature(
                    requireActivity(),
                    "How Much You Remember?",
                    "\uD83D\uDFE2 button means you did remember reasonably well. \n\uD83D\uDD34 means not much.\nThis will determine the next Review Date.",
                    true
            )
        }
    }

    /**
     * While the reveal button shows, every grading control stays hidden (mode -1). Once it is
     * gone, the controls follow the user's chosen interface.
     */
    private fun showReveal(show: Boolean) {
        binding.reveal.visibility = if (show) View.VISIBLE else View.GONE
        if (show) retentionButtonsVisibility(-1)
        else retentionButtonsVisibility(prefs.studyRetentionInterface)
    }

    /**
     * The sound uses the raw value, while the stored answer is clamped at 0. Recording with the
     * slider untouched therefore sends 0, not the note's previous retention.
     */
    private fun storeRetention(note: GenericNote) {
        playSound(lastRetentionValue)
        viewModel.action(NoteAction.AnswerNote(note.noteId, max(lastRetentionValue, 0)))
        val attr = mapOf("pattern" to note.notePatternId.toString())
        analytics.logEvent("note_retention_store", attr)
    }

    /**
     * Starting sends the update straight away, and the dialog that was built is never shown.
     * Stopping shows a confirm dialog, and only its positive button sends the update.
     */
    private fun toggleSpacedRepetition(note: GenericNote, start: Boolean) {
        val builder = AlertDialog.Builder(requireActivity())
        val dialog = builder.create()
        if (start) {
            viewModel.action(NoteAction.UpdateSpaced(note, start))
        } else {
            dialog.setTitle(getString(UiStrings.dialog_note_stop_title))
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(UiStrings.dialog_restart_yes)) { d, _ ->
                viewModel.action(NoteAction.UpdateSpaced(note, start))
                d.dismiss()
            }
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(UiStrings.dialog_restart_dismiss)) { d, _ -> d.dismiss() }
            dialog.show()
        }
    }

    /**
     * Only ACTION_DOWN counts, and only while the drawer is expanded. rawX/rawY are screen
     * coordinates, the same space as the global visible rect, so a press outside the drawer hides
     * it.
     */
    override fun tap(event: MotionEvent?) {
        // dismiss bottom drawer on tap outside of it
        if (event!!.action == MotionEvent.ACTION_DOWN) {
            if (bottomSheet!!.state == BottomSheetBehavior.STATE_EXPANDED) {
                val p = Rect()
                binding.bottomDrawer.getGlobalVisibleRect(p)
                if (!p.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    bottomSheet!!.state = BottomSheetBehavior.STATE_HIDDEN
                }
            }
        }
    }
}
