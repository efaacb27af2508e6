/*
 * Runs a review session. It builds ReviewViewModel from the intent extras, turns every tap into a
 * ReviewAction, and draws the NoteState, counter, toasts, debug requests and summary that the view
 * model publishes. state keeps the last shown NoteState and lastRetentionValue keeps the slider
 * value of the current card. The grade, skip and menu handlers read both fields, so a tap that
 * comes before the first note is drawn does nothing. The card views, the actions bottom sheet and
 * the summary panel share one layout, and showSummary hides whichever side is not in use.
 */
package com.melrolio.torrelia.features.review.presentation

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.dialog.SpacedPatternDialog
import app.resources.DrawableIds as UiDrawables
import app.resources.StringIds as UiStrings
import app.review.ReviewComponentProvider
import app.review.feedback.RatingDialogController
import app.util.NoteSourceType
import app.util.toSm2Value
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.melrolio.torrelia.core.center.NotebookCenter
import com.melrolio.torrelia.core.center.RetentionCenter
import com.melrolio.torrelia.core.center.TagCenter
import com.melrolio.torrelia.core.extensions.getScaledColor
import com.melrolio.torrelia.core.extensions.isEvernote
import com.melrolio.torrelia.core.note.NoteSide
import com.melrolio.torrelia.core.presentation.DataBindingActivity
import com.melrolio.torrelia.core.presentation.adjustSliderColor
import com.melrolio.torrelia.core.presentation.colorList
import com.melrolio.torrelia.core.presentation.from
import com.melrolio.torrelia.core.presentation.getMaxWidth
import com.melrolio.torrelia.core.presentation.loadNoteContent
import com.melrolio.torrelia.core.presentation.setIconFromSource
import com.melrolio.torrelia.core.presentation.setupForNotes
import com.melrolio.torrelia.data.SettingsStore
import com.melrolio.torrelia.data.model.GenericListItem.SpiralListItemType
import com.melrolio.torrelia.data.model.GenericNote
import com.melrolio.torrelia.domain.analytics.Analytics
import com.melrolio.torrelia.features.review.LayoutIds
import com.melrolio.torrelia.features.review.StringIds
import com.melrolio.torrelia.features.review.ViewIds
import com.melrolio.torrelia.features.review.databinding.ActivityReviewBinding
import com.melrolio.torrelia.features.toast.ToastPresenter
import javax.inject.Inject
import kotlin.math.max
import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar
import sounds.SoundRes
import util.SoundPlayer

/**
 * Review session: today's queue, the unreviewed cards or a deck, one card at a time, graded,
 * skipped or edited, then the summary with the rounds for the bad and the skipped cards.
 */
class ReviewActivity : DataBindingActivity<ActivityReviewBinding>() {

    /**
     * Each injected field is filled by component.inject in onCreate, before any view or listener
     * touches it.
     */
    @Inject lateinit var analytics: Analytics
    @Inject lateinit var feedbackCenter: RatingDialogController
    @Inject lateinit var notebookCenter: NotebookCenter
    @Inject lateinit var prefs: SettingsStore
    @Inject lateinit var retentionCenter: RetentionCenter
    @Inject lateinit var reviewOptions: ReviewOptions
    @Inject lateinit var tagCenter: TagCenter
    @Inject lateinit var toast: ToastPresenter

    private lateinit var viewModel: ReviewViewModel
    private lateinit var bottomSheet: BottomSheetBehavior<FrameLayout>
    /**
     * Last state that carried a note. It stays null until the first such state arrives, and while
     * it is null the handlers skip their action.
     */
    private var state: ReviewViewModel.NoteState? = null
    /**
     * -1 means the slider has not moved since the current card was drawn, because showNote resets
     * it. Skip and record send max(value, 0), so an untouched slider is sent as 0.
     */
    private var lastRetentionValue = -1
    /**
     * Both players are created in onCreate and released and set to null in onDestroy. answer only
     * plays one when it is not null.
     */
    private var goodSound: MediaPlayer? = null
    private var badSound: MediaPlayer? = null

    override fun layoutId(): Int = LayoutIds.activity_review

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = (applicationContext as ReviewComponentProvider).featureReviewComponent()
        component.inject(this)
        // The type defaults to TODAYS_QUEUE when the extra is missing. A name that is not a
        // ReviewType constant makes valueOf throw IllegalArgumentException.
        val type = ReviewType.valueOf(intent.getStringExtra(REVIEW_TYPE) ?: ReviewType.TODAYS_QUEUE.name)
        // The queue cap defaults to on when the extra is absent, so only an explicit false lifts
        // it.
        viewModel = component.reviewViewModel.create(getMaxWidth(), type, intent.getBooleanExtra(CAP_ENABLED, true))
        if (intent.getBooleanExtra(FROM_NOTIFICATION, false)) analytics.logEvent("review_from_notification")
        goodSound = MediaPlayer.create(this, SoundRes.good)
        badSound = MediaPlayer.create(this, SoundRes.bad)

        // The actions sheet starts hidden. The actions button toggles it, and the back key closes
        // it before it closes the screen.
        bottomSheet = BottomSheetBehavior.from(binding.bottomDrawer)
        bottomSheet.state = BottomSheetBehavior.STATE_HIDDEN
        binding.webView.setupForNotes()
        setupListeners()

        // launchWhenResumed suspends the collection while the activity is not resumed, so cards
        // are drawn only while the screen is in front.
        lifecycleScope.launchWhenResumed { viewModel.state.collect { showNote(it) } }
        viewModel.counterText.observe(this) { binding.cardCounterText.text = it }
        viewModel.toast.observe(this) { it.handle { event -> toast.consume(event) } }
        viewModel.navigation.observe(this) { it.handle { error -> showDebugDialog(error.content) } }
        viewModel.summaryData.observe(this) { showSummaryData(it) }
        viewModel.reviewComplete.observe(this) { showSummary(it) }

        // The first action depends on the session type: today's queue sends Reset, unreviewed
        // sends Pause, and a deck sends StartStudy. For StartStudy the guid and item type come
        // through as null when absent, and the minimum retention defaults to 100.
        viewModel.action(when (type) {
            ReviewType.TODAYS_QUEUE -> ReviewAction.Reset
            ReviewType.UNREVIEWED -> ReviewAction.Pause
            ReviewType.DECKS -> ReviewAction.StartStudy(intent.getStringExtra(GUID),
                intent.getStringExtra(ITEM_TYPE)?.let { SpiralListItemType.valueOf(it) },
                intent.getIntExtra(MIN_RETENTION, 100))
        })
    }

    private fun setupListeners() {
        // On the card, reveal sends Undo and hideButton sends Finish. The view model decides what
        // each action does to the side shown.
        binding.reveal.setOnClickListener { viewModel.action(ReviewAction.Undo) }
        binding.hideButton.setOnClickListener { viewModel.action(ReviewAction.Finish) }
        binding.skipButton.setOnClickListener {
            // Skip passes the card's id with the slider value, which is 0 if the slider was never
            // moved.
            state?.note?.let { viewModel.action(ReviewAction.Skip(it.noteId, max(lastRetentionValue, 0))) }
        }
        // Four-button mode sends 0, 25, 75 or 100, and the bad and good pair sends 0 or 100. All
        // six go through answer, like the slider's record button.
        listOf(binding.retentionButton0 to 0, binding.retentionButton25 to 25, binding.retentionButton75 to 75,
            binding.retentionButton100 to 100, binding.retentionButtonBad to 0, binding.retentionButtonGood to 100)
            .forEach { (button, value) -> button.setOnClickListener { answer(value) } }
        binding.buttonRecordRetention.setOnClickListener { answer(max(lastRetentionValue, 0)) }
        // Recolors the slider and the record button by the value on every move, and remembers the
        // value for record and skip.
        binding.retentionSlider.setOnProgressChangeListener(object : DiscreteSeekBar.OnProgressChangeListener {
            override fun onProgressChanged(seekBar: DiscreteSeekBar, value: Int, fromUser: Boolean) {
                binding.retentionSlider.adjustSliderColor(value.getScaledColor())
                binding.buttonRecordRetention.backgroundTintList = value.getScaledColor().colorList()
                lastRetentionValue = value
            }

            override fun onStartTrackingTouch(seekBar: DiscreteSeekBar) {}

            override fun onStopTrackingTouch(seekBar: DiscreteSeekBar) {}
        })
        binding.actionsButton.setOnClickListener {
            bottomSheet.state = if (bottomSheet.state == BottomSheetBehavior.STATE_HIDDEN)
                BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_HIDDEN
        }
        // Hides the sheet before running the item. Returning true marks the item as handled.
        binding.navigationView.setNavigationItemSelectedListener { item ->
            bottomSheet.state = BottomSheetBehavior.STATE_HIDDEN
            state?.note?.let { menuAction(item.itemId, it) }
            true
        }
        // The callback redraws the current card, so a grading interface or sound setting changed
        // in the sheet shows at once.
        binding.gear.setOnClickListener { reviewOptions.show(this) { state?.let { showNote(it) } } }
        // Retry runs again over the bad cards and Refresh over the skipped ones. showSummaryData
        // shows each button only when its count is above 0.
        binding.summaryButtonReviewRed.setOnClickListener { viewModel.action(ReviewAction.Retry) }
        binding.summaryButtonReviewGrey.setOnClickListener { viewModel.action(ReviewAction.Refresh) }
        binding.summaryDoneForNowButton.setOnClickListener { finish() }
        binding.summaryButtonAllDone.setOnClickListener { finish() }
    }

    /**
     * Plays a sound only when prefs.sounds is on. SM-2 grades 0 to 3 play the bad sound, 4 and 5
     * play the good one, and any other result plays nothing. Then the answer is logged and sent.
     */
    private fun answer(value: Int) {
        val note = state?.note ?: return
        if (prefs.sounds) {
            when (value.toSm2Value()) {
                0, 1, 2, 3 -> badSound
                4, 5 -> goodSound
                else -> null
            }?.let { SoundPlayer.play(it) }
        }
        analytics.logEvent("review_answer", mapOf("pattern" to note.notePatternId.toString()))
        viewModel.action(ReviewAction.Answer(note.noteId, value))
    }

    private fun menuAction(id: Int, note: GenericNote) {
        when (id) {
            // noteStarted <= 0 passes true, so the same item starts a stopped card and stops a
            // started one. showNote switches its icon and title to match.
            ViewIds.spacedStopStart -> viewModel.action(ReviewAction.UpdateSpaced(note, note.noteStarted <= 0))
            ViewIds.spacedPattern -> SpacedPatternDialog.showPatternSelectionDialog(this, note.notePatternId) {
                viewModel.action(ReviewAction.UpdatePattern(note.noteId, it))
            }
            // Sends the opposite of the card's current ignore flag, so the item toggles it.
            ViewIds.ignoreReview -> viewModel.action(ReviewAction.UpdateIgnore(note.noteId, !note.hasIgnoreReview()))
            ViewIds.recallQuestion -> MaterialDialog(this).show {
                title(text = getString(UiStrings.dialog_recall_title))
                message(text = getString(UiStrings.dialog_recall_message))
                input(prefill = note.noteRecall) { _, text ->
                    viewModel.action(ReviewAction.UpdateRecall(note.noteId, text.toString()))
                }
                positiveButton(text = getString(UiStrings.dialog_reacall_save))
            }
            ViewIds.delete -> MaterialDialog(this).show {
                title(text = getString(UiStrings.dialog_spiral_delete_title))
                message(text = getString(UiStrings.dialog_spiral_delete_message))
                positiveButton(text = getString(UiStrings.dialog_restart_yes)) { viewModel.action(ReviewAction.Dismiss) }
                negativeButton(text = getString(UiStrings.dialog_restart_dismiss))
            }
            // Builds the Evernote web link from the stored shard, user id and the note's external
            // id.
            ViewIds.evernote -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.evernote.com/shard/" +
                prefs.evernoteShard + "/nl/" + prefs.evernoteUserId + "/" + note.noteExternalId)))
            // The page id is the text after the last colon of noteAttr and the anchor is the
            // external id, both with dashes removed. For example, noteAttr "x:ab-cd" gives page
            // "abcd".
            ViewIds.notion -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.notion.so/" +
                note.noteAttr.split(":").last().replace("-", "") + "#" + note.noteExternalId.replace("-", ""))))
        }
    }

    /**
     * A state without a note is dropped and the previous card stays. Otherwise the breadcrumbs and
     * menu items are updated first, and then content decides between the spinner and the web view.
     */
    private fun showNote(noteState: ReviewViewModel.NoteState) {
        val note = noteState.note ?: return
        state = noteState
        binding.breadcrumbsIcon.setIconFromSource(note)
        binding.breadcrumbsTags.from(noteState.tags, prefs.roamSrsTag, prefs.markdownSpacedTag, prefs.markdownFlashcardTag)
        val menu = binding.navigationView.menu
        val started = note.noteStarted > 0
        menu.findItem(ViewIds.spacedStopStart).icon =
            ContextCompat.getDrawable(this, if (started) UiDrawables.v_stop else UiDrawables.v_start)
        menu.findItem(ViewIds.spacedStopStart).title = getString(
            if (started) UiStrings.bottom_menu_stop_spaced_repetition else UiStrings.bottom_menu_start_spaced_repetition)
        menu.findItem(ViewIds.evernote).isVisible = note.isEvernote()
        menu.findItem(ViewIds.notion).isVisible = NoteSourceType.isNotion(note.noteObserverSource)

        val content = noteState.content
        binding.progressImages.visibility = if (content == null) View.VISIBLE else View.GONE
        binding.webView.visibility = if (content == null) View.GONE else View.VISIBLE
        // While content is null only the progress indicator shows. The grading controls stay as
        // they were until a state with content arrives.
        if (content == null) return
        binding.webView.loadNoteContent(content.content, content.source, analytics)
        // The front of a flashcard waits for Reveal; the back shows the grading controls chosen in
        // the options, and Hide for flashcards.
        val front = noteState.side == NoteSide.Front
        binding.reveal.visibility = if (front) View.VISIBLE else View.GONE
        binding.hideButton.visibility = if (!front && noteState.isFlashcard) View.VISIBLE else View.GONE
        lastRetentionValue = -1
        // The slider starts at the stored retention, and a negative one (never reviewed) shows as
        // 0.
        binding.retentionSlider.progress = max(note.noteRetention.toInt(), 0)
        // Mode -1 on the front hides all three control groups. On the back, 0 shows the slider, 1
        // the good and bad pair, and 2 the four buttons; any other stored value hides all three.
        // INVISIBLE keeps the space each group takes.
        val mode = if (front) -1 else prefs.studyRetentionInterface
        listOf(binding.retentionButton0, binding.retentionButton25, binding.retentionButton75, binding.retentionButton100)
            .forEach { it.visibility = if (mode == 2) View.VISIBLE else View.INVISIBLE }
        listOf(binding.retentionButtonBad, binding.retentionButtonGood)
            .forEach { it.visibility = if (mode == 1) View.VISIBLE else View.INVISIBLE }
        listOf(binding.retentionSlider, binding.buttonRecordRetention)
            .forEach { it.visibility = if (mode == 0) View.VISIBLE else View.INVISIBLE }
    }

    /**
     * complete swaps the card views for the summary. Each time the summary opens, the feedback
     * counter goes up and the rating sheet may show, and its answer is sent on as SendFeedback.
     */
    private fun showSummary(complete: Boolean) {
        binding.summary.visibility = if (complete) View.VISIBLE else View.GONE
        listOf(binding.noteTitleContainer, binding.scrollView, binding.bottomBar, binding.actionsButton, binding.skipButton)
            .forEach { it.visibility = if (complete) View.GONE else View.VISIBLE }
        if (!complete) return
        binding.hideButton.visibility = View.GONE
        bottomSheet.state = BottomSheetBehavior.STATE_HIDDEN
        feedbackCenter.increaseFeedbackTriggerCounter()
        if (feedbackCenter.shouldShowFeedbackFlow()) {
            feedbackCenter.showRatingBottomSheet(this) { message, email ->
                viewModel.action(ReviewAction.SendFeedback(message, email))
            }
        }
    }

    /**
     * left is bad plus skipped. For example, bad 2 and skipped 1 show both retry buttons and "done
     * for now". Bad 0 and skipped 0 show only "all done".
     */
    private fun showSummaryData(summary: ReviewSummary) {
        binding.cacheStateText.text = "${summary.retention}%"
        binding.summarySkip.text = summary.skipped.toString()
        binding.summary50Less.text = summary.bad.toString()
        binding.summary50More.text = summary.good.toString()
        val left = summary.bad + summary.skipped
        binding.summaryButtonReviewRed.visibility = if (summary.bad > 0) View.VISIBLE else View.GONE
        binding.summaryButtonReviewGrey.visibility = if (summary.skipped > 0) View.VISIBLE else View.GONE
        binding.summaryDoneForNowButton.visibility = if (left > 0) View.VISIBLE else View.GONE
        binding.summaryButtonAllDone.visibility = if (left > 0) View.GONE else View.VISIBLE
    }

    /**
     * Send passes the debug content to the view model. Skip only closes the dialog.
     */
    private fun showDebugDialog(content: String) {
        MaterialDialog(this).show {
            title(text = getString(StringIds.review_debug_dialog_title))
            message(text = getString(StringIds.review_debug_dialog_content))
            positiveButton(text = "Send") { viewModel.action(ReviewAction.SendNoteDebug(content)) }
            negativeButton(text = "Skip")
        }
    }

    /**
     * Releases both players before super.onDestroy and clears the fields, so nothing plays after
     * destruction.
     */
    override fun onDestroy() {
        goodSound?.release()
        goodSound = null
        badSound?.release()
        badSound = null
        super.onDestroy()
    }

    /**
     * While the actions sheet is open, back only hides it. The next back closes the screen.
     */
    override fun onBackPressed() {
        if (bottomSheet.state != BottomSheetBehavior.STATE_HIDDEN) {
            bottomSheet.state = BottomSheetBehavior.STATE_HIDDEN
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        /**
         * Intent extra keys. Each factory below writes them and onCreate reads them.
         */
        private const val REVIEW_TYPE = "reviewType"
        private const val CAP_ENABLED = "capEnabled"
        private const val FROM_NOTIFICATION = "fromNotification"
        private const val GUID = "guid"
        private const val ITEM_TYPE = "itemType"
        private const val MIN_RETENTION = "minRetention"

        /**
         * capEnabled keeps today's queue to the queue limit; fromNotification marks the start from
         * the daily queue notification.
         */
        fun newTodaysQueueIntent(context: Context, capEnabled: Boolean, fromNotification: Boolean = false): Intent =
            Intent(context, ReviewActivity::class.java)
                .putExtra(REVIEW_TYPE, ReviewType.TODAYS_QUEUE.name)
                .putExtra(CAP_ENABLED, capEnabled)
                .putExtra(FROM_NOTIFICATION, fromNotification)

        /**
         * No cap or notification extra is set, so onCreate reads the cap as true and the
         * notification flag as false.
         */
        fun newUnreviewedIntent(context: Context): Intent =
            Intent(context, ReviewActivity::class.java).putExtra(REVIEW_TYPE, ReviewType.UNREVIEWED.name)

        /**
         * The item type travels by name and is rebuilt in onCreate with
         * SpiralListItemType.valueOf.
         */
        fun newDecksIntent(context: Context, guid: String, type: SpiralListItemType, minRetention: Int): Intent =
            Intent(context, ReviewActivity::class.java)
                .putExtra(REVIEW_TYPE, ReviewType.DECKS.name)
                .putExtra(GUID, guid)
                .putExtra(ITEM_TYPE, type.name)
                .putExtra(MIN_RETENTION, minRetention)
    }
}
