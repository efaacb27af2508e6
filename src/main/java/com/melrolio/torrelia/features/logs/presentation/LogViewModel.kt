/*
 * Holds the log screen's state and runs its actions. items exposes the work-log stream from
 * GetWorkLogsUseCase as LiveData for the bound list, and toast carries one-off messages back to
 * the activity. action dispatches Clear or SendLogs to private methods, which run their use case
 * on Dispatchers.Default inside viewModelScope and then post a positive or error toast.
 */
package com.melrolio.torrelia.features.logs.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.melrolio.torrelia.domain.analytics.Analytics
import com.melrolio.torrelia.features.logs.BR
import com.melrolio.torrelia.features.logs.LayoutIds
import com.melrolio.torrelia.features.logs.domain.usecase.ClearLogsUseCase
import com.melrolio.torrelia.features.logs.domain.usecase.GetWorkLogsUseCase
import com.melrolio.torrelia.features.logs.domain.usecase.SendLogsUseCase
import com.melrolio.torrelia.features.logs.domain.usecase.SendSpiralsUseCase
import com.melrolio.torrelia.features.toast.ToastEvent
import com.melrolio.torrelia.features.toast.error
import com.melrolio.torrelia.features.toast.positive
import com.melrolio.torrelia.presentation.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.tatarka.bindingcollectionadapter2.ItemBinding

class LogViewModel(
  getWorkLogsUseCase: GetWorkLogsUseCase,
  private val clearWorkLogsUseCase: ClearLogsUseCase,
  private val sendLogsUseCase: SendLogsUseCase,
  private val sendRoamProgressUseCase: SendSpiralsUseCase,
  private val analytics: Analytics
) : ViewModel() {

  /**
   * asLiveData collects the stream only while the LiveData has active observers.
   */
  val items = getWorkLogsUseCase.get().asLiveData()
  val toast = MutableLiveData<Event<ToastEvent>>()

  fun action(action: Action) {
    when (action) {
      // Action is sealed, so this when covers both cases without an else.
      Action.Clear -> clearWorkLog()
      is Action.SendLogs -> sendLogs(action.message, action.email)
    }
  }

  private fun clearWorkLog() {
    // viewModelScope cancels this work when the view model is cleared, so a clear still running
    // then may not post its toast.
    viewModelScope.launch(Dispatchers.Default) {
      clearWorkLogsUseCase.clear()
      positive(toast, "Logs Cleared")
    }
  }

  private fun sendLogs(message: String, email: String) {
    viewModelScope.launch(Dispatchers.Default) {
      // The message "roam" sends the roam progress instead of the work logs
      val sent = when(message.lowercase()) {
        "roam" -> {
          // The match is done on the lowercased text, so "Roam" or "ROAM" also go here, but the
          // message is passed on unchanged.
          sendRoamProgressUseCase.send(message, email)
        }
        else -> {
          sendLogsUseCase.send(message, email)
        }
      }
      // Only a true result counts as sent; any other result is logged to analytics and shown as an
      // error toast.
      return@launch when (sent) {
        true -> positive(toast, "Logs Sent")
        else -> {
          analytics.logException("logs_send")
          error(toast, "Logs Not Sent")
        }
      }
    }
  }

  fun getItemBinding(): ItemBinding<Any> {
    // Each list entry is bound to the item variable of the item_log layout.
    return ItemBinding.of(BR.item, LayoutIds.item_log)
  }

  sealed class Action {
    object Clear : Action()
    data class SendLogs(val message: String, val email: String) : Action()
  }
}
