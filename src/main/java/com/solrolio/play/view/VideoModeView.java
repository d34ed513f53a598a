/*
 * A three-option picker that loads a fixed layout of three text views and labels them either as
 * display modes or as playback speeds, depending on modeType. The option chosen at construction is
 * painted in the accent color and the others in white. A click repaints the colors and reports the
 * clicked view's id through OnItemSelectListener, using the display callback or the speed callback
 * to match modeType. modeType must be 1 or 2, and option 1 to 3, for labels and a highlight to be
 * set; other values keep the layout's defaults.
 */
package com.solrolio.play.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivo.solrolio.R;

/**
 * 单选按钮组
 */

public class VideoModeView extends LinearLayout implements View.OnClickListener{

    private TextView tv_mode3;
    private TextView tv_mode2;
    private TextView tv_mode1;
    /**
     * Kept because onClick reads colors from it later. Only the three-argument constructor sets
     * it.
     */
    private Context context;
    private int option;
    /**
     * Decides both the labels set in init() and which callback onClick() calls.
     */
    private int modeType;  // modeType = 1 播放界面展示模式弹窗；modeType = 2 播放界面倍速模式弹窗
    private OnItemSelectListener mListener;

    /**
     * Builds the whole view at once, so option and modeType cannot be changed after construction
     * except by clicks.
     */
    public VideoModeView(Context context ,int option, int modeType) {
        super(context);
        this.context = context;
        this.option = option;
        this.modeType = modeType;
        init(context);
    }

    /**
     * This constructor does not run init(), so no child views are loaded and context, option and
     * modeType stay at their defaults.
     */
    public VideoModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void init(Context context) {
        // The layout is loaded with no parent and added as this view's only child at the end of
        // init().
        View rootView = LayoutInflater.from(context).inflate(R.layout.video_mode_layout, null);
        tv_mode3 = (TextView) rootView.findViewById(R.id.mode3);
        tv_mode2 = (TextView) rootView.findViewById(R.id.mode2);
        tv_mode1 = (TextView) rootView.findViewById(R.id.mode1);
        if(modeType == 1){
            tv_mode3.setText(getResources().getString(R.string.play_display_pressed));
            tv_mode2.setText(getResources().getString(R.string.play_display_normal));
            tv_mode1.setText(getResources().getString(R.string.play_display_smooth));
        }else if(modeType == 2){
            tv_mode3.setText(getResources().getString(R.string.play_speed_2_0f));
            tv_mode2.setText(getResources().getString(R.string.play_speed_1_5f));
            tv_mode1.setText(getResources().getString(R.string.play_speed_1_0f));
        }

        // option maps straight to a view: 3 highlights mode3, 2 highlights mode2 and 1 highlights
        // mode1. With option 2, for example, mode2 turns accent-colored and the other two turn
        // white.
        if(option == 3){
            tv_mode3.setTextColor(getResources().getColor(R.color.color_7A86EC));
            tv_mode2.setTextColor(getResources().getColor(R.color.color_ffffff));
            tv_mode1.setTextColor(getResources().getColor(R.color.color_ffffff));
        }else if(option == 2){
            tv_mode3.setTextColor(getResources().getColor(R.color.color_ffffff));
            tv_mode2.setTextColor(getResources().getColor(R.color.color_7A86EC));
            tv_mode1.setTextColor(getResources().getColor(R.color.color_ffffff));
        }else if(option == 1){
            tv_mode3.setTextColor(getResources().getColor(R.color.color_ffffff));
            tv_mode2.setTextColor(getResources().getColor(R.color.color_ffffff));
            tv_mode1.setTextColor(getResources().getColor(R.color.color_7A86EC));
        }
        tv_mode3.setOnClickListener(this);
        tv_mode2.setOnClickListener(this);
        tv_mode1.setOnClickListener(this);
        this.addView(rootView);
    }

    /**
     * The colors change only when a listener is set. With no listener, a click does nothing at
     * all, not even recoloring.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mode3:
                if (mListener != null) {
                    Resources resource = context.getResources();
                    tv_mode3.setTextColor(resource.getColor(R.color.color_7A86EC));
                    tv_mode2.setTextColor(resource.getColor(R.color.color_ffffff));
                    tv_mode1.setTextColor(resource.getColor(R.color.color_ffffff));
                    // A modeType other than 1 or 2 still recolors the options but calls neither
                    // callback.
                    if(modeType == 1){
                        mListener.onItemDisplaySelect(R.id.mode3);
                    }else if(modeType == 2){
                        mListener.onItemSpeedSelect(R.id.mode3);
                    }
                }
                break;
            case R.id.mode2:
                if (mListener != null) {
                    Resources resource = context.getResources();
                    tv_mode3.setTextColor(resource.getColor(R.color.color_ffffff));
                    tv_mode2.setTextColor(resource.getColor(R.color.color_7A86EC));
                    tv_mode1.setTextColor(resource.getColor(R.color.color_ffffff));
                    if(modeType == 1){
                        mListener.onItemDisplaySelect(R.id.mode2);
                    }else if(modeType == 2){
                        mListener.onItemSpeedSelect(R.id.mode2);
                    }

                }
                break;
            case R.id.mode1:
                if (mListener != null) {
                    Resources resource = context.getResources();
                    tv_mode3.setTextColor(resource.getColor(R.color.color_ffffff));
                    tv_mode2.setTextColor(resource.getColor(R.color.color_ffffff));
                    tv_mode1.setTextColor(resource.getColor(R.color.color_7A86EC));
                    if(modeType == 1){
                        mListener.onItemDisplaySelect(R.id.mode1);
                    }else if(modeType == 2){
                        mListener.onItemSpeedSelect(R.id.mode1);
                    }

                }
                break;
        }
    }

    /**
     * Replaces any earlier listener. Passing null turns off both recoloring and callbacks on
     * click.
     */
    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.mListener = listener;
    }

    /**
     * 选择选项后回调接口
     */
    public interface OnItemSelectListener {
         /**
          * Gets the R.id value of the clicked view, not 1 to 3, so implementations compare it with
          * R.id.mode1 to mode3. Each click calls only one of the two methods, chosen by modeType.
          */
         void onItemDisplaySelect(int viewId);
         void onItemSpeedSelect(int viewId);
    }
}
