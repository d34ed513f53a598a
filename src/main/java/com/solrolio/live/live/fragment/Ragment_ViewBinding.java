/*
 * Links a Ragment to the views inside a given root view and releases those links again. The
 * constructor finds each required view by id and throws if one is absent or has the wrong type. It
 * assigns each view to the fragment's fields and routes clicks on the live login button to the
 * fragment's onClick. unbind nulls those fields, detaches the listener and clears the target, so
 * it can succeed only once.
 */
package com.solrolio.live.live.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrolio.live.live.view.LoginLineLayout;
import com.telvivo.solrolio.R;

public class Ragment_ViewBinding<T extends Ragment> implements Unbinder {
  protected T target;

  /**
   * Holds the clicked view separately so its listener can be removed in unbind without relying on
   * the fragment's field.
   */
  private View view2131689646;

  @UiThread
  public Ragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_login_live, "field 'btnLoginLive' and method 'onClick'");
    target.btnLoginLive = Utils.castView(view, R.id.btn_login_live, "field 'btnLoginLive'", Button.class);
    view2131689646 = view;
    // Rapid repeated taps are filtered by the debouncing listener, so each burst reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.lllLoginLiveUid = Utils.findRequiredViewAsType(source, R.id.lll_login_live_uid, "field 'lllLoginLiveUid'", LoginLineLayout.class);
    target.lllLoginLiveRoomid = Utils.findRequiredViewAsType(source, R.id.lll_login_live_roomid, "field 'lllLoginLiveRoomid'", LoginLineLayout.class);
    target.lllLoginLiveName = Utils.findRequiredViewAsType(source, R.id.lll_login_live_name, "field 'lllLoginLiveName'", LoginLineLayout.class);
    target.lllLoginLivePassword = Utils.findRequiredViewAsType(source, R.id.lll_login_live_password, "field 'lllLoginLivePassword'", LoginLineLayout.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.ll_login_live_root, "field 'mRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, and calling it again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnLoginLive = null;
    target.lllLoginLiveUid = null;
    target.lllLoginLiveRoomid = null;
    target.lllLoginLiveName = null;
    target.lllLoginLivePassword = null;
    target.mRoot = null;

    // Removing the listener drops the inner class's reference to the fragment held by the button.
    view2131689646.setOnClickListener(null);
    view2131689646 = null;

    this.target = null;
  }
}
