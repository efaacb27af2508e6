/*
 * Exposes the log screen's view model and injects LogActivity; Factory builds it without
 * arguments.
 */
package app.log;

import com.melrolio.torrelia.features.logs.presentation.LogActivity;
import com.melrolio.torrelia.features.logs.presentation.LogViewModel;

public interface LogComponent {

  LogViewModel getLogViewModel();

  void inject(LogActivity logActivity);

  interface Factory {
    LogComponent create();
  }

}
