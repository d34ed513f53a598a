/*
 * Links a ReplayFragment to the views inside a given root view and later releases them. The
 * constructor resolves the replay login button and six input rows by id, along with the root
 * layout, and throws if any is missing or has the wrong type. Clicks on the button are forwarded
 * to the fragment's onClick. unbind sets every bound field to null, detaches the click listener
 * and clears the target, so it must follow construction and can succeed just once.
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

public class ReplayFragment_ViewBinding<T extends ReplayFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps a direct reference to the button so unbind can clear its listener after the fragment
   * field is set to null.
   */
  private View view2131689908;

  @UiThread
  public ReplayFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_login_replay, "field 'btnLoginReplay' and method 'onClick'");
    target.btnLoginReplay = Utils.castView(view, R.id.btn_login_replay, "field 'btnLoginReplay'", Button.class);
    view2131689908 = view;
    // Clicks pass through a debouncing listener, so repeated taps in quick succession call onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.lllLoginReplayUid = Utils.findRequiredViewAsType(source, R.id.lll_login_replay_uid, "field 'lllLoginReplayUid'", LoginLineLayout.class);
    target.lllLoginReplayRoomid = Utils.findRequiredViewAsType(source, R.id.lll_login_replay_roomid, "field 'lllLoginReplayRoomid'", LoginLineLayout.class);
    target.lllLoginReplayLiveid = Utils.findRequiredViewAsType(source, R.id.lll_login_replay_liveid, "field 'lllLoginReplayLiveid'", LoginLineLayout.class);
    target.lllLoginReplayRecordid = Utils.findRequiredViewAsType(source, R.id.lll_login_replay_recordid, "field 'lllLoginReplayRecordid'", LoginLineLayout.class);
    target.lllLoginReplayName = Utils.findRequiredViewAsType(source, R.id.lll_login_replay_name, "field 'lllLoginReplayName'", LoginLineLayout.class);
    target.lllLoginReplayPassword = Utils.findRequiredViewAsType(source, R.id.lll_login_replay_password, "field 'lllLoginReplayPassword'", LoginLineLayout.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.ll_replay_login_layout, "field 'mRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because the target is set to null at the end of unbind, a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnLoginReplay = null;
    target.lllLoginReplayUid = null;
    target.lllLoginReplayRoomid = null;
    target.lllLoginReplayLiveid = null;
    target.lllLoginReplayRecordid = null;
    target.lllLoginReplayName = null;
    target.lllLoginReplayPassword = null;
    target.mRoot = null;

    // Detaching the listener cuts the button's link to the fragment through the anonymous listener
    // class.
    view2131689908.setOnClickListener(null);
    view2131689908 = null;

    this.target = null;
  }
}
