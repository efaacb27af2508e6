/*
 * Builds the settings screen from a preference XML resource and injects dependencies once the
 * preferences are inflated. It then attaches a click handler to each preference and fills in its
 * title and summary from SettingsStore. Switch clicks go to the view model first, and then the
 * matching update method re-reads the store, so the checked state and summary show the stored
 * value. Premium status is observed for the view's lifetime to restyle the premium row. A stored
 * queue limit of 0 means there is no limit.
 */
package com.melrolio.torrelia.presentation.settings

import app.resources.StringIds as DialogStrings
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import app.dialog.SpacedPatternDialog
import app.dialogs.AppDialogs
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.setActionButtonEnabled
import com.afollestad.materialdialogs.input.getInputField
import com.afollestad.materialdialogs.input.input
import com.melrolio.torrelia.DrawableIds
import com.melrolio.torrelia.StringIds
import com.melrolio.torrelia.XmlIds
import com.melrolio.torrelia.data.SettingsStore
import com.melrolio.torrelia.di.getAppInjector
import com.melrolio.torrelia.domain.analytics.Analytics
import com.melrolio.torrelia.features.premium.PremiumManager
import com.melrolio.torrelia.features.premium.presentation.PremiumActivity
import com.melrolio.torrelia.features.toast.ToastPresenter
import com.melrolio.torrelia.presentation.MainActivity
import javax.inject.Inject

class SettingsFragment : PreferenceFragmentCompat() {

    @Inject lateinit var prefs: SettingsStore
    @Inject lateinit var analytics: Analytics
    @Inject lateinit var dialogCenter: AppDialogs
    @Inject lateinit var toast: ToastPresenter
    @Inject lateinit var billing: PremiumManager

    /**
     * Created lazily on first access through a factory that takes the instance from the DI
     * component. Its first use is a click handler or appStarted.
     */
    private val viewModel: SpiralSettingsViewModel by viewModels {
        SettingsViewModelFactory(this)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // This local name shadows the injected store only inside this method. Here it holds the
        // XML resource id.
        val prefs = XmlIds.preferences_settings
        // onCreatePreferences runs before onViewCreated, so the injection that follows has filled
        // the @Inject fields before any listener below reads them.
        setPreferencesFromResource(prefs, rootKey)
        (activity as MainActivity).getAppInjector().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as AppCompatActivity).supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(false)
        }

        (activity as AppCompatActivity).supportActionBar?.apply {
            setDisplayShowHomeEnabled(false)
        }

        // The !! throws at view creation if a key is missing from the XML.
        val premiumPref = findPreference<Preference>(getString(StringIds.preference_premium))!!
        val patternPref = findPreference<Preference>(getString(StringIds.preference_pattern))!!
        val queueLimitPref = findPreference<Preference>(getString(StringIds.preference_queue_limit))!!

        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed. It
        // re-runs on every change in premium status.
        billing.isPremium().observe(viewLifecycleOwner) { isPremium ->
            if (isPremium) {
                premiumPref.title = getString(StringIds.title_premium_enabled)
                premiumPref.summary = getString(StringIds.settings_premium_enabled)
                premiumPref.icon = ContextCompat.getDrawable(requireContext().applicationContext,
                    DrawableIds.icon_premium_enabled)
            } else {
                premiumPref.title = getString(StringIds.title_premium)
                premiumPref.summary = getString(StringIds.settings_premium_disabled)
                premiumPref.icon = ContextCompat.getDrawable(requireContext().applicationContext,
                    DrawableIds.icon_premium)
            }
        }

        findPreference<SwitchPreference>(getString(StringIds.preference_auto_spiral))!!
            .setOnPreferenceClickListener {
                viewModel.autoStartClicked()
                // The store is read after the view model call, so the toast appears only when auto
                // start is stored as on at that point.
                if (prefs.isAutoStart) {
                    toast.show("Newly synced notes will have Spaced Repetition started")
                }
                updateAutoStartSwitch()
                true
            }

        updateAutoStartSwitch()

        findPreference<SwitchPreference>(getString(StringIds.preference_priming_switch))!!
            .setOnPreferenceClickListener {
                viewModel.primingSwitchClicked()
                updatePrimingSwitch()
                true
            }

        updatePrimingSwitch()

        findPreference<SwitchPreference>(getString(StringIds.preference_title_recall))!!
            .setOnPreferenceClickListener {
                viewModel.titleRecallClicked()
                updateTitleRecallSwitch()
                true
            }

        updateTitleRecallSwitch()

        // The callback stores the chosen id, refreshes the summary and records the id as a user
        // property. The event below is logged when the dialog opens, before any choice is made.
        patternPref.setOnPreferenceClickListener {
            SpacedPatternDialog.showPatternSelectionDialog(requireContext(),
                prefs.defaultPatternId) { patternId ->
                    prefs.defaultPatternId = patternId
                    updatePatternPref()
                    analytics.setUserProperty("defaultPattern",
                        prefs.defaultPatternId.toString())
            }

            analytics.logEvent("settings_button_pattern")
            true
        }

        updatePatternPref()

        queueLimitPref.setOnPreferenceClickListener {
            // Gated on the stored premium flag rather than the observed billing value. Non-premium
            // users are sent to the premium screen.
            if (prefs.isPremium) {
                showQueueLimitDialog()
            } else {
                startActivity(PremiumActivity.newIntent(requireContext()))
            }

            true
        }

        updateTodaysQueueLimit()

        premiumPref.setOnPreferenceClickListener {
            startActivity(PremiumActivity.newIntent(requireContext()))
            true
        }

        // Runs after every listener is attached and every summary is filled.
        viewModel.appStarted()
    }

    private fun showQueueLimitDialog() {
        val currentLimit = prefs.todaysQueueLimit
        MaterialDialog(requireActivity()).show {
            icon(res = DrawableIds.v_crop)
            title(text = getString(DialogStrings.settings_queue_limit_title))
            message(text = getString(DialogStrings.settings_queue_limit_body))
            // A limit of 0 is prefilled as blank, matching how blank input is saved. The change
            // callback keeps the save button enabled after every edit, including an empty one.
            input(
                prefill = if (currentLimit == 0) "" else currentLimit.toString(),
                allowEmpty = true
            ) { dialog, _ ->
                dialog.setActionButtonEnabled(WhichButton.POSITIVE, true)
            }
            // Parsing rules: blank or whitespace-only input stores 0. A non-negative integer such
            // as "12" stores 12. Input like "-3", "abc" or " 5 " leaves the store unchanged and
            // shows a toast, because toIntOrNull does not trim. The summary is refreshed in every
            // case.
            positiveButton(text = getString(DialogStrings.dialog_reacall_save)) { dialog ->
                val limitEditText = dialog.getInputField().text.toString()
                // A blank input removes the limit
                if (limitEditText.trim() == "") {
                    prefs.todaysQueueLimit = 0
                } else if (limitEditText.toIntOrNull() != null
                    && limitEditText.toInt() >= 0) {
                    prefs.todaysQueueLimit = limitEditText.toInt()
                } else {
                    toast.show("Limit needs to be a number")
                }

                updateTodaysQueueLimit()
            }
        }
    }

    /**
     * The same pattern is used by each switch refresher: the store decides the checked state, and
     * the summary is on or off to match.
     */
    private fun updateAutoStartSwitch() {
        val pref = findPreference<SwitchPreference>(
            getString(StringIds.preference_auto_spiral))!!

        if (prefs.isAutoStart) {
            pref.isChecked = true
            pref.setSummary(StringIds.settings_title_on)
        } else {
            pref.isChecked = false
            pref.setSummary(StringIds.settings_title_off)
        }
    }

    private fun updatePatternPref() {
        val pref = findPreference<Preference>(
            getString(StringIds.preference_pattern))!!

        // The summary shows the label for the stored pattern id, so it changes only through the
        // dialog callback above.
        val label = SpacedPatternDialog.getPatternLabel(prefs.defaultPatternId)
        pref.summary = label
    }

    private fun updatePrimingSwitch() {
        val pref = findPreference<SwitchPreference>(
            getString(StringIds.preference_priming_switch))!!

        // Checked means primingDisabled is true, so an on switch here shows that priming is
        // disabled.
        if (prefs.primingDisabled) {
            pref.isChecked = true
            pref.setSummary(StringIds.settings_title_on)
        } else {
            pref.isChecked = false
            pref.setSummary(StringIds.settings_title_off)
        }
    }

    private fun updateTitleRecallSwitch() {
        val pref = findPreference<SwitchPreference>(
            getString(StringIds.preference_title_recall))!!

        if (prefs.isTitleRecall) {
            pref.isChecked = true
            pref.setSummary(StringIds.settings_title_on)
        } else {
            pref.isChecked = false
            pref.setSummary(StringIds.settings_title_off)
        }
    }

    private fun updateTodaysQueueLimit() {
        val pref = findPreference<Preference>(
            getString(StringIds.preference_queue_limit))!!

        // 0 is shown as "none", while any other value such as 25 is shown as "25".
        if (prefs.todaysQueueLimit == 0) {
            pref.summary = "none"
        } else {
            pref.summary = prefs.todaysQueueLimit.toString()
        }
    }
}
