/*
 * Links a PushFragment to the views inside a given root view and later releases those links. The
 * constructor looks up each required view by id and stores it in the fragment's fields. It routes
 * clicks on the push button to the fragment's onClick and fills four string fields from resources.
 * unbind undoes this in turn, so it can succeed only once after construction.
 */
package com.solrolio.live.live.fragment;

import android.content.res.Resources;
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

public class PushFragment_ViewBinding<T extends PushFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the button itself so that unbind can still remove its listener after the fragment's
   * button field has been set to null.
   */
  private View view2131689654;

  @UiThread
  public PushFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRoot = Utils.findRequiredViewAsType(source, R.id.id_login_push_root, "field 'mRoot'", LinearLayout.class);
    View view;
    // A missing view or one of the wrong type makes this lookup throw, so the layout must contain
    // every id used here.
    view = Utils.findRequiredView(source, R.id.btn_login_push, "field 'btnLoginPush' and method 'onClick'");
    target.btnLoginPush = Utils.castView(view, R.id.btn_login_push, "field 'btnLoginPush'", Button.class);
    view2131689654 = view;
    // The debouncing listener ignores repeat clicks that arrive while one is being handled, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.pushUidLayout = Utils.findRequiredViewAsType(source, R.id.lll_login_push_uid, "field 'pushUidLayout'", LoginLineLayout.class);
    target.pushRoomidLayout = Utils.findRequiredViewAsType(source, R.id.lll_login_push_roomid, "field 'pushRoomidLayout'", LoginLineLayout.class);
    target.pushNameLayout = Utils.findRequiredViewAsType(source, R.id.lll_login_push_name, "field 'pushNameLayout'", LoginLineLayout.class);
    target.pushPasswordLayout = Utils.findRequiredViewAsType(source, R.id.lll_login_push_password, "field 'pushPasswordLayout'", LoginLineLayout.class);

    // Preset user id, user name, room id and password values come from the root view's resources
    // rather than from user input.
    Resources res = source.getResources();
    target.mUserId = res.getString(R.string.test_userid);
    target.mUserName = res.getString(R.string.test_username);
    target.mRoomId = res.getString(R.string.test_roomid);
    target.mPasswd = res.getString(R.string.test_passwd);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so a second call fails here instead of acting on
    // bindings that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRoot = null;
    target.btnLoginPush = null;
    target.pushUidLayout = null;
    target.pushRoomidLayout = null;
    target.pushNameLayout = null;
    target.pushPasswordLayout = null;

    view2131689654.setOnClickListener(null);
    view2131689654 = null;

    this.target = null;
  }
}
