/*
 * Decides when a feedback prompt may appear and shows it as a bottom sheet that leads the user
 * from a thumbs choice to either a store rating link or a typed feedback form. raiseFeedbackTarget
 * and allowFeedbackPrompt share two counters in prefs, so callers raise the target on some event
 * and check allowFeedbackPrompt before calling showRatingBottomSheet. Inside the sheet, each click
 * listener hides the current controls, reveals the next ones and installs the next listener, so
 * later stages only react after earlier ones have run. Each click also reports an event name to
 * Analytics, and typed text leaves the class only through the complete callback.
 */
package com.melrolio.torrelia.features.review.presentation.feedback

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
import com.melrolio.torrelia.data.Preferences
import com.melrolio.torrelia.domain.analytics.Analytics
import com.melrolio.torrelia.features.toast.ToastType
import resources.R
import toast.ToastHelper

/**
 * Keeps no state of its own beyond its three collaborators; all prompt gating is read from and
 * written to prefs.
 */
class FeedbackCenter(
    private val analytics: Analytics,
    private val toast: ToastHelper,
    private val prefs: Preferences
) {

  /**
   * Exposes the injected Analytics read-only, so callers can log events to the same tracker the
   * sheet uses.
   */
  val analyticsTracker: Analytics
    get() {
      return analytics
    }

  fun raiseFeedbackTarget() {
    // Each call moves the target one step, while allowFeedbackPrompt moves the shown counter 20
    // steps, so prompts are spaced about twenty raises apart once the counters meet.
    prefs.feedbackTarget = prefs.feedbackTarget.inc()
  }

  // Allows the prompt once the target has passed the shown counter, then moves the counter 20 ahead.
  fun allowFeedbackPrompt(): Boolean {
    // Worked example: with shown 0 and target 0 this returns false; one raise makes the target 1,
    // so it returns true and shown becomes 20; the next true needs a target of 21. Equal values
    // count as not passed. If the target is far ahead, for example target 50 and shown 0, calls
    // return true three times (shown 20, 40, 60) before returning false.
    if (prefs.feedbackShown < prefs.feedbackTarget) {
      prefs.feedbackShown = prefs.feedbackShown + 20
      return true
    }
    return false
  }

  /**
   * complete receives the feedback text first and the email text second, and only when the send
   * button is pressed; closing the sheet any other way never calls it.
   */
  fun showRatingBottomSheet(context: Context, complete: (String, String) -> Unit) {
    // Logged once per call, before the sheet is built, whether or not the user interacts with it.
    analytics.track("feedback_show")
    // WRAP_CONTENT starts the sheet at its content height; the later expandBottomSheet calls grow
    // it as hidden views become visible.
    MaterialDialog(context, BottomSheet(LayoutMode.WRAP_CONTENT)).show {
      customView(R.layout.feedback_dialog)
      cornerRadius(16f)

      // The nested also blocks only bind the ten views from feedback_dialog to names, so the
      // listeners below can close over all of them.
      this.getCustomView().findViewById<FloatingActionButton>(R.id.fb_thumbs_up).also { ratingUp ->
        this.getCustomView().findViewById<FloatingActionButton>(R.id.fb_thumbs_down)
            .also { ratingDown ->
              this.getCustomView().findViewById<TextView>(R.id.fb_header)
                  .also { message ->
                    this.getCustomView().findViewById<MaterialButton>(R.id.fb_rate)
                        .also { rateOnStore ->
                          this.getCustomView().findViewById<MaterialButton>(R.id.fb_button_group)
                              .also { feedback ->
                                this.getCustomView().findViewById<TextInputLayout>(
                                    R.id.fb_container
                                ).also { feedbackContainer ->
                                  this.getCustomView().findViewById<TextInputLayout>(
                                      R.id.fb_container_email
                                  ).also { feedbackContainerEmail ->
                                    this.getCustomView().findViewById<MaterialButton>(R.id.fb_send)
                                        .also { feedbackSend ->
                                          this.getCustomView().findViewById<TextInputEditText>(
                                              R.id.fb_input
                                          ).also { feedbackInput ->
                                            this.getCustomView().findViewById<TextInputEditText>(
                                                R.id.fb_input_email
                                            ).also { feedbackInputEmail ->

                                              ratingUp.setOnClickListener {
                                                analytics.track("feedback_thumbs_up")
                                                // hasRated is only set by the store button below, so
                                                // a user who has already pressed it gets a thank-you
                                                // toast and the sheet closes.
                                                if (prefs.hasRated) {
                                                  toast.show(
                                                      "Awesome! Thank you!",
                                                      type = ToastType.POSITIVE
                                                  )
                                                  this.dismiss()
                                                } else {
                                                  // Replaces the header instead of opening the store
                                                  // at once, so the store link is only reached through
                                                  // the separate rate button.
                                                  message.text =
                                                      "Awesome!\n" +
                                                          "TorreLia is a long-term, passion project maintained by a single person " +
                                                          "\uD83D\uDE07\n" +
                                                          "You can show your support by leaving a rating/review " +
                                                          "❤️\n"
                                                  // Both thumbs are hidden, so neither thumbs branch
                                                  // can run a second time in this sheet.
                                                  ratingUp.visibility = View.GONE
                                                  ratingDown.visibility = View.GONE
                                                  rateOnStore.visibility = View.VISIBLE
                                                  expandBottomSheet()
                                                  // Installed only on the thumbs up path, so the rate
                                                  // button has no action until that branch reveals it.
                                                  rateOnStore.setOnClickListener {
                                                    analytics.track("feedback_rate_appstore")
                                                    // Stored before the launch attempt, so even when no
                                                    // app handles the link and the exception is
                                                    // swallowed, the next thumbs up takes the toast
                                                    // path.
                                                    prefs.hasRated = true
                                                    try {
                                                      // Opens the market details page for the app's own
                                                      // package id; the sheet is not dismissed afterwards.
                                                      context.startActivity(
                                                          Intent(
                                                              "android.intent.action.VIEW",
                                                              Uri.parse(
                                                                  ("market://details?id=" +
                                                                      "com.melrolio.torrelia")
                                                              )
                                                          )
                                                      )
                                                    } catch (e: ActivityNotFoundException) {
                                                      // No app handles the market scheme here.
                                                    }
                                                  }
                                                }
                                              }

                                              ratingDown.setOnClickListener {
                                                analytics.track("feedback_thumbs_down")
                                                // Thumbs down never checks hasRated; it always leads
                                                // toward the compose form.
                                                message.text =
                                                    "We could do better than this!\n" +
                                                        "Let us know what is missing/not working. We will take action."
                                                ratingUp.visibility = View.GONE
                                                ratingDown.visibility = View.GONE
                                                feedback.visibility = View.VISIBLE
                                                expandBottomSheet()
                                                // Second stage: the header and this button give way
                                                // to both input fields and the send button.
                                                feedback.setOnClickListener {
                                                  analytics.track("feedback_compose")
                                                  message.visibility = View.GONE
                                                  feedback.visibility = View.GONE
                                                  feedbackContainer.visibility = View.VISIBLE
                                                  feedbackContainerEmail.visibility = View.VISIBLE
                                                  feedbackSend.visibility = View.VISIBLE
                                                  feedbackSend.setOnClickListener {
                                                    analytics.track("feedback_send")
                                                    // Both texts are passed exactly as typed, possibly
                                                    // empty; nothing validates them here, so the
                                                    // callback must handle blank feedback or email.
                                                    complete(
                                                        feedbackInput.text.toString(),
                                                        feedbackInputEmail.text.toString()
                                                    )
                                                    // Dismissed only after complete returns, so the
                                                    // callback runs while the sheet is still showing.
                                                    this.dismiss()
                                                  }
                                                  // Expanded again because two text fields and a
                                                  // button now replace the shorter prompt.
                                                  expandBottomSheet()
                                                }
                                              }
                                            }
                                          }
                                        }
                                  }
                                }
                              }
                        }
                  }
            }
      }
    }
  }
}
