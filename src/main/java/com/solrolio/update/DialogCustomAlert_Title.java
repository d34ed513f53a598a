/*
 * Shows a two-button alert with a title and message, built through the static getIstance factory.
 * The factory stores the texts and listeners in fields, then calls show() so that onCreate
 * inflates the layout and finds the four text views. Those views exist only after show(), so
 * setLeftName, setRightName, the color setters and onResume must run after it. setTitle and
 * setMessage only store values, which onResume later copies into the views. The last built dialog
 * is kept in the static mInstance, which onStop clears.
 */
package com.solrolio.update;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telvivo.solrolio.R;

/**
 * 自定义弹出框
 */
public class DialogCustomAlert_Title extends Dialog implements View.OnClickListener {

    /**
     * Governs both the back key and touches outside the dialog; isOutCancele sets both together.
     */
    private boolean isOutCanle = true;
    private CharSequence left_name;
    private CharSequence right_name;
    private CharSequence title;
    private CharSequence message;
    private int width;//Dialog的宽度
    private TextView tv_title, tv_message, tv_left, tv_right;
    private View.OnClickListener leftOnClick;
    private View.OnClickListener rightOnClick;
    public static DialogCustomAlert_Title mInstance;

    public DialogCustomAlert_Title(Context context, int theme) {
        super(context, theme);
    }

    public DialogCustomAlert_Title(Context context) {
        super(context);
    }

    /**
     * Returns null, and clears mInstance, if any step throws, so callers must check the result.
     * The order matters: show() runs onCreate, which fills tv_left and tv_right, before
     * setLeftName and setRightName write to them.
     */
    public static DialogCustomAlert_Title getIstance(Context context, CharSequence title, CharSequence message, CharSequence left_name,
                                                     CharSequence right_name, boolean isOutCanle, View.OnClickListener leftOnClick, View.OnClickListener rightOnClick) {
        try {
            mInstance = new DialogCustomAlert_Title(context, R.style.MyDialog);
            mInstance.setMessage(message);
            mInstance.setTitle(title);
            mInstance.isOutCancele(isOutCanle);
            mInstance.rightOnClick = rightOnClick;
            mInstance.leftOnClick = leftOnClick;
            mInstance.show();
            mInstance.setLeftName(left_name);
            mInstance.setRightName(right_name);
            // Copies the stored title, message and listeners into the views, which exist now that
            // show() has run.
            mInstance.onResume();
            return mInstance;
        } catch (Exception e) {
            mInstance = null;
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert_title);
        initViews();
    }

    void initViews() {
        tv_message = (TextView) findViewById(R.id.message);
        tv_title = (TextView) findViewById(R.id.title);
        tv_left = (TextView) findViewById(R.id.tv_left);
        tv_right = (TextView) findViewById(R.id.tv_right);
    }

    @Override
    public void onClick(View v) {

    }

    public void onResume() {
        tv_title.setText(title);
        tv_message.setText(message);
        // A null listener falls back to one that only dismisses, so a button given no listener
        // still closes the dialog.
        tv_right.setOnClickListener(rightOnClick == null ? new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        } : rightOnClick
        );
        tv_left.setOnClickListener(leftOnClick == null ? new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        } : leftOnClick
        );
        // The button texts are set again here, so values stored before the views existed still
        // reach them.
        tv_left.setText(left_name);
        tv_right.setText(right_name);
    }

    @Override
    public void onBackPressed() {
        //如果使用者想取消，但是设置为false，就不调用父类方法
        if (isOutCanle)
            super.onBackPressed();
    }

    /**
     * Touches tv_left directly, so it must be called only after the dialog has been shown.
     */
    public void setLeftColor(int color) {
        tv_left.setTextColor(
                color
        );
    }

    public void setRightColor(int color) {
        tv_right.setTextColor(
                color
        );
    }

    /**
     * @param isCanle 是否可以通过点击Dialog外部取消
     */
    public void isOutCancele(boolean isCanle) {
        isOutCanle = isCanle;
        setCanceledOnTouchOutside(isCanle);
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    /**
     * Stores the text for tv_title instead of calling Dialog.setTitle, so it appears only once
     * onResume runs.
     */
    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setLeftName(CharSequence name) {
        left_name = name;
        tv_left.setText(name);
    }

    public void setRightName(CharSequence name) {
        right_name = name;
        tv_right.setText(name);
    }


    /**
     * 设置Dialog的宽度
     *
     * @param width
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public CharSequence getMessage() {
        return message;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the static reference when the dialog stops, so mInstance does not keep holding a
        // dialog that is no longer shown, nor its context.
        onDestory();
    }

    public static void onDestory() {
        if (mInstance != null) {
            mInstance = null;
        }

    }

}
