/*
 * Turns a View click into a call on a shared ClickCallback, passing the integer source id fixed at
 * construction so one callback can tell which listener fired.
 */
package com.melrolio.torrelia.generated.callback;

import android.view.View;

public final class SourceClickListener implements View.OnClickListener {
  final ClickCallback mListener;

  final int mSourceId ;

  public SourceClickListener(ClickCallback listener, int sourceId) {
    this.mListener = listener;
    this.mSourceId = sourceId;
  }

  @Override
  public void onClick(View view) {
    mListener._internalCallbackOnClick(this.mSourceId, view);
  }

  public interface ClickCallback {
    void _internalCallbackOnClick(int sourceId, View callbackArg_0);
  }
}
