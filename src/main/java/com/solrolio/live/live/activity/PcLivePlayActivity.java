/*
 * Live viewing screen built on the live BaseActivity. getLayoutId supplies the layout, and
 * BaseActivity then calls onViewCreated after setContentView and ButterKnife.bind. onViewCreated
 * sets the portrait title from the room info held by the DWLive singleton. onPlayOnClick shows or
 * hides the portrait control bar.
 */
package com.solrolio.live.live.activity;

import android.view.TextureView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bokecc.sdk.mobile.live.DWLive;
import com.solrolio.live.live.base.BaseActivity;
import com.solrolio.live.live.view.BarrageLayout;
import com.telvivo.solrolio.R;

import org.webrtc.SurfaceViewRenderer;

/**
 * 直播观看界面：登录成功后打开，播放区的竖屏控制条显示房间名，点播放区显示或隐藏控制条
 */
public class PcLivePlayActivity extends BaseActivity {

    LinearLayout pc_live_main;
    TextureView mPlayerContainer;
    BarrageLayout blPcBarrage;
    RelativeLayout rlLiveTopLayout;
    RelativeLayout rlLandscapeLayout;
    RelativeLayout rlPortraitLayout;
    RelativeLayout rlSoundLayout;
    RelativeLayout rlLiveInfosLayout;
    TextView livingSign;
    SurfaceViewRenderer localRender;
    SurfaceViewRenderer remoteRender;
    TextView tvPcPortraitStatusTips;
    ProgressBar pcPortraitProgressBar;
    RadioGroup tagRadioGroup;
    RadioButton docTag;
    RadioButton chatTag;
    RadioButton qaTag;
    RadioButton introTag;
    ViewPager infoLayoutContainer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pc_live;
    }

    @Override
    protected void onViewCreated() {
        TextView title = findViewById(R.id.tv_portrait_live_title);
        // Reads the room name from DWLive, so getRoomInfo() must already return a room when this
        // screen opens.
        title.setText(DWLive.getInstance().getRoomInfo().getName());
    }

    public void onPlayOnClick(View v) {
        // Toggles between VISIBLE and GONE; a bar that is INVISIBLE counts as not visible and
        // becomes VISIBLE.
        rlPortraitLayout.setVisibility(rlPortraitLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
