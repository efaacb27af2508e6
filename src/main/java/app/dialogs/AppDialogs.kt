/*
 * Shows the app's modal MaterialDialog popups: release notes, a notice, a prompt to keep
 * reviewing, and an active-recall tutorial. The injected SettingsStore holds the shared state.
 * showNews compares the stored app version with the built-in release at major.minor level. The
 * tutorial reads and sets flags so it appears once. Where a completion callback is given, the
 * tutorial calls it on every path, but the review prompt calls it only from its positive button.
 */
package app.dialogs

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.afollestad.materialdialogs.MaterialDialog
import com.melrolio.torrelia.StringIds
import com.melrolio.torrelia.data.SettingsStore
import com.melrolio.torrelia.domain.analytics.Analytics

class AppDialogs(private val analytics: Analytics, private val prefs: SettingsStore) {

    /**
     * forceShow skips the unread check, so the dialog shows even when the stored version already
     * matches.
     */
    fun showNews(context: Context, forceShow: Boolean = false) {
        if (forceShow || newsUnread()) {

            // The version is saved before the dialog appears, so the news counts as read even if
            // the user dismisses it at once.
            prefs.currentAppVersion = "2.16.5"

            MaterialDialog(context).show {
                title(text = "What's new in 2.16.5")
                // Links inside the HTML message are handled here: the clicked href arrives as it
                // and opens through launchLink.
                message(res = StringIds.news) {
                    html {
                        launchLink(it, context)
                    }
                }
                positiveButton(text = "Read More") {
                    launchLink("https://torrelia.com/whatsnewandroid/", context)
                    analytics.logEvent("news_more")
                }
                negativeButton(text = "Dismiss") {}
            }
        }
    }

    /**
     * Opens the link as an ACTION_VIEW intent from the given context; if no app can handle it,
     * startActivity throws ActivityNotFoundException.
     */
    private fun launchLink(link: String, context: Context) {
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        context.startActivity(browserIntent)
    }

    fun showNotifyDialog(context: Context) {
        MaterialDialog(context).show {
            title(text = context.getString(StringIds.onboarding_button_no_evernote))
            message(text = context.getString(StringIds.dialog_no_evernote_body))
            positiveButton(text = "Got it") {
                dismiss()
            }
        }
    }

    fun showQueueMoreDialog(context: Context, complete: () -> Unit) {
        MaterialDialog(context).show {
            title(text = "Review More Cards?")
            message(text = "You have more cards to review if you have the time")
            // "No" only dismisses, so complete is not called on this path.
            negativeButton(text = "No") {
                dismiss()
            }
            positiveButton(text = "Let's Go") {
                complete()
            }
        }
    }

    fun showTitleSwitchDialog(context: Context, complete: () -> Unit){
        // Shows only if the tutorial was never answered, title recall is off and at least one
        // first sync has finished.
        val shouldShow = !prefs.titleSwitchTutorialShown && !prefs.isTitleRecall && (prefs.firstSyncDoneOneNote || prefs.firstSyncDoneEvernote)
        if(shouldShow){
            MaterialDialog(context).show {
                title(text = "Active Recall \uD83E\uDDE0")
                message(text = "One of the most powerful mechanisms that are used for memorization is called Active Recall.\n\n" +
                        "Instead of just re-reading the note, try to recall it from your memory using a question.\n\n" +
                        "You can set a custom question for each card. However, for cards without question, we suggest enabling the \"Title as Question\" switch.\n\n" +
                        "You can enable/disable it anytime in the Settings tab later.")
                positiveButton(text = "Enable") {
                    // Both buttons set titleSwitchTutorialShown, so once either is tapped the
                    // dialog is skipped from then on.
                    prefs.titleSwitchTutorialShown = true
                    prefs.isTitleRecall = true
                    analytics.logEvent("study_start")
                    complete()
                }
                negativeButton(text = "Later") {
                    prefs.titleSwitchTutorialShown = true
                    complete()
                }

            }
        } else {
            // When the dialog is skipped, complete runs at once, so the caller continues the same
            // way.
            complete()
        }
    }

    /**
     * For example, a stored "2.15.3" gives "2.15" against "2.16", so it is unread, while "2.16.1"
     * matches. The !! throws if no version has been stored.
     */
    private fun newsUnread() = getMajorMinorOnly(prefs.currentAppVersion!!) != getMajorMinorOnly("2.16.5")

    private fun getMajorMinorOnly(version: String): String {
        // The string must contain a dot; with none, lastIndexOf gives -1 and substring throws.
        return version.substring(0, version.lastIndexOf("."))
    }
}
