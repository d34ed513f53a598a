/*
 * Connects a ReplayPlayerManager to the playback controls of a replay screen. The constructor
 * finds the title, control bars, time labels and seek bar under source and assigns them to the
 * target. It gives the back, play, speed and full-screen views debounced listeners that pass the
 * tapped view to target.onClick. Unbind clears those fields, detaches the listeners through the
 * kept private views, and then drops target, so it can succeed only once.
 */
package com.solrolio.live.live.manage;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvivo.solrolio.R;

/**
 * T lets a subclass of ReplayPlayerManager be bound directly. target stays set until unbind.
 */
public class ReplayPlayerManager_ViewBinding<T extends ReplayPlayerManager> implements Unbinder {
  protected T target;

  /**
   * Each view… field keeps one clickable control so unbind can remove its listener.
   */
  private View view2131165650;

  private View view2131165658;

  private View view2131165662;

  private View view2131165653;

  /**
   * Must run on the UI thread. Any missing id, or a view of another type, makes Utils throw
   * IllegalStateException naming the quoted field.
   */
  @UiThread
  public ReplayPlayerManager_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.replay_title, "field 'mTitle'", TextView.class);
    target.playControlBottom = Utils.findRequiredViewAsType(source, R.id.replay_play_control_bottom, "field 'playControlBottom'", LinearLayout.class);
    target.playControlTop = Utils.findRequiredViewAsType(source, R.id.replay_play_control_top, "field 'playControlTop'", LinearLayout.class);
    target.playControlTopLeftLayout = Utils.findRequiredViewAsType(source, R.id.replay_play_control_top_left, "field 'playControlTopLeftLayout'", LinearLayout.class);
    target.currentTime = Utils.findRequiredViewAsType(source, R.id.replay_current_time, "field 'currentTime'", TextView.class);
    target.durationTextView = Utils.findRequiredViewAsType(source, R.id.replay_duration, "field 'durationTextView'", TextView.class);
    target.replaySign = Utils.findRequiredViewAsType(source, R.id.replay_sign, "field 'replaySign'", TextView.class);
    view = Utils.findRequiredView(source, R.id.replay_back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.replay_back, "field 'back'", ImageView.class);
    view2131165650 = view;
    // Repeated taps that come before the debounce reset runs are dropped, so onClick sees one back
    // tap. All four listeners share onClick, which must branch on the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.replay_play_icon, "field 'playIcon' and method 'onClick'");
    target.playIcon = Utils.castView(view, R.id.replay_play_icon, "field 'playIcon'", ImageView.class);
    view2131165658 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only lookup and assignment happen for the seek bar here, and no listener of any kind is set
    // on it by this binding.
    target.playSeekBar = Utils.findRequiredViewAsType(source, R.id.replay_progressbar, "field 'playSeekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.replay_speed, "field 'playSpeed' and method 'onClick'");
    // playSpeed is bound as a Button rather than an ImageView, so its layout view must be a Button
    // or the cast throws.
    target.playSpeed = Utils.castView(view, R.id.replay_speed, "field 'playSpeed'", Button.class);
    view2131165662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.replay_full_screen, "field 'fullScreen' and method 'onClick'");
    target.fullScreen = Utils.castView(view, R.id.replay_full_screen, "field 'fullScreen'", ImageView.class);
    view2131165653 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind is rejected here before any field changes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.playControlBottom = null;
    target.playControlTop = null;
    target.playControlTopLeftLayout = null;
    target.currentTime = null;
    target.durationTextView = null;
    target.replaySign = null;
    target.back = null;
    target.playIcon = null;
    target.playSeekBar = null;
    target.playSpeed = null;
    target.fullScreen = null;

    view2131165650.setOnClickListener(null);
    view2131165650 = null;
    view2131165658.setOnClickListener(null);
    view2131165658 = null;
    view2131165662.setOnClickListener(null);
    view2131165662 = null;
    view2131165653.setOnClickListener(null);
    view2131165653 = null;

    // Dropping target last makes the binding unusable for another unbind.
    this.target = null;
  }
}
