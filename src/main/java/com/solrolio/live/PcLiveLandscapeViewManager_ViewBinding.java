/*
 * Binds a landscape live screen's views into the fields of a PcLiveLandscapeViewManager and wires
 * ten clickable views to its single onClick method. The constructor looks up each view in the
 * given root by resource id, casts it to the field's widget type and attaches a debounced
 * listener. unbind reverses this by nulling the manager's fields and detaching each listener. Bind
 * once per root and call unbind exactly once; after that the binding holds nothing.
 */
package com.solrolio.live;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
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

public class PcLiveLandscapeViewManager_ViewBinding<T extends PcLiveLandscapeViewManager> implements Unbinder {
  /**
   * The bound manager; unbind clears it and also uses it to detect a second call.
   */
  protected T target;

  /**
   * These fields exist only so unbind can reach the clicked views.
   */
  private View view2131165827;

  /**
   * Barrage toggle view (iv_phone_live_barrage).
   */
  private View view2131165453;

  /**
   * Close view (iv_phone_live_close).
   */
  private View view2131165454;

  /**
   * Emoji button (id_push_chat_emoji).
   */
  private View view2131165396;

  /**
   * Mask layer (id_land_live_push_mask_layer), a FrameLayout that takes clicks like the buttons.
   */
  private View view2131165357;

  /**
   * Change-source view (iv_land_live_change_source).
   */
  private View view2131165446;

  /**
   * Audio/video switch view (iv_land_live_change_audio_video).
   */
  private View view2131165445;

  /**
   * Chat send button (id_push_chat_send).
   */
  private View view2131165400;

  /**
   * RTC view (iv_land_live_video_rtc).
   */
  private View view2131165447;

  /**
   * Definition view (tv_phone_definition); the manager has no field for it, so this reference is
   * its only one.
   */
  private View view2131165826;

  /**
   * Must run on the UI thread, with source being a root that contains every id below. A missing id
   * makes findRequiredView throw with the quoted field text in its message. A view of another
   * widget class makes castView throw. Layout edits must therefore keep ids and types in step with
   * these fields.
   */
  @UiThread
  public PcLiveLandscapeViewManager_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: it is fetched untyped first, so one reference can be cast
    // into the field, saved for unbind and given a listener.
    View view;
    target.mUserCount = Utils.findRequiredViewAsType(source, R.id.tv_phone_live_user_count, "field 'mUserCount'", TextView.class);
    target.mLeftLayout = Utils.findRequiredViewAsType(source, R.id.ll_land_live_left_layout, "field 'mLeftLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_phone_live_announce, "field 'mLiveAnnounce' and method 'onClick'");
    target.mLiveAnnounce = Utils.castView(view, R.id.tv_phone_live_announce, "field 'mLiveAnnounce'", TextView.class);
    view2131165827 = view;
    // Debounced so a rapid double tap fires onClick once. Every clickable view forwards to the
    // same target.onClick, which must tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_phone_live_barrage, "field 'mBarrageControl' and method 'onClick'");
    target.mBarrageControl = Utils.castView(view, R.id.iv_phone_live_barrage, "field 'mBarrageControl'", ImageView.class);
    view2131165453 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_phone_live_close, "field 'mLiveClose' and method 'onClick'");
    target.mLiveClose = Utils.castView(view, R.id.iv_phone_live_close, "field 'mLiveClose'", ImageView.class);
    view2131165454 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_push_chat_emoji, "field 'mEmoji' and method 'onClick'");
    target.mEmoji = Utils.castView(view, R.id.id_push_chat_emoji, "field 'mEmoji'", ImageView.class);
    view2131165396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Input, chat layout and emoji grid are bound without click handling, so unbind only nulls
    // them.
    target.mInput = Utils.findRequiredViewAsType(source, R.id.id_push_chat_input, "field 'mInput'", EditText.class);
    target.mChatLayout = Utils.findRequiredViewAsType(source, R.id.id_push_chat_layout, "field 'mChatLayout'", RelativeLayout.class);
    target.mEmojiGrid = Utils.findRequiredViewAsType(source, R.id.id_push_emoji_grid, "field 'mEmojiGrid'", GridView.class);
    view = Utils.findRequiredView(source, R.id.id_land_live_push_mask_layer, "field 'mMaskLayer' and method 'onClick'");
    target.mMaskLayer = Utils.castView(view, R.id.id_land_live_push_mask_layer, "field 'mMaskLayer'", FrameLayout.class);
    view2131165357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Top layout, bottom bar, title, right layout and the new-announcement icon are also plain
    // lookups with no listener.
    target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.rl_top_layout, "field 'mTopLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_land_live_change_source, "field 'mChangeSource' and method 'onClick'");
    target.mChangeSource = Utils.castView(view, R.id.iv_land_live_change_source, "field 'mChangeSource'", ImageView.class);
    view2131165446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_land_live_change_audio_video, "field 'ivChangeAudioVideo' and method 'onClick'");
    target.ivChangeAudioVideo = Utils.castView(view, R.id.iv_land_live_change_audio_video, "field 'ivChangeAudioVideo'", ImageView.class);
    view2131165445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_push_chat_send, "field 'idPushChatSend' and method 'onClick'");
    target.idPushChatSend = Utils.castView(view, R.id.id_push_chat_send, "field 'idPushChatSend'", Button.class);
    view2131165400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.idPushBottom = Utils.findRequiredViewAsType(source, R.id.id_push_bottom, "field 'idPushBottom'", LinearLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_phone_live_title, "field 'mTitle'", TextView.class);
    target.mRightLayout = Utils.findRequiredViewAsType(source, R.id.ll_pc_land_right_layout, "field 'mRightLayout'", LinearLayout.class);
    target.ivAnnounceNew = Utils.findRequiredViewAsType(source, R.id.iv_announce_new, "field 'ivAnnounceNew'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_land_live_video_rtc, "field 'rtcView' and method 'onClick'");
    target.rtcView = Utils.castView(view, R.id.iv_land_live_video_rtc, "field 'rtcView'", ImageView.class);
    view2131165447 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Found only for its click: no manager field is assigned, so unbind only clears its listener.
    view = Utils.findRequiredView(source, R.id.tv_phone_definition, "method 'onClick'");
    view2131165826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this one (CallSuper). A second call throws, because
   * the first call clears target at its end.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls all 19 manager fields set in the constructor, so the manager stops referencing views
    // after unbinding.
    target.mUserCount = null;
    target.mLeftLayout = null;
    target.mLiveAnnounce = null;
    target.mBarrageControl = null;
    target.mLiveClose = null;
    target.mEmoji = null;
    target.mInput = null;
    target.mChatLayout = null;
    target.mEmojiGrid = null;
    target.mMaskLayer = null;
    target.mTopLayout = null;
    target.mChangeSource = null;
    target.ivChangeAudioVideo = null;
    target.idPushChatSend = null;
    target.idPushBottom = null;
    target.mTitle = null;
    target.mRightLayout = null;
    target.ivAnnounceNew = null;
    target.rtcView = null;

    // The anonymous listeners capture target, so detaching them stops the views reaching the
    // manager. Each saved view reference is then released; none of these can be null after a
    // finished constructor.
    view2131165827.setOnClickListener(null);
    view2131165827 = null;
    view2131165453.setOnClickListener(null);
    view2131165453 = null;
    view2131165454.setOnClickListener(null);
    view2131165454 = null;
    view2131165396.setOnClickListener(null);
    view2131165396 = null;
    view2131165357.setOnClickListener(null);
    view2131165357 = null;
    view2131165446.setOnClickListener(null);
    view2131165446 = null;
    view2131165445.setOnClickListener(null);
    view2131165445 = null;
    view2131165400.setOnClickListener(null);
    view2131165400 = null;
    view2131165447.setOnClickListener(null);
    view2131165447 = null;
    view2131165826.setOnClickListener(null);
    view2131165826 = null;

    // Cleared last, since this is what the check at the top reads to reject a repeat unbind.
    this.target = null;
  }
}
