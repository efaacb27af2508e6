/*
 * Shows the work-log screen and turns menu taps into view-model actions. On create it gets a
 * component from the application context, injects analytics and the toast presenter, takes the
 * view model from that component, binds it to the layout with this activity as lifecycle owner,
 * and forwards its toast events to the presenter. The clear menu item goes straight to the view
 * model. The send item opens a bottom sheet whose button reads the message and email fields and
 * passes them on as a SendLogs action.
 */
package com.melrolio.torrelia.features.logs.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.Observer
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.melrolio.torrelia.core.presentation.DataBindingActivity
import com.melrolio.torrelia.domain.analytics.Analytics
import com.melrolio.torrelia.features.logs.LayoutIds
import com.melrolio.torrelia.features.logs.MenuIds
import com.melrolio.torrelia.features.logs.ViewIds
import com.melrolio.torrelia.features.logs.databinding.ActivityLogBinding
import com.melrolio.torrelia.features.toast.ToastPresenter
import app.log.LogComponentProvider
import javax.inject.Inject

class LogActivity : DataBindingActivity<ActivityLogBinding>() {

  @Inject lateinit var analytics: Analytics

  @Inject lateinit var toast: ToastPresenter

  private lateinit var viewModel: LogViewModel

  companion object {
    fun newIntent(context: Context) = Intent(context, LogActivity::class.java)
  }

  override fun layoutId() = LayoutIds.activity_log

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    supportActionBar?.setDisplayShowTitleEnabled(false)

    // The application object must implement LogComponentProvider, or this cast throws a
    // ClassCastException.
    val component = (applicationContext as LogComponentProvider).logComponent()
    // Injection must run before analytics or toast is read, since both are lateinit and would
    // throw if read uninitialised.
    component.inject(this)

    viewModel = component.getLogViewModel()
    (binding as ActivityLogBinding).viewModel = viewModel

    (binding as ActivityLogBinding).lifecycleOwner = this
    setContentView((binding as ActivityLogBinding).root)
    // Observing with this activity as owner delivers toast events only while the screen is active.
    viewModel.toast.observe(this, Observer {
      it.handle { event -> toast.consume(event) }
    })
  }

  override fun onCreateOptionsMenu(menu: Menu?): Boolean {
    super.onCreateOptionsMenu(menu)
    menuInflater.inflate(MenuIds.log_menu, menu)
    // Returning true makes the inflated menu visible.
    return true
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    super.onOptionsItemSelected(item)

    when (item.itemId) {
      ViewIds.action_clear -> {
        viewModel.action(LogViewModel.Action.Clear)
      }

      ViewIds.action_send -> {
        showSendLogsDialog()
      }
    }

    // Returns true for every item, including ones this when does not match, whatever super
    // returned.
    return true
  }

  private fun showSendLogsDialog() {
    val dialog = MaterialDialog(this@LogActivity, BottomSheet(LayoutMode.WRAP_CONTENT))

    analytics.logEvent("logs_tapped")
    with(dialog) {
      customView(LayoutIds.layout_send_logs)
      cornerRadius(16f)

      // This only works after customView has set the layout, so it must follow that call.
      val view = getCustomView()

      val sendButton = view.findViewById<MaterialButton>(ViewIds.feedbackSend)

      sendButton.setOnClickListener {
        analytics.logEvent("logs_sent")
        // Both fields are read at click time, so an untouched field gives an empty string rather
        // than null.
        val message = view.findViewById<TextInputEditText>(ViewIds.feedbackInput).text.toString()
        val email =
            view.findViewById<TextInputEditText>(ViewIds.feedbackInputEmail).text.toString()
        viewModel.action(LogViewModel.Action.SendLogs(message, email))
        // The sheet closes right after the action is queued; the send itself runs in the view
        // model.
        dismiss()
      }

      show()
    }
  }
}
