/*
 * Binds the document controller's one DocView field from a source view. unbind clears that field
 * and then the target, so a second call throws IllegalStateException.
 */
package com.solrolio.live;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bokecc.sdk.mobile.live.widget.DocView;
import com.telvivo.solrolio.R;

public class PcLivePlayActivity$DocLayoutController_ViewBinding<T extends PcLivePlayActivity.DocLayoutController> implements Unbinder {
  protected T target;

  @UiThread
  public PcLivePlayActivity$DocLayoutController_ViewBinding(T target, View source) {
    this.target = target;

    // This lookup fails at once if live_doc is missing or is not a DocView.
    target.mDocView = Utils.findRequiredViewAsType(source, R.id.live_doc, "field 'mDocView'", DocView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDocView = null;

    this.target = null;
  }
}
