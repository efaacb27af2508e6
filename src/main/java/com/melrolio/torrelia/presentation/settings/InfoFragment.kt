/*
 * Builds the app's info screen from a preference XML resource and gets its dependencies from the
 * host activity's injector. It then gives each entry a click action. Most entries open a web page
 * through an ACTION_VIEW intent and log an analytics event. The feedback entry opens an email
 * chooser, and the news entry shows a dialog. Every listener returns true, so the click counts as
 * handled.
 */
package com.melrolio.torrelia.presentation.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.dialogs.AppDialogs
import com.melrolio.torrelia.StringIds
import com.melrolio.torrelia.XmlIds
import com.melrolio.torrelia.data.SettingsStore
import com.melrolio.torrelia.di.getAppInjector
import com.melrolio.torrelia.domain.analytics.Analytics
import com.melrolio.torrelia.features.toast.ToastPresenter
import com.melrolio.torrelia.presentation.MainActivity

class InfoFragment : PreferenceFragmentCompat() {
   
    /**
     * These are lateinit and filled only by inject(this). Reading one before injection throws
     * UninitializedPropertyAccessException.
     */
    lateinit var prefs: SettingsStore
    lateinit var toast: ToastPresenter
    lateinit var analytics: Analytics
    lateinit var dialogCenter: AppDialogs

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // The hierarchy is inflated here so that findPreference in onViewCreated can find the
        // entries. onCreatePreferences runs during onCreate, before onViewCreated, so the fields
        // are injected before any listener can fire. The cast fails unless the host is
        // MainActivity.
        setPreferencesFromResource(XmlIds.preferences_info, rootKey)
        (activity as MainActivity).getAppInjector().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast below needs an AppCompatActivity host. The safe call does nothing when there is
        // no action bar; otherwise the up arrow and home icon are hidden.
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(false)
        (activity as AppCompatActivity).supportActionBar?.setDisplayShowHomeEnabled(false)

        // Each !! throws if the XML holds no preference whose key matches this string resource, so
        // the keys and the XML must stay in step.
        val whatsnew = findPreference<Preference>(getString(StringIds.preference_whatsnew))!!
                val developerButton = findPreference<Preference>(getString(StringIds.preference_melrolio))!!
        developerButton.onPreferenceClickListener = Preference.OnPreferenceClickListener {

            // The event is logged before the launch, so it is recorded even if no app can handle
            // the intent.
            analytics.logEvent("melrolio_more")

            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://developer-site.example/"))
            startActivity(browserIntent)

            true
        }
        whatsnew.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            dialogCenter.showNews(requireActivity(), true)
            true
        }

        val reddit = findPreference<Preference>(getString(StringIds.preference_reddit))!!
        reddit.onPreferenceClickListener = Preference.OnPreferenceClickListener {

            // Here startActivity comes first, so if it throws ActivityNotFoundException the event
            // below is never logged; the same order holds for the other link entries.
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.reddit.com/r/TorreLia/"))
            startActivity(browserIntent)
            analytics.logEvent("settings_button_reddit")

            true
        }

        val howto = findPreference<Preference>(getString(StringIds.preference_howto))!!
        howto.onPreferenceClickListener = Preference.OnPreferenceClickListener {

            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://learning-app.example/howto"))
            startActivity(browserIntent)
            analytics.logEvent("settings_button_howto")

            true
        }

        val twitter = findPreference<Preference>(getString(StringIds.preference_twitter))!!
        twitter.onPreferenceClickListener = Preference.OnPreferenceClickListener {

            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/TorreLia"))
            startActivity(browserIntent)
            analytics.logEvent("settings_button_twitter")

            true
        }

        val feedback = findPreference<Preference>(getString(StringIds.preference_feedback))!!
        feedback.onPreferenceClickListener = Preference.OnPreferenceClickListener {

            // ACTION_SENDTO with a bare mailto: URI limits the targets to email apps. The
            // recipient and subject travel as extras instead of in the URI.
            val i = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:")
                putExtra(Intent.EXTRA_EMAIL, arrayOf("contact@developer-site.example"))
                putExtra(Intent.EXTRA_SUBJECT, "TorreLia-Feedback-Android-2.16.5")
            }
            // Wrapping the intent in a chooser makes the user pick an email app on each click.
            startActivity(Intent.createChooser(i, "Email via..."))
            analytics.logEvent("settings_button_feedback")
            true
        }

        val privacy = findPreference<Preference>(getString(StringIds.preference_privacy))!!
        privacy.onPreferenceClickListener = Preference.OnPreferenceClickListener {

            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://learning-app.example/privacy"))
            startActivity(browserIntent)
            analytics.logEvent("settings_button_privacy")

            true
        }

        val terms = findPreference<Preference>(getString(StringIds.preference_terms))!!
        terms.onPreferenceClickListener = Preference.OnPreferenceClickListener {

            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://learning-app.example/tos/"))
            startActivity(browserIntent)
            analytics.logEvent("settings_button_tos")

            true
        }

    }


}
