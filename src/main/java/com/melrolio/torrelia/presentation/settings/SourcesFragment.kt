/*
 * Builds the settings screen for the app's note sources and keeps its summaries, titles, icons and
 * switch states in step with SettingsStore and the connection managers. onCreatePreferences
 * inflates the preferences, injects dependencies, takes the activity's MainActivityViewModel and
 * starts a one-second timer that refreshes the last-sync summaries. onViewCreated finds each
 * preference by its string-resource key and attaches a click handler. A handler either opens a
 * dialog that writes to SettingsStore, calls the fragment's SourcesViewModel or the activity's
 * MainActivityViewModel, or calls a picker on MainActivity. The host activity must be
 * MainActivity, because the code casts to it throughout.
 */
package com.melrolio.torrelia.presentation.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.setActionButtonEnabled
import com.afollestad.materialdialogs.input.getInputField
import com.afollestad.materialdialogs.input.input
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.melrolio.torrelia.DrawableIds
import com.melrolio.torrelia.StringIds
import com.melrolio.torrelia.XmlIds
import com.melrolio.torrelia.core.sources.OneNoteConnectionManager
import com.melrolio.torrelia.data.SettingsStore
import com.melrolio.torrelia.data.source.EvernoteConnectionManager
import com.melrolio.torrelia.di.FragmentSupplier
import com.melrolio.torrelia.di.getAppInjector
import androidx.fragment.app.viewModels
import com.melrolio.torrelia.domain.analytics.Analytics
import com.melrolio.torrelia.domain.sync.SyncState
import com.melrolio.torrelia.domain.usecase.notion.NotionSync
import com.melrolio.torrelia.features.notion_selector.presentation.RenvoZoActivity
import com.melrolio.torrelia.features.toast.ToastPresenter
import com.melrolio.torrelia.presentation.MainActivity
import com.melrolio.torrelia.presentation.MainActivityViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch

import net.danlew.android.joda.DateUtils

import org.joda.time.DateTime

import app.resources.DrawableIds as SharedDrawableIds
import app.resources.StringIds as SharedStringIds

class SourcesFragment : PreferenceFragmentCompat() {
    /**
     * Created lazily on first access through ViewModelFactory built with this fragment, and scoped
     * to the fragment rather than to the activity.
     */
    private val viewModel: SourcesViewModel by viewModels {
        ViewModelFactory(this)
    }
    /**
     * Assigned in onCreatePreferences, which runs before onViewCreated and onDestroyView. Both of
     * those read it, so moving the assignment later would make them throw on an uninitialized
     * lateinit.
     */
    private lateinit var mainActivityViewModel: MainActivityViewModel
    @Inject lateinit var toast: ToastPresenter
    @Inject lateinit var evernoteSource: EvernoteConnectionManager
    @Inject lateinit var onenoteSource: OneNoteConnectionManager
    @Inject lateinit var notionSync: NotionSync
    @Inject lateinit var prefs: SettingsStore
    @Inject lateinit var analytics: Analytics

    /**
     * A timestamp of 0 means no sync has happened yet and shows the not-done string. Any other
     * value is read as epoch milliseconds and turned into a relative phrase. For example, a sync
     * ninety seconds ago reads as roughly a minute ago rather than as a clock time.
     */
    private fun getLastSyncSummary(timestamp: Long) =
        if (timestamp == 0L) getString(StringIds.settings_sync_not_done)
        else DateUtils.getRelativeTimeSpanString(activity, DateTime(timestamp))

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Inflation comes first because every findPreference lookup in this class, including the
        // timer's first run, needs the preferences to exist.
        setPreferencesFromResource(XmlIds.sources, rootKey)
        (activity as MainActivity).getAppInjector().inject(this)
        val activity: MainActivity = requireActivity() as MainActivity
        mainActivityViewModel = activity.viewModel
        // The coroutine runs in the fragment's lifecycleScope, so it is cancelled when the
        // fragment is destroyed, not when its view is. With a zero delay the first update can run
        // at once. Because the summaries are relative times, this repeat every 1000 ms keeps text
        // like a minute ago current.
        startCoroutineTimer(0, 1000) {
            updateSyncSummaries()
        }
    }

    // Waits delayMillis, then runs action once, or every repeatMillis when that is positive.
    private fun startCoroutineTimer(delayMillis: Long = 0, repeatMillis: Long = 0, action: () -> Unit) = lifecycleScope.launch {
        kotlinx.coroutines.delay(delayMillis)
        // A positive repeatMillis loops until the coroutine is cancelled. Zero or a negative value
        // runs the action a single time after the delay.
        if (repeatMillis > 0) {
            while (true) {
                action()
                kotlinx.coroutines.delay(repeatMillis)
            }
        } else {
            action()
        }
    }

    /**
     * Kept as one field so that the same instance registered on syncState in onViewCreated can be
     * removed again in onDestroyView.
     */
    private val syncObserver = Observer<SyncState> {
        updateSyncSummaries()
    }

    override fun onDestroyView() {
        // Removes the observer before the view goes away, so that sync-state changes stop touching
        // preferences that belong to the old view.
        mainActivityViewModel.syncState.removeObserver(syncObserver)
        super.onDestroyView()
    }

    private fun updateMarkdownTagSummary() {
        // Both summaries show the stored tag with a leading hash. A stored value of flashcard, for
        // instance, is shown as #flashcard. The tag dialogs reject input that contains a hash, so
        // the stored tag never carries its own.
        val flashcardTagPref = findPreference<Preference>(getString(StringIds.preference_markdown_tag_flashcard))!!
        flashcardTagPref.summary = "#" + prefs.markdownFlashcardTag
        val spacedTagPref = findPreference<Preference>(getString(StringIds.preference_markdown_tag_spaced))!!
        spacedTagPref.summary = "#" + prefs.markdownSpacedTag
    }

    private fun updateMarkdownTruthSummary() {
        val truthPref = findPreference<Preference>(getString(StringIds.preference_markdown_truth))!!
        // Maps the stored truth mode to a label. The three known values 0, 1 and 2 get text, and
        // any other number leaves the summary empty.
        truthPref.summary = when (prefs.markdownSourceTruth) {
            0 -> "None, never delete"
            1 -> "Sync Folder, excluding Imported"
            2 -> "Sync Folder, including Imported"
            else -> ""
        }
    }

    private fun updateOneLinerSeparatorSummary() {
        val separatorPref = findPreference<Preference>(getString(StringIds.preference_markdown_oneline_separator))!!
        // Only 0 counts as the single-colon form, and every other stored value is shown as the
        // double-colon form.
        separatorPref.summary = if (prefs.markdownOneLineSeparator == 0)
            "Single Color :"
        else
            "Double Colon ::"
    }

    /**
     * Sets the debug premium switch's checked state and its summary from prefs.isPremium, so that
     * the displayed state follows the stored flag.
     */
    private fun updatePremiumSwitch() {
        val premiumPref = findPreference<SwitchPreference>(getString(StringIds.preference_premium_debug))!!
        if (prefs.isPremium) {
            premiumPref.isChecked = true
            premiumPref.setSummary(StringIds.settings_premium_enabled)
        } else {
            premiumPref.isChecked = false
            premiumPref.setSummary(StringIds.settings_premium_disabled)
        }
    }

    /**
     * preferenceId must be the resource id of a string whose value is the key of a
     * SwitchPreference in the inflated screen; otherwise the !! throws. Passing the stored flag as
     * switch keeps the check mark and the on/off summary in agreement.
     */
    private fun updateSwitch(preferenceId: Int, switch: Boolean) {
        val pref = findPreference<SwitchPreference>(getString(preferenceId))!!
        if (switch) {
            pref.isChecked = true
            pref.setSummary(StringIds.settings_title_on)
        } else {
            pref.isChecked = false
            pref.setSummary(StringIds.settings_title_off)
        }
    }

    /**
     * Called by the timer, by syncObserver and once at the end of onViewCreated. Each of the three
     * sync preferences reads its own last-sync timestamp from prefs.
     */
    private fun updateSyncSummaries() {
        val syncPref = findPreference<Preference>(getString(StringIds.preference_sync))!!
        syncPref.summary = getLastSyncSummary(prefs.evernoteLastSyncTime)

        val notionSyncPref = findPreference<Preference>(getString(StringIds.preference_notion_sync))!!
        notionSyncPref.summary = getLastSyncSummary(prefs.notionLastSyncTime)

        val syncOnenotePref = findPreference<Preference>(getString(StringIds.preference_sync_onenote))!!
        syncOnenotePref.summary = getLastSyncSummary(prefs.onenoteLastSyncTime)
    }

    private var debugPrefsNotAdded = true

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(false)
        (activity as AppCompatActivity).supportActionBar?.setDisplayShowHomeEnabled(false)

        // Each lookup uses !!, so any key that is missing from the inflated XML crashes here when
        // the view is created. Inside this method, notionSync names the preference found here and
        // not the injected NotionSync field.
        val connectEvernote = findPreference<Preference>(getString(StringIds.preference_connect_evernote))!!
        val connectOnenote = findPreference<Preference>(getString(StringIds.preference_connect_onenote))!!
        val connectKindle = findPreference<Preference>(getString(StringIds.preference_connect_kindle))!!
        val connectRoam = findPreference<Preference>(getString(StringIds.preference_connect_roam))!!
        val connectNotion = findPreference<Preference>(getString(StringIds.preference_connect_notion))!!
        val notionDatabase = findPreference<Preference>(getString(StringIds.preference_notion_database))!!
        val notionPage = findPreference<Preference>(getString(StringIds.preference_notion_page))!!
        val notionSync = findPreference<Preference>(getString(StringIds.preference_notion_sync))!!
        val connectMarkdown = findPreference<Preference>(getString(StringIds.preference_connect_markdown))!!
        val connectMarkdownFile = findPreference<Preference>(getString(StringIds.preference_connect_markdown_file))!!
        val observeMarkdown = findPreference<Preference>(getString(StringIds.preference_observe_markdown))!!
        val syncMarkdown = findPreference<Preference>(getString(StringIds.preference_sync_markdown))!!
        val markdownTagsFlashcard = findPreference<Preference>(getString(StringIds.preference_markdown_tag_flashcard))!!
        val markdownTagsSpaced = findPreference<Preference>(getString(StringIds.preference_markdown_tag_spaced))!!
        val markdownOneLineSeparator = findPreference<Preference>(getString(StringIds.preference_markdown_oneline_separator))!!
        val markdownTruth = findPreference<Preference>(getString(StringIds.preference_markdown_truth))!!
        val markdownIgnoreEmoji = findPreference<Preference>(getString(StringIds.preference_markdown_ignore_emoji))!!

        // Collection is tied to the view lifecycle, so it stops in onDestroyView and starts again
        // with each new view. Every settings change repaints the observe summary.
        viewLifecycleOwner.lifecycleScope.launch {
            prefs.prefsChanged.collect(MarkdownFolderCollector(this@SourcesFragment, observeMarkdown))
        }

        // Each connection change replaces the click listener. While connected, a click logs out
        // through the view model; otherwise a click starts the connect flow. The title, summary
        // and coloured or grey icon change along with the listener.
        evernoteSource.evernoteConnected.observe(
            viewLifecycleOwner,
            Observer { connected ->
                if (connected) {
                    connectEvernote.summary = getString(StringIds.settings_evernote_connected)
                    connectEvernote.title = getString(StringIds.settings_disconnect)
                    connectEvernote.icon = ContextCompat.getDrawable(
                        requireActivity().applicationContext,
                        SharedDrawableIds.icon_evernote
                    )
                    connectEvernote.setOnPreferenceClickListener {
                        // The activity?.let guard skips the action when the fragment is no longer
                        // attached. Without it, requireActivity would throw.
                        activity?.let {
                            viewModel.logout()
                        }
                        return@setOnPreferenceClickListener true
                    }
                } else {
                    connectEvernote.setOnPreferenceClickListener {
                        activity?.let {
                            viewModel.connectEvernote(requireActivity())
                        }
                        return@setOnPreferenceClickListener true
                    }
                    connectEvernote.summary = getString(StringIds.settings_evernote_not_connected)
                    connectEvernote.title = getString(StringIds.settings_evernote_connect)
                    connectEvernote.icon = ContextCompat.getDrawable(
                        requireActivity().applicationContext,
                        SharedDrawableIds.icon_evernote_grey
                    )
                }
            }
        )
        // Only the icon, title and summary follow the connection state here. The click listener
        // set further down stays the same in both states.
        onenoteSource.onenoteConnected.observe(
            viewLifecycleOwner,
            Observer { connected ->
                if (connected) {
                    connectOnenote.icon = ContextCompat.getDrawable(
                        requireActivity().applicationContext,
                        DrawableIds.preference_onenote
                    )
                    connectOnenote.summary = getString(StringIds.settings_evernote_connected)
                    connectOnenote.title = getString(StringIds.settings_disconnect)
                } else {
                    connectOnenote.icon = ContextCompat.getDrawable(
                        requireActivity().applicationContext,
                        DrawableIds.preference_onenote_gray
                    )
                    connectOnenote.summary = getString(StringIds.settings_evernote_not_connected)
                    connectOnenote.title = getString(StringIds.settings_onenote_connect)
                }
            }
        )

        // Disables the preference while a login is running, so that repeated taps cannot start a
        // second login.
        this.mainActivityViewModel.onenoteLoginInProgress.observe(
            viewLifecycleOwner,
            Observer { inProgress ->
                connectOnenote.isEnabled = !inProgress
            }
        )

        connectOnenote.setOnPreferenceClickListener {
            this.mainActivityViewModel.connectOneNote(requireActivity())
            true
        }

        connectKindle.setOnPreferenceClickListener {
            analytics.logEvent("settings_button_kindle")
            activity?.let {
                (activity as MainActivity).showKindleFilePicker()
            }
            return@setOnPreferenceClickListener true
        }

        connectRoam.setOnPreferenceClickListener {
            analytics.logEvent("settings_button_roam")
            activity?.let {
                (activity as MainActivity).showRoamFilePicker()
            }
            return@setOnPreferenceClickListener true
        }

        notionDatabase.setOnPreferenceClickListener {
            // Opens RenvoZoActivity through its database-intent factory. The page preference below
            // uses the pages-intent factory of the same activity instead.
            activity?.startActivity(RenvoZoActivity.newDatabaseIntent(requireContext()))
            return@setOnPreferenceClickListener true
        }

        notionPage.setOnPreferenceClickListener {
            activity?.startActivity(RenvoZoActivity.newPagesIntent(requireContext()))
            return@setOnPreferenceClickListener true
        }

        connectNotion.setOnPreferenceClickListener {
            MaterialDialog(requireContext()).show {
                icon(SharedDrawableIds.icon_notion)
                title(text = context.getString(SharedStringIds.dialog_title_notion_token))
                // The html block handles taps on the link inside the message by opening the same
                // address in a viewer activity.
                message(text = "See our <a href=\"https://app.example/notion-setup\">Tutorial</a> on generating Notion Token with a few taps") {
                    html {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse("https://app.example/notion-setup")
                        context.startActivity(intent)
                    }
                    lineSpacing(1.4f)
                }
                // With waitForPositiveButton false, the callback runs on every text change.
                // Turning the positive button back on each time keeps Save available whatever the
                // field holds.
                input(
                    waitForPositiveButton = false,
                    prefill = prefs.notionToken,
                    callback = { dialog, _ ->
                        dialog.setActionButtonEnabled(
                            WhichButton.POSITIVE,
                            true
                        )
                    }
                )
                positiveButton(text = context.getString(SharedStringIds.dialog_reacall_save)) { dialog ->
                    val srstag = dialog.getInputField().text.toString().trim()
                    prefs.notionToken = srstag
                }
            }
            return@setOnPreferenceClickListener true
        }

        notionSync.setOnPreferenceClickListener {
            this.mainActivityViewModel.syncNotion()
            return@setOnPreferenceClickListener true
        }

        observeMarkdown.setOnPreferenceClickListener { preference ->
            val options = arrayOf<CharSequence>("Choose Folder", "Clear Selection")
            val builder = AlertDialog.Builder(requireContext())
            builder.setItems(options) { dialog, option ->
                when (option) {
                    0 -> {
                        activity?.let {
                            (activity as MainActivity).showMarkdownObservePicker()
                        }
                    }
                    1 -> {
                        prefs.markdownObserveFolder = ""
                    }
                }
            }
            builder.show()
            return@setOnPreferenceClickListener true
        }

        connectMarkdown.setOnPreferenceClickListener {
            analytics.logEvent("settings_button_markdown")
            activity?.let {
                (activity as MainActivity).showMarkdownFolderPicker()
            }
            return@setOnPreferenceClickListener true
        }

        connectMarkdownFile.setOnPreferenceClickListener {
            analytics.logEvent("settings_button_markdown_files")
            activity?.let {
                (activity as MainActivity).showMarkdownFilePicker.launch(arrayOf("*/*"))
            }
            return@setOnPreferenceClickListener true
        }

        syncMarkdown.setOnPreferenceClickListener {
            activity?.let {
                (activity as MainActivity).syncObservedFolder()
            }
            return@setOnPreferenceClickListener true
        }

        // Works like the token dialog, but a tag that is empty after trimming is replaced with
        // spaced before it is stored.
        val srstagRoam = findPreference<Preference>(getString(StringIds.preference_srstag_roam)) !!
        srstagRoam.setOnPreferenceClickListener {
            MaterialDialog(requireContext()).show {
                icon(SharedDrawableIds.icon_roam)
                title(text = context.getString(SharedStringIds.dialog_title_roam_srstag))
                message(text = context.getString(SharedStringIds.dialog_roam_message))
                input(
                    waitForPositiveButton = false,
                    prefill = prefs.roamSrsTag,
                    callback = { dialog, _ ->
                        dialog.setActionButtonEnabled(
                            WhichButton.POSITIVE,
                            true
                        )
                    }
                )
                positiveButton(text = context.getString(SharedStringIds.dialog_reacall_save)) { dialog ->
                    val srstag = dialog.getInputField().text.toString().trim()
                    prefs.roamSrsTag = srstag.takeIf { it.isNotEmpty() } ?: "spaced"
                }
            }
            analytics.logEvent("settings_button_roam_srstag")
            return@setOnPreferenceClickListener true
        }

        markdownTagsFlashcard.setOnPreferenceClickListener {
            MaterialDialog(requireContext()).show {
                icon(SharedDrawableIds.icon_markdown)
                title(text = context.getString(SharedStringIds.dialog_title_markdown_flashcardtag))
                message(text = context.getString(SharedStringIds.dialog_markdown_flashcard_message))
                input(
                    waitForPositiveButton = false,
                    prefill = prefs.markdownFlashcardTag,
                    callback = { dialog, _ ->
                        dialog.setActionButtonEnabled(
                            WhichButton.POSITIVE,
                            true
                        )
                    }
                )
                positiveButton(text = context.getString(SharedStringIds.dialog_reacall_save)) { dialog ->
                    val srstag = dialog.getInputField().text.toString().trim()
                    // The checks run in order. Input containing a hash or a comma is rejected
                    // first. Then input equal to the current spaced tag is rejected; this
                    // comparison is case-sensitive, so Spaced and spaced count as different. Only
                    // then is the value saved, with an empty result becoming flashcard. For
                    // example, the input #cards trims to #cards and is refused with a toast.
                    if (srstag.contains("#") || srstag.contains(",")) {
                        toast.show("# and commas are not allowed", Toast.LENGTH_LONG)
                    } else {
                        if (srstag == prefs.markdownSpacedTag) {
                            toast.show("Spaced Repetition Tag and Flashcard Tag cannot be the same", Toast.LENGTH_LONG)
                        } else {
                            prefs.markdownFlashcardTag = srstag.takeIf { it.isNotEmpty() } ?: "flashcard"
                        }
                    }
                    // Runs on every branch, so after a rejected input the summary shows the stored
                    // tag, not the typed one.
                    updateMarkdownTagSummary()
                }
            }
            return@setOnPreferenceClickListener true
        }

        markdownTagsSpaced.setOnPreferenceClickListener {
            MaterialDialog(requireContext()).show {
                icon(SharedDrawableIds.icon_markdown)
                title(text = context.getString(SharedStringIds.dialog_title_markdown_srstag))
                message(text = context.getString(SharedStringIds.dialog_markdown_srs_message))
                input(
                    waitForPositiveButton = false,
                    prefill = prefs.markdownSpacedTag,
                    callback = { dialog, _ ->
                        dialog.setActionButtonEnabled(
                            WhichButton.POSITIVE,
                            true
                        )
                    }
                )
                positiveButton(text = context.getString(SharedStringIds.dialog_reacall_save)) { dialog ->
                    val srstag = dialog.getInputField().text.toString().trim()
                    // Mirrors the flashcard-tag rules with the roles swapped. The input is checked
                    // against the stored flashcard tag, and an empty result defaults to spaced.
                    if (srstag.contains("#") || srstag.contains(",")) {
                        toast.show("# and commas are not allowed", Toast.LENGTH_LONG)
                    } else {
                        if (srstag == prefs.markdownFlashcardTag) {
                            toast.show("Spaced Repetition Tag and Flashcard Tag cannot be the same", Toast.LENGTH_LONG)
                        } else {
                            prefs.markdownSpacedTag = srstag.takeIf { it.isNotEmpty() } ?: "spaced"
                        }
                    }
                    updateMarkdownTagSummary()
                }
            }
            return@setOnPreferenceClickListener true
        }

        markdownOneLineSeparator.setOnPreferenceClickListener {
            // Each pair holds a stored value and its label. Because each value equals its list
            // position, the chosen index can be stored directly.
            val values = listOf(
                0 to ": Single Colon",
                1 to ":: Double Colon"
            )
            MaterialDialog(requireContext()).show {
                title(text = "Choose One Line Flashcard Separator")
                message(text = "<a href=\"https://app.example/23a5409a9df54e1f9708d34147f9075e\">Learn More</a>") {
                    html {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse("https://app.example/23a5409a9df54e1f9708d34147f9075e")
                        context.startActivity(intent)
                    }
                    lineSpacing(1.4f)
                }
                listItemsSingleChoice(
                    items = values.map { it.second },
                    initialSelection = values.map { it.first }.indexOf(prefs.markdownOneLineSeparator)
                ) { _, index, _ ->
                    prefs.markdownOneLineSeparator = index
                    updateOneLinerSeparatorSummary()
                }
            }
            return@setOnPreferenceClickListener true
        }

        // Same pattern as the separator dialog. The values 0, 1 and 2 sit at matching positions,
        // so the selected index is stored as the truth mode.
        markdownTruth.setOnPreferenceClickListener {
            val values = listOf(
                0 to "None, never delete",
                1 to "Sync Folder, excluding Imported",
                2 to "Sync Folder"
            )
            MaterialDialog(requireContext()).show {
                title(text = "Single Source of Truth")
                message(text = "<a href=\"https://app.example/2b40c72905ee4e5aa2faf6db3c41c400\">Learn More</a>") {
                    html {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse("https://app.example/2b40c72905ee4e5aa2faf6db3c41c400")
                        context.startActivity(intent)
                    }
                    lineSpacing(1.4f)
                }
                listItemsSingleChoice(
                    items = values.map { it.second },
                    initialSelection = values.map { it.first }.indexOf(prefs.markdownSourceTruth)
                ) { _, index, _ ->
                    prefs.markdownSourceTruth = index
                    updateMarkdownTruthSummary()
                }
            }
            return@setOnPreferenceClickListener true
        }

        val howto = findPreference<Preference>(getString(StringIds.preference_howto)) !!
        howto.setOnPreferenceClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://app.example/howto")
            startActivity(intent)
            analytics.logEvent("settings_button_howto")
            return@setOnPreferenceClickListener true
        }

        markdownIgnoreEmoji.setOnPreferenceClickListener {
            // The flag is flipped and written before the toast check, so the toast appears only
            // when ignoring has just been turned on.
            prefs.markdownIgnoreEmoji = !prefs.markdownIgnoreEmoji
            if (prefs.markdownIgnoreEmoji) {
                toast.show("During the sync, Emoji Cards will be ignored")
            }
            // Setting the switch from the stored flag after the click means the saved value, not
            // the widget's own toggle, decides what is shown.
            updateSwitch(StringIds.preference_markdown_ignore_emoji, prefs.markdownIgnoreEmoji)
            return@setOnPreferenceClickListener true
        }
        // Brings the switch in line with the stored value for every newly created view, before the
        // user can touch it.
        updateSwitch(StringIds.preference_markdown_ignore_emoji, prefs.markdownIgnoreEmoji)

        val ignoreHighlights = findPreference<SwitchPreference>(getString(StringIds.preference_ignore_highlights))!!
        ignoreHighlights.setOnPreferenceClickListener {
            // The view model is expected to update isIgnoreHighlights. The next lines read it back
            // straight away, so the toast and the switch are correct only if the view model has
            // written the new value by then.
            viewModel.ignoreClicked()
            if (prefs.isIgnoreHighlights) {
                toast.show("Note highlights will be ignored when importing note")
            }
            updateSwitch(StringIds.preference_ignore_highlights, prefs.isIgnoreHighlights)
            return@setOnPreferenceClickListener true
        }
        updateSwitch(StringIds.preference_ignore_highlights, prefs.isIgnoreHighlights)

        val ignoreRegular = findPreference<SwitchPreference>(getString(StringIds.preference_ignore_regular))!!
        ignoreRegular.setOnPreferenceClickListener {
            // Toggled directly in prefs, the same way as the emoji switch, without going through
            // the view model.
            prefs.isIgnoreEvernoteRegular = !prefs.isIgnoreEvernoteRegular
            if (prefs.isIgnoreEvernoteRegular) {
                toast.show("During the sync, Regular Notes will be ignored")
            }
            updateSwitch(StringIds.preference_ignore_regular, prefs.isIgnoreEvernoteRegular)
            return@setOnPreferenceClickListener true
        }
        updateSwitch(StringIds.preference_ignore_regular, prefs.isIgnoreEvernoteRegular)

        val ignoreOneColumn = findPreference<SwitchPreference>(getString(StringIds.preference_ignore_one_column))!!
        ignoreOneColumn.setOnPreferenceClickListener {
            prefs.isIgnoreEvernoteSpaced = !prefs.isIgnoreEvernoteSpaced
            if (prefs.isIgnoreEvernoteSpaced) {
                toast.show("During the sync, One Column Cards will be ignored")
            }
            updateSwitch(StringIds.preference_ignore_one_column, prefs.isIgnoreEvernoteSpaced)
            return@setOnPreferenceClickListener true
        }
        updateSwitch(StringIds.preference_ignore_one_column, prefs.isIgnoreEvernoteSpaced)

        val deleteMissingCards = findPreference<SwitchPreference>(getString(StringIds.preference_delete_missing_cards))!!
        deleteMissingCards.setOnPreferenceClickListener {
            // Like the highlights switch, the view model updates roamDeleteMissing and the value
            // is read back right after. The toast then describes the new setting in both
            // directions.
            viewModel.deleteMissingCardsClicked()
            if (prefs.roamDeleteMissing) {
                toast.show("Local cards not found in the import will be deleted")
            } else {
                toast.show("Local cards not found in the import will be retained")
            }
            updateSwitch(StringIds.preference_delete_missing_cards, prefs.roamDeleteMissing)
            return@setOnPreferenceClickListener true
        }
        updateSwitch(StringIds.preference_delete_missing_cards, prefs.roamDeleteMissing)

        val hideTags = findPreference<SwitchPreference>(getString(StringIds.preference_hide_tags))!!
        hideTags.setOnPreferenceClickListener {
            // The view model toggles hideEvernoteTags, and the fragment reads the result to choose
            // the toast and the switch state.
            viewModel.hideTagsClicked()
            if (prefs.hideEvernoteTags) {
                toast.show("Only observed tags will be visible")
            } else {
                toast.show("All tags from observed notes will be visible")
            }
            updateSwitch(StringIds.preference_hide_tags, prefs.hideEvernoteTags)
            return@setOnPreferenceClickListener true
        }
        updateSwitch(StringIds.preference_hide_tags, prefs.hideEvernoteTags)

        val spiralNotebooks = findPreference<Preference>(getString(StringIds.preference_spiral_notebooks)) !!
        spiralNotebooks.setOnPreferenceClickListener {
            // The notebook and tag pickers in the view model run only while evernoteSource reports
            // a login. Otherwise a toast asks the user to connect first.
            if (evernoteSource.isLoggedIn()) {
                viewModel.spiralNotebooksClicked(requireContext())
                analytics.logEvent("settings_button_spiral_notebooks")
            } else {
                toast.show(getString(StringIds.toast_connect_first))
            }
            return@setOnPreferenceClickListener true
        }

        val spiralTags = findPreference<Preference>(getString(StringIds.preference_spiral_tags))!!
        spiralTags.setOnPreferenceClickListener {
            if (evernoteSource.isLoggedIn()) {
                viewModel.spiralTagsClicked(requireContext())
                analytics.logEvent("settings_button_spiral_tags")
            } else {
                toast.show(getString(StringIds.toast_connect_first))
            }
            return@setOnPreferenceClickListener true
        }

        val spiralSections = findPreference<Preference>(getString(StringIds.preference_spiral_sections))!!
        spiralSections.setOnPreferenceClickListener {
            // Same guard as the notebook and tag pickers, checked against onenoteSource and with
            // its own toast text.
            if (onenoteSource.isLoggedIn()) {
                viewModel.spiralSectionsClicked(requireContext())
            } else {
                toast.show(getString(StringIds.toast_connect_first_onenote))
            }
            return@setOnPreferenceClickListener true
        }

        val syncPref = findPreference<Preference>(getString(StringIds.preference_sync)) !!
        syncPref.setOnPreferenceClickListener {
            toast.show("Syncing..")
            // The toast appears before the sync call, and the call is given the activity. The
            // last-sync summary updates later through syncObserver or the timer.
            mainActivityViewModel.syncEvernote(requireActivity())
            analytics.logEvent("settings_button_sync")
            return@setOnPreferenceClickListener true
        }

        val syncOnenote = findPreference<Preference>(getString(StringIds.preference_sync_onenote)) !!
        syncOnenote.setOnPreferenceClickListener {
            mainActivityViewModel.syncOneNote()
            analytics.logEvent("settings_button_sync_onenote")
            return@setOnPreferenceClickListener true
        }

        val clearPref = findPreference<Preference>(getString(StringIds.preference_clear_notes)) !!
        clearPref.setOnPreferenceClickListener {
            analytics.logEvent("settings_button_clear")
            // Clearing is confirmed first. Only the positive button calls viewModel.clear(), and
            // the negative button just closes the dialog and logs the refusal.
            val dialog = MaterialDialog(requireActivity())
            dialog.title(text = getString(SharedStringIds.dialog_clear_title))
            dialog.message(text = getString(SharedStringIds.dialog_clear_message))
            dialog.negativeButton(text = getString(SharedStringIds.dialog_clear_negative)) {
                dialog.dismiss()
                analytics.logEvent("settings_button_clear_no")
            }
            dialog.positiveButton(text = getString(SharedStringIds.dialog_clear_positive)) {
                viewModel.clear()
                analytics.logEvent("settings_button_clear_yes")
            }
            dialog.show()
            return@setOnPreferenceClickListener true
        }

        val showLog = findPreference<Preference>(getString(StringIds.preference_show_log)) !!
        showLog.setOnPreferenceClickListener {
            viewModel.showLog(requireActivity())
            return@setOnPreferenceClickListener true
        }

        // Observing with the view lifecycle owner ties delivery to the current view. The calls
        // that follow paint every summary once for a new view, without waiting for the timer or a
        // state change.
        mainActivityViewModel.syncState.observe(this.viewLifecycleOwner, syncObserver)
        updateSyncSummaries()
        updateMarkdownTagSummary()
        updateOneLinerSeparatorSummary()
        updateMarkdownTruthSummary()
        // Runs last, after all listeners and summaries are in place.
        viewModel.appStarted()
    }

}
