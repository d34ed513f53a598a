/*
 * Binds the chat controller's views from a source view and forwards their clicks to the
 * controller. The constructor looks up each required view by id and stores it in the controller's
 * matching field. Clickable views get a debouncing listener that calls the emoji, private-list
 * open and close, private close, send or back handler on the target. Each clickable view is also
 * kept in a private field so that unbind can detach its listener. unbind nulls all of this and may
 * run only once; a second call throws IllegalStateException.
 */
package com.solrolio.live;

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

import com.telvivo.solrolio.R;

/**
 * T is bounded by ChatLayoutController so the binding can assign its view fields and call its
 * click handlers directly.
 */
public class PcLivePlayActivity$ChatLayoutController_ViewBinding<T extends PcLivePlayActivity.ChatLayoutController> implements Unbinder {
  protected T target;

  /**
   * Holds the view whose listener this binding installed, so unbind can remove it; the view fields
   * below serve the same purpose for the other listeners.
   */
  private View view2131165396;

  private View view2131165449;

  private View view2131165377;

  private View view2131165372;

  private View view2131165400;

  private View view2131165371;

  @UiThread
  public PcLivePlayActivity$ChatLayoutController_ViewBinding(final T target, View source) {
    this.target = target;

    // This local is reused for every view that needs both a field and a listener, so each private
    // field must capture it before the next lookup overwrites it.
    View view;
    // findRequiredViewAsType fails at bind time if the id is absent or the view has another type,
    // and the quoted description names the field in that error.
    target.mChatList = Utils.findRequiredViewAsType(source, R.id.chat_container, "field 'mChatList'", RecyclerView.class);
    target.mPrivateChatUserLayout = Utils.findRequiredViewAsType(source, R.id.id_private_chat_user_layout, "field 'mPrivateChatUserLayout'", LinearLayout.class);
    target.mChatLayout = Utils.findRequiredViewAsType(source, R.id.id_push_chat_layout, "field 'mChatLayout'", RelativeLayout.class);
    target.mInput = Utils.findRequiredViewAsType(source, R.id.id_push_chat_input, "field 'mInput'", EditText.class);
    // This view backs both a field and a handler, so it is fetched as a plain View first, then
    // cast for the field, and the uncast reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.id_push_chat_emoji, "field 'mEmoji' and method 'emoji'");
    target.mEmoji = Utils.castView(view, R.id.id_push_chat_emoji, "field 'mEmoji'", ImageView.class);
    view2131165396 = view;
    // ButterKnife's debouncing listener ignores further clicks until its re-enable runnable,
    // posted to the main thread, has run, so a quick double tap calls emoji only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final so the anonymous listener can capture it; the listener keeps that
        // reference after this.target is cleared, which is why unbind must remove it.
        target.emoji();
      }
    });
    target.mEmojiGrid = Utils.findRequiredViewAsType(source, R.id.id_push_emoji_grid, "field 'mEmojiGrid'", GridView.class);
    view = Utils.findRequiredView(source, R.id.iv_live_pc_private_chat, "field 'mPrivateIcon' and method 'openPrivateChatUserList'");
    target.mPrivateIcon = Utils.castView(view, R.id.iv_live_pc_private_chat, "field 'mPrivateIcon'", ImageView.class);
    view2131165449 = view;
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
    // This is a method-only binding: no controller field receives the view, and the private field
    // exists only so unbind can find the listener again.
    view = Utils.findRequiredView(source, R.id.id_private_chat_user_close, "method 'closePrivateChatUserList'");
    view2131165377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closePrivateChatUserList();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_private_chat_close, "method 'closePrivate'");
    view2131165372 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closePrivate();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_push_chat_send, "method 'sendMsg'");
    view2131165400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMsg();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_private_chat_back, "method 'backChatUser'");
    view2131165371 = view;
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
    // A null target means unbind has already run, which makes unbinding single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields stops the controller from holding the view hierarchy after unbinding.
    target.mChatList = null;
    target.mPrivateChatUserLayout = null;
    target.mChatLayout = null;
    target.mInput = null;
    target.mEmoji = null;
    target.mEmojiGrid = null;
    target.mPrivateIcon = null;
    target.mPrivateChatMsgLayout = null;
    target.mPrivateChatUserList = null;
    target.mPrivateChatMsgMask = null;
    target.mPrivateChatUserName = null;
    target.mPrivateChatMsgList = null;

    // Each listener is removed before its reference is dropped; otherwise the view would keep
    // calling the old controller.
    view2131165396.setOnClickListener(null);
    view2131165396 = null;
    view2131165449.setOnClickListener(null);
    view2131165449 = null;
    view2131165377.setOnClickListener(null);
    view2131165377 = null;
    view2131165372.setOnClickListener(null);
    view2131165372 = null;
    view2131165400.setOnClickListener(null);
    view2131165400 = null;
    view2131165371.setOnClickListener(null);
    view2131165371 = null;

    // Clearing target last is what makes a later unbind throw.
    this.target = null;
  }
}
