/*
 * Shows the app's informational dialogs with MaterialDialog. Preferences decide whether a dialog
 * appears and store the user's choices. Analytics records some button presses. The what's-new
 * dialog compares the stored version with the current one and saves the current one, so it appears
 * again only when the part before the first dot changes or the caller forces it. Callers that pass
 * a completion lambda get it called when the user confirms, or straight away when no dialog is
 * needed.
 */
package com.melrolio.torrelia.domain.notify

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.afollestad.materialdialogs.MaterialDialog
import com.melrolio.torrelia.R
import com.melrolio.torrelia.data.Preferences
import com.melrolio.torrelia.domain.analytics.Analytics

class DialogCenter constructor(private val analytics: Analytics, private val prefs: Preferences) {

    // Part of the version string before the first dot
    private fun baseVersion(str: String): String {
        val periodPos = str.indexOf(".")
        return str.substring(0, periodPos)
    }

    /**
     * Starts an ACTION_VIEW intent, so whatever app handles the URL opens it; this is used for
     * links inside the news message and for the Read More button.
     */
    private fun openUrl(url: String, context: Context) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        context.startActivity(intent)
    }

    private fun isNewVersion(): Boolean {
        // Needs a stored lastVersion, because the !! assertion fails on null. Stored "2.15.0" and
        // current "2.16.4" both reduce to "2", so the result is false and the news stays hidden.
        val oldVersion = prefs.lastVersion!!
        return baseVersion(oldVersion) != baseVersion("2.16.4")
    }

    fun showNews(context: Context, force: Boolean = false) {
        if (!force && !isNewVersion()) return
        val version = "2.16.4"
        // The version is saved before the dialog is shown, so a non-forced call will not show the
        // dialog again until the major part changes.
        prefs.lastVersion = version

        MaterialDialog(context).show {
            title(text = "What's new in $version")
            message(R.string.news) {
                html { openUrl(it, context) }
            }
            positiveButton(text = "Read More") {
                openUrl("https://notes.example/whatsnewandroid/", context)
                analytics.logEvent("news_more")
            }
            negativeButton(text = "Dismiss") {}
        }
    }

    fun showNotifyDialog(context: Context) {
        val dialog = MaterialDialog(context)
        dialog.show {
            title(text = context.getString(R.string.onboarding_button_no_evernote))
            message(text = context.getString(R.string.dialog_no_evernote_body))
            // The button closes the dialog through the outer reference and reports nothing back to
            // the caller.
            positiveButton(text = "Got it") {
                dialog.dismiss()
            }
        }
    }

    fun showQueueMoreDialog(context: Context, complete: () -> Unit) {
        MaterialDialog(context).show {
            title(text = "Review More Cards?")
            message(text = "You have more cards to review if you have the time")
            negativeButton(text = "No") {this.dismiss()}
            // The callback runs only on "Let's Go"; "No" just closes the dialog.
            positiveButton(text = "Let's Go") {complete()}
        }
    }

    fun showTitleSwitchDialog(context: Context, complete: () -> Unit) {
        // The prompt appears only if neither prompt flag is set and there are due or new cards;
        // otherwise the caller continues at once.
        if (!prefs.activeRecallPrompted && !prefs.titleSwitchPrompted && (prefs.hasDueCards || prefs.hasNewCards)) {
            MaterialDialog(context).show {
                title(text = "Active Recall \uD83E\uDDE0")
                message(text = "One of the most powerful mechanisms that are used for memorization is called Active Recall.\n\nInstead of just re-reading the note, try to recall it from your memory using a question.\n\nYou can set a custom question for each card. However, for cards without question, we suggest enabling the \"Title as Question\" switch.\n\nYou can enable/disable it anytime in the Settings tab later.")
                positiveButton(text = "Enable") {
                    prefs.titleAsQuestion = true
                    prefs.activeRecallEnabled = true
                    analytics.logEvent("study_start")
                    complete()
                }
                // Both buttons turn on titleAsQuestion and call complete, but only Enable also
                // turns on activeRecallEnabled and logs an analytics event.
                negativeButton(text = "Later", click = {
                    prefs.titleAsQuestion = true
                    complete()
                })
            }
        } else complete()
    }
}
