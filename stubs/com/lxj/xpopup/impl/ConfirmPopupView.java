/*
 * Stand-in for XPopup (not served by any registry): a confirm popup on a plain Android dialog that
 * inflates the given layout; its cancel and confirm views close it and call their listeners.
 */
package com.lxj.xpopup.impl;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView {
    private final Dialog dialog;
    private final View contentView;

    public ConfirmPopupView(Context context, int layoutId, float borderRadius,
                            OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = LayoutInflater.from(context).inflate(layoutId, null, false);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(borderRadius * context.getResources().getDisplayMetrics().density);
        contentView.setBackground(background);
        dialog.setContentView(contentView);
        View cancel = find("tv_cancel");
        if (cancel != null) {
            cancel.setOnClickListener(v -> {
                dialog.dismiss();
                if (cancelListener != null) cancelListener.onCancel();
            });
        }
        View confirm = find("tv_confirm");
        if (confirm != null) {
            confirm.setOnClickListener(v -> {
                dialog.dismiss();
                if (confirmListener != null) confirmListener.onConfirm();
            });
        }
    }

    private View find(String name) {
        Context context = contentView.getContext();
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id == 0 ? null : contentView.findViewById(id);
    }

    public void setTexts(CharSequence title, CharSequence content, CharSequence cancel, CharSequence confirm,
                         boolean hideCancel) {
        setText("tv_title", title);
        setText("tv_content", content);
        setText("tv_cancel", cancel);
        setText("tv_confirm", confirm);
        View cancelView = find("tv_cancel");
        if (hideCancel && cancelView != null) cancelView.setVisibility(View.GONE);
    }

    private void setText(String name, CharSequence text) {
        View view = find(name);
        if (!TextUtils.isEmpty(text) && view instanceof TextView) ((TextView) view).setText(text);
    }

    /**
     * Android ties these two flags together: setCanceledOnTouchOutside(true) makes a
     * non-cancelable dialog cancelable again. So dismissOnBackPressed(false) together with
     * dismissOnTouchOutside(true) still lets the back key close this popup, whereas XPopup checks
     * the two settings separately.
     */
    public void setDismiss(boolean onBackPressed, boolean onTouchOutside) {
        dialog.setCancelable(onBackPressed);
        dialog.setCanceledOnTouchOutside(onTouchOutside);
    }

    public ConfirmPopupView show() {
        dialog.show();
        return this;
    }

    public View getPopupContentView() {
        return contentView;
    }
}
