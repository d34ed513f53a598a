/*
 * Binds the broadcasting screen of a PushActivity. The constructor finds each required view by id
 * in source, stores nineteen of them in the activity's fields and attaches a debouncing click
 * listener to twelve views, each calling one no-argument activity method. Every clickable view is
 * also kept in a private field of the binding, because unbind must later remove those listeners,
 * null the activity fields and clear target. unbind throws if called again.
 */
package com.solrolio.live.live.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bokecc.sdk.mobile.push.view.DWTextureView;
import com.telvivo.solrolio.R;

public class PushActivity_ViewBinding<T extends PushActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; the null value is how unbind
   * recognises a repeat call.
   */
  protected T target;

  /**
   * This and the eleven fields below each hold one view whose listener unbind must detach; the
   * last seven belong to views that have no matching field on the activity.
   */
  private View beautyView;

  private View voiceView;

  private View emojiView;

  private View privateIconView;

  private View maskLayerView;

  private View closeView;

  private View swapCameraView;

  private View closePrivateChatUserView;

  private View chatView;

  private View closePrivateView;

  private View sendMsgView;

  private View backChatUserView;

  /**
   * Marked for the UI thread; every lookup is required, so a layout missing any listed id makes
   * construction fail with the quoted field or method description in the error, and fields already
   * assigned on the activity before that point stay set.
   */
  @UiThread
  public PushActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTextureView = Utils.findRequiredViewAsType(source, R.id.id_push_gl_surface, "field 'mTextureView'", DWTextureView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.id_push_pusher_name, "field 'mUserName'", TextView.class);
    target.mRoomCount = Utils.findRequiredViewAsType(source, R.id.id_push_online_count, "field 'mRoomCount'", TextView.class);
    View view;
    // For views that are both a field and a click target, one findRequiredView result is cast for
    // the field and reused for the listener, avoiding a second lookup.
    view = Utils.findRequiredView(source, R.id.id_push_beauty, "field 'mBeauty' and method 'toggleBeauty'");
    target.mBeauty = Utils.castView(view, R.id.id_push_beauty, "field 'mBeauty'", ImageView.class);
    beautyView = view;
    // Unlike the play-screen bindings, these handlers ignore the clicked view and call methods
    // with no parameters.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleBeauty();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_push_voice, "field 'mVoice' and method 'toggleVoice'");
    target.mVoice = Utils.castView(view, R.id.id_push_voice, "field 'mVoice'", ImageView.class);
    voiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleVoice();
      }
    });
    target.mOperLayout = Utils.findRequiredViewAsType(source, R.id.id_push_oper_layout, "field 'mOperLayout'", RelativeLayout.class);
    target.mPrivateChatUserLayout = Utils.findRequiredViewAsType(source, R.id.id_private_chat_user_layout, "field 'mPrivateChatUserLayout'", LinearLayout.class);
    target.mChatLayout = Utils.findRequiredViewAsType(source, R.id.id_push_chat_layout, "field 'mChatLayout'", RelativeLayout.class);
    target.mInput = Utils.findRequiredViewAsType(source, R.id.id_push_chat_input, "field 'mInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_push_chat_emoji, "field 'mEmoji' and method 'emoji'");
    target.mEmoji = Utils.castView(view, R.id.id_push_chat_emoji, "field 'mEmoji'", ImageView.class);
    emojiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.emoji();
      }
    });
    target.mEmojiGrid = Utils.findRequiredViewAsType(source, R.id.id_push_emoji_grid, "field 'mEmojiGrid'", GridView.class);
    target.mChatList = Utils.findRequiredViewAsType(source, R.id.id_push_chat_list, "field 'mChatList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.id_push_private_chat, "field 'mPrivateIcon' and method 'openPrivateChatUserList'");
    target.mPrivateIcon = Utils.castView(view, R.id.id_push_private_chat, "field 'mPrivateIcon'", ImageView.class);
    privateIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPrivateChatUserList();
      }
    });
    target.mPrivateChatMsgLayout = Utils.findRequiredViewAsType(source, R.id.id_private_chat_msg_layout, "field 'mPrivateChatMsgLayout'", LinearLayout.class);
    target.mPrivateChatUserList = Utils.findRequiredViewAsType(source, R.id.id_private_chat_user_list, "field 'mPrivateChatUserList'", RecyclerView.class);
    target.mPrivateChatMsgMask = Utils.findRequiredViewAsType(source, R.id.id_private_chat_msg_mask, "field 'mPrivateChatMsgMask'", FrameLayout.class);
    target.mPrivateChatUserName = Utils.findRequiredViewAsType(source, R.id.id_private_chat_title, "field 'mPrivateChatUserName'", TextView.class);
    target.mPrivateChatMsgList = Utils.findRequiredViewAsType(source, R.id.id_private_chat_list, "field 'mPrivateChatMsgList'", RecyclerView.class);
    // The order of lookups does not matter for correctness, since each reads only source; any
    // missing id still aborts the constructor before the later listeners are attached.
    view = Utils.findRequiredView(source, R.id.id_push_mask_layer, "field 'mMaskLayer' and method 'dismissAll'");
    target.mMaskLayer = Utils.castView(view, R.id.id_push_mask_layer, "field 'mMaskLayer'", FrameLayout.class);
    maskLayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismissAll();
      }
    });
    // From here on the views only trigger methods, so nothing is written to the activity and the
    // description string names just the method.
    view = Utils.findRequiredView(source, R.id.id_push_close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_push_camera, "method 'swapCamera'");
    swapCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.swapCamera();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_private_chat_user_close, "method 'closePrivateChatUserList'");
    closePrivateChatUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closePrivateChatUserList();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_push_chat, "method 'chat'");
    chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chat();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_private_chat_close, "method 'closePrivate'");
    closePrivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closePrivate();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_push_chat_send, "method 'sendMsg'");
    sendMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMsg();
      }
    });
    // Last listener attached; once construction gets past this point all twelve private view
    // fields are non-null, which unbind relies on when it calls setOnClickListener on each without
    // a null check.
    view = Utils.findRequiredView(source, R.id.id_private_chat_back, "method 'backChatUser'");
    backChatUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backChatUser();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeat call throws here instead of reaching the listener-removal block, where the private
    // view fields would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Activity fields are nulled first so the activity keeps no references to these views after
    // unbind.
    target.mTextureView = null;
    target.mUserName = null;
    target.mRoomCount = null;
    target.mBeauty = null;
    target.mVoice = null;
    target.mOperLayout = null;
    target.mPrivateChatUserLayout = null;
    target.mChatLayout = null;
    target.mInput = null;
    target.mEmoji = null;
    target.mEmojiGrid = null;
    target.mChatList = null;
    target.mPrivateIcon = null;
    target.mPrivateChatMsgLayout = null;
    target.mPrivateChatUserList = null;
    target.mPrivateChatMsgMask = null;
    target.mPrivateChatUserName = null;
    target.mPrivateChatMsgList = null;
    target.mMaskLayer = null;

    // Each listener is removed before its field is nulled, because the field is the binding's only
    // route to that view; the listeners capture target, so leaving them in place would keep the
    // activity reachable from its views.
    beautyView.setOnClickListener(null);
    beautyView = null;
    voiceView.setOnClickListener(null);
    voiceView = null;
    emojiView.setOnClickListener(null);
    emojiView = null;
    privateIconView.setOnClickListener(null);
    privateIconView = null;
    maskLayerView.setOnClickListener(null);
    maskLayerView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    swapCameraView.setOnClickListener(null);
    swapCameraView = null;
    closePrivateChatUserView.setOnClickListener(null);
    closePrivateChatUserView = null;
    chatView.setOnClickListener(null);
    chatView = null;
    closePrivateView.setOnClickListener(null);
    closePrivateView = null;
    sendMsgView.setOnClickListener(null);
    sendMsgView = null;
    backChatUserView.setOnClickListener(null);
    backChatUserView = null;

    // Cleared last, arming the guard at the top for any later call.
    this.target = null;
  }
}
