/*
 * Receives a ViewResult once a view finishes producing its outcome.
 */
package app.view.callback;

import view_component.lib_android.com.view_component.base_view.ViewResult;

public interface ResultCallback {
  void onResult(ViewResult result);
}
