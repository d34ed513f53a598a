/*
 * Binds the portrait overlay views of a live stream to fields of a PcLivePortraitViewManager and
 * hooks up seven debounced click handlers, later undoing both. The constructor resolves each view
 * in source by resource ID with a class check and stores it on the target. Six clickable controls
 * forward taps to target.onClick with the tapped view, while the full-screen button forwards to
 * showLandscapeLayout. Each clickable view is also kept in a private field, so unbind can detach
 * its listener after nulling the target's fields and before clearing the target itself.
 */
package com.solrolio.live;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvivo.solrolio.R;

public class PcLivePortraitViewManager_ViewBinding<T extends PcLivePortraitViewManager> implements Unbinder {
    protected T target;

    /**
     * One holder per clickable view, set only in the constructor; unbind dereferences all seven,
     * so it relies on construction having completed.
     */
    private View ivPortraitLiveCloseClickView;
    private View tvPortraitLiveAnnounceClickView;
    private View ivChangeAudioVideoClickView;
    private View ivPortraitLiveBarrageClickView;
    private View ivFullScreenClickView;
    private View rtcClickView;
    private View ivPortraitLiveChangeLineClickView;

    /**
     * A missing ID or a mismatched view class throws during construction, with the description
     * naming the field and handler involved, and leaves earlier target fields already assigned.
     */
    @UiThread
    public PcLivePortraitViewManager_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.rl_portrait_live_top_layout,
                "field 'mTopLayout'", RelativeLayout.class);
        // Clickable controls are found as plain Views so the same instance can be cast for the
        // field, saved for unbind and given a listener.
        View ivPortraitLiveClose = Utils.findRequiredView(source, R.id.iv_portrait_live_close,
                "field 'ivPortraitLiveClose' and method 'onClick'");
        target.ivPortraitLiveClose = Utils.castView(ivPortraitLiveClose,
                R.id.iv_portrait_live_close, "field 'ivPortraitLiveClose'", ImageView.class);
        ivPortraitLiveCloseClickView = ivPortraitLiveClose;
        // The debounced listener drops taps that arrive before the main thread re-enables
        // clicking, so a quick double tap on close triggers onClick once.
        ivPortraitLiveClose.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_portrait_live_title,
                "field 'mTitle'", TextView.class);
        View tvPortraitLiveAnnounce = Utils.findRequiredView(source, R.id.tv_portrait_live_announce,
                "field 'tvPortraitLiveAnnounce' and method 'onClick'");
        target.tvPortraitLiveAnnounce = Utils.castView(tvPortraitLiveAnnounce,
                R.id.tv_portrait_live_announce, "field 'tvPortraitLiveAnnounce'", TextView.class);
        tvPortraitLiveAnnounceClickView = tvPortraitLiveAnnounce;
        tvPortraitLiveAnnounce.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.ivAnnounceNew = Utils.findRequiredViewAsType(source, R.id.iv_portrait_announce_new,
                "field 'ivAnnounceNew'", ImageView.class);
        target.mRightLayout = Utils.findRequiredViewAsType(source, R.id.ll_portrait_live_right_layout,
                "field 'mRightLayout'", LinearLayout.class);
        View ivChangeAudioVideo = Utils.findRequiredView(source, R.id.iv_portrait_live_change_audio_video,
                "field 'ivChangeAudioVideo' and method 'onClick'");
        target.ivChangeAudioVideo = Utils.castView(ivChangeAudioVideo,
                R.id.iv_portrait_live_change_audio_video, "field 'ivChangeAudioVideo'", ImageView.class);
        ivChangeAudioVideoClickView = ivChangeAudioVideo;
        ivChangeAudioVideo.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        View ivPortraitLiveBarrage = Utils.findRequiredView(source, R.id.iv_portrait_live_barrage,
                "field 'ivPortraitLiveBarrage' and method 'onClick'");
        target.ivPortraitLiveBarrage = Utils.castView(ivPortraitLiveBarrage,
                R.id.iv_portrait_live_barrage, "field 'ivPortraitLiveBarrage'", ImageView.class);
        ivPortraitLiveBarrageClickView = ivPortraitLiveBarrage;
        ivPortraitLiveBarrage.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // Unlike the other clickable controls, the full-screen button calls showLandscapeLayout
        // instead of onClick.
        View ivFullScreen = Utils.findRequiredView(source, R.id.iv_portrait_live_full,
                "field 'ivFullScreen' and method 'showLandscapeLayout'");
        target.ivFullScreen = Utils.castView(ivFullScreen, R.id.iv_portrait_live_full,
                "field 'ivFullScreen'", ImageView.class);
        ivFullScreenClickView = ivFullScreen;
        ivFullScreen.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.showLandscapeLayout(p0);
            }
        });

        target.mLeftLayout = Utils.findRequiredViewAsType(source, R.id.ll_portrait_live_left_layout,
                "field 'mLeftLayout'", LinearLayout.class);
        View rtcView = Utils.findRequiredView(source, R.id.iv_portrait_live_rtc,
                "field 'rtcView' and method 'onClick'");
        target.rtcView = Utils.castView(rtcView, R.id.iv_portrait_live_rtc,
                "field 'rtcView'", ImageView.class);
        rtcClickView = rtcView;
        // Same wiring as close: onClick is shared by six controls and receives the tapped view as
        // its argument.
        rtcView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        View ivPortraitLiveChangeLine = Utils.findRequiredView(source, R.id.iv_portrait_live_change_line,
                "field 'ivPortraitLiveChangeLine' and method 'onClick'");
        target.ivPortraitLiveChangeLine = Utils.castView(ivPortraitLiveChangeLine,
                R.id.iv_portrait_live_change_line, "field 'ivPortraitLiveChangeLine'", ImageView.class);
        ivPortraitLiveChangeLineClickView = ivPortraitLiveChangeLine;
        ivPortraitLiveChangeLine.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // Views without a click handler need no holder, so they are fetched and cast in one step.
        target.tvPortraitLiveUserCount = Utils.findRequiredViewAsType(source,
                R.id.tv_portrait_live_user_count, "field 'tvPortraitLiveUserCount'", TextView.class);
        target.rlPcPortraitLayout = Utils.findRequiredViewAsType(source, R.id.rl_pc_portrait_layout,
                "field 'rlPcPortraitLayout'", RelativeLayout.class);
    }

    /**
     * Must be called once and only after successful construction; CallSuper requires overriding
     * subclasses to call this version.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The fields are cleared first, so after unbind the manager sees null for every bound
        // view.
        target.mTopLayout = null;
        target.ivPortraitLiveClose = null;
        target.mTitle = null;
        target.tvPortraitLiveAnnounce = null;
        target.ivAnnounceNew = null;
        target.mRightLayout = null;
        target.ivChangeAudioVideo = null;
        target.ivPortraitLiveBarrage = null;
        target.ivFullScreen = null;
        target.mLeftLayout = null;
        target.rtcView = null;
        target.ivPortraitLiveChangeLine = null;
        target.tvPortraitLiveUserCount = null;
        target.rlPcPortraitLayout = null;

        // Each listener captures the target, so detaching all seven stops these views from keeping
        // the manager reachable; each holder is then nulled too.
        ivPortraitLiveCloseClickView.setOnClickListener(null);
        ivPortraitLiveCloseClickView = null;
        tvPortraitLiveAnnounceClickView.setOnClickListener(null);
        tvPortraitLiveAnnounceClickView = null;
        ivChangeAudioVideoClickView.setOnClickListener(null);
        ivChangeAudioVideoClickView = null;
        ivPortraitLiveBarrageClickView.setOnClickListener(null);
        ivPortraitLiveBarrageClickView = null;
        ivFullScreenClickView.setOnClickListener(null);
        ivFullScreenClickView = null;
        rtcClickView.setOnClickListener(null);
        rtcClickView = null;
        ivPortraitLiveChangeLineClickView.setOnClickListener(null);
        ivPortraitLiveChangeLineClickView = null;

        // Clearing target last is what makes a repeated unbind throw at the null check.
        this.target = null;
    }
}
