/*
 * Runs an in-app feedback prompt in which a counter stored in SettingsStore decides when to show
 * it, and a bottom sheet leads the user from a thumbs up or down to either a store rating or a
 * written message. Callers bump the counter with increaseFeedbackTriggerCounter and check
 * shouldShowFeedbackFlow before calling showRatingBottomSheet. Both counters live in prefs, so
 * they persist between calls. Inside the sheet, each click listener reveals the next step's views
 * and only then installs the next listener, so the steps can only run in order.
 */
package app.review.feedback

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView

import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.bottomsheets.expandBottomSheet
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.melrolio.torrelia.domain.analytics.Analytics
import com.melrolio.torrelia.features.review.LayoutIds
import com.melrolio.torrelia.features.review.ViewIds
import com.melrolio.torrelia.features.toast.ToastPresenter
import com.melrolio.torrelia.features.toast.ToastType
import com.melrolio.torrelia.data.SettingsStore

class RatingDialogController(
    val analytics: Analytics,
    val toast: ToastPresenter,
    val prefs: SettingsStore
) {

    /**
     * Only counts. It never shows anything itself; shouldShowFeedbackFlow reads this value.
     */
    fun increaseFeedbackTriggerCounter() {
        prefs.feedbackTriggerCounter += 1
    }

    // Shows the flow once the counter passes the threshold, then moves the threshold 20 further
    fun shouldShowFeedbackFlow(): Boolean {
        // With the threshold at 0 and the counter at 1, this returns true and moves the threshold
        // to 20, so the counter must reach 21 before the next true. The threshold grows from
        // itself, not from the counter, so if the counter is far ahead it can return true on
        // several calls in a row.
        if (prefs.nextTriggerCounter < prefs.feedbackTriggerCounter) {
            prefs.nextTriggerCounter += 20
            return true
        }
        return false
    }

    /**
     * complete runs only on the send path. Thumbs up, or dismissing the sheet, never invokes it.
     */
    fun showRatingBottomSheet(context: Context, complete: (String, String) -> Unit) {
        analytics.logEvent("feedback_show")
        val dialog = MaterialDialog(context, BottomSheet(LayoutMode.WRAP_CONTENT))
        dialog.customView(LayoutIds.layout_rating)
        dialog.cornerRadius(16f)
        // Returns the view inflated by customView above, so it must come after that call.
        val customView = dialog.getCustomView()

        val ratingUp = customView.findViewById<FloatingActionButton>(ViewIds.ratingUp)
        val ratingDown = customView.findViewById<FloatingActionButton>(ViewIds.ratingDown)
        val message = customView.findViewById<TextView>(ViewIds.message)
        val googlePlay = customView.findViewById<MaterialButton>(ViewIds.googlePlay)
        val feedback = customView.findViewById<MaterialButton>(ViewIds.feedback)

        val feedbackContainer = customView.findViewById<TextInputLayout>(ViewIds.feedbackContainer)
        val feedbackContainerEmail =
            customView.findViewById<TextInputLayout>(ViewIds.feedbackContainerEmail)
        val feedbackSend = customView.findViewById<MaterialButton>(ViewIds.feedbackSend)
        val feedbackInput = customView.findViewById<TextInputEditText>(ViewIds.feedbackInput)
        val feedbackInputEmail =
            customView.findViewById<TextInputEditText>(ViewIds.feedbackInputEmail)

        ratingUp.setOnClickListener {
            analytics.logEvent("feedback_thumbs_up")
            // Once the user has tapped the store button in an earlier sheet, a thumbs up only
            // thanks them instead of asking again.
            if (prefs.googlePlayReviewTapped) {
                toast.show("Awesome! Thank you!", type = ToastType.POSITIVE)
                dialog.dismiss()
            } else {
                message.text =
                    "Awesome!\nTorreLia is a long-term, passion project maintained by a single person 😇\nYou can show your support by leaving a rating/review ❤️\n"
                ratingUp.visibility = View.GONE
                ratingDown.visibility = View.GONE
                googlePlay.visibility = View.VISIBLE
                // Re-expands the sheet so the views made visible above are fully shown.
                dialog.expandBottomSheet()
                // Installed only after a thumbs up. ratingUp is hidden by then, so this listener
                // is set once per sheet.
                googlePlay.setOnClickListener {
                    analytics.logEvent("feedback_rate_appstore")
                    // Set before launching, so it is recorded even if no app can open the link and
                    // the catch below swallows the failure.
                    prefs.googlePlayReviewTapped = true
                    try {
                        context.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=com.example.reviewapp")
                            )
                        )
                    } catch (e: ActivityNotFoundException) {
                        // No app handles the market scheme here.
                    }
                }
            }
        }
        ratingDown.setOnClickListener {
            analytics.logEvent("feedback_thumbs_down")
            message.text =
                "We could do better than this!\nLet us know what is missing/not working. We will take action."
            ratingUp.visibility = View.GONE
            ratingDown.visibility = View.GONE
            feedback.visibility = View.VISIBLE
            dialog.expandBottomSheet()
            // Set inside the thumbs-down handler, so composing is reachable only after a thumbs
            // down.
            feedback.setOnClickListener {
                analytics.logEvent("feedback_compose")
                // Hides the prompt and button to make room for the two input fields.
                message.visibility = View.GONE
                feedback.visibility = View.GONE
                feedbackContainer.visibility = View.VISIBLE
                feedbackContainerEmail.visibility = View.VISIBLE
                feedbackSend.visibility = View.VISIBLE
                feedbackSend.setOnClickListener {
                    analytics.logEvent("feedback_send")
                    // Passes the text and email exactly as typed; an empty field arrives as an
                    // empty string, with no check here.
                    complete.invoke(feedbackInput.text.toString(), feedbackInputEmail.text.toString())
                    // Runs after complete has returned, so the callback sees the sheet still open.
                    dialog.dismiss()
                }
                dialog.expandBottomSheet()
            }
        }

        // Nothing is shown until here; all listeners above are in place before the user can tap.
        dialog.show()
    }
}
