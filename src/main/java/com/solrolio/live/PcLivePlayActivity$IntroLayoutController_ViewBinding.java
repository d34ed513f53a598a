/*
 * Binds the intro controller's title TextView and content LinearLayout from a source view, with no
 * click handlers. unbind nulls both fields and then the target, so unbinding can happen only once.
 */
package com.solrolio.live;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvivo.solrolio.R;

public class PcLivePlayActivity$IntroLayoutController_ViewBinding<T extends PcLivePlayActivity.IntroLayoutController> implements Unbinder {
  protected T target;

  @UiThread
  public PcLivePlayActivity$IntroLayoutController_ViewBinding(T target, View source) {
    this.target = target;

    // Both lookups are required: a missing id or a wrong view type fails here rather than later in
    // the controller.
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_intro_title, "field 'title'", TextView.class);
    target.content_layer = Utils.findRequiredViewAsType(source, R.id.content_layer, "field 'content_layer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.content_layer = null;

    // Clearing target makes a repeated unbind throw instead of silently succeeding.
    this.target = null;
  }
}
