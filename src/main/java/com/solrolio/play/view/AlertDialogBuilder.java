/*
 * Collects dialog settings through chained setters and builds a styled Dialog only when show() is
 * called. show() loads a fixed layout and fills in either a custom content view or a text message.
 * It then picks one of three button rows, or none, according to which click listeners are set, so
 * a button's text or color alone never makes it appear. The last dialog built is kept so that
 * isShowing() and dismiss() can act on it later. Setters called after show() do not change a
 * dialog that is already on screen.
 */
package com.solrolio.play.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivo.solrolio.R;

public class AlertDialogBuilder {
    private String positiveBtnText;
    /**
     * A color of 0 counts as unset in show(), so the layout's own text color stays. This applies
     * to all three button colors, which all default to 0.
     */
    private int positiveBtnTextColor;
    private View.OnClickListener positiveListener = null;

    private String negativeBtnText;
    private int negativeBtnTextColor = 0;
    private View.OnClickListener negativeListener = null;

    /**
     * When both a content view and a message are set, show() uses the view and hides the message.
     */
    private View contentView = null;

    private String thirdBtnText;
    private int thirdBtnTextColor;
    private View.OnClickListener thirdListener = null;
    private Context mContext;

    /**
     * Null until the first show(). Each later show() overwrites it, so isShowing() and dismiss()
     * reach only the most recent dialog.
     */
    private Dialog thisDialog = null;

    private boolean cancelable = true;

    private String message;

    public AlertDialogBuilder(final Context context) {
        mContext = context;
    }

    public Dialog show() {
        final Dialog dialog = new Dialog(mContext, R.style.DialogTheme);  // 创建自定义样式dialog
        dialog.setContentView(R.layout.alertdialog_layout);

        // The view goes in at index 0 of the root, ahead of the layout's other children. Android
        // lets a view have only one parent, so show() must not be repeated while the same
        // contentView is still attached to an earlier dialog.
        if (contentView != null) {   // 内容对象不空，设置指定view
            // 获取dialog页面根节点的工作依据。找到根布局，然后在根布局中插入指定的view
            LinearLayout rootLayout = (LinearLayout) dialog.findViewById(R.id.root);
            rootLayout.addView(contentView, 0);
            dialog.findViewById(R.id.message).setVisibility(View.GONE);
        } else {    // 设置提示信息
            // With no message and no content view, the message view keeps whatever text the layout
            // gives it.
            if (message != null) {
                ((TextView) dialog.findViewById(R.id.message)).setText(message);
            }
        }

        // All three listeners are needed for the three-button row. For example, positive and third
        // listeners without a negative one fall through to the single-button branch, and the third
        // listener is ignored.
        if (thirdListener != null && positiveListener != null && negativeListener != null) {
            // show three button
            dialog.findViewById(R.id.threeBtnLayout).setVisibility(View.VISIBLE);
            Button positiveBtn = (Button) dialog.findViewById(R.id.positiveBtn_thirdlayout);
            if (positiveBtnText != null) {
                positiveBtn.setText(positiveBtnText);
            }
            if (positiveBtnTextColor != 0) {
                positiveBtn.setTextColor(positiveBtnTextColor);
            }
            positiveBtn.setOnClickListener(positiveListener);
            Button negativeBtn = (Button) dialog.findViewById(R.id.negativeBtn_thirdlayout);
            if (negativeBtnText != null) {
                negativeBtn.setText(negativeBtnText);
            }
            if (negativeBtnTextColor != 0) {
                negativeBtn.setTextColor(negativeBtnTextColor);
            }
            negativeBtn.setOnClickListener(negativeListener);
            Button thirdBtn = (Button) dialog.findViewById(R.id.thirdBtn_thirdlayout);
            if (thirdBtnText != null) {
                thirdBtn.setText(thirdBtnText);
            }
            if (thirdBtnTextColor != 0) {
                thirdBtn.setTextColor(thirdBtnTextColor);
            }
            thirdBtn.setOnClickListener(thirdListener);

        } else if (positiveListener != null && negativeListener != null) {
            dialog.findViewById(R.id.bothBtnLayout).setVisibility(View.VISIBLE);
            Button positiveBtn = (Button) dialog.findViewById(R.id.positiveBtn);
            if (positiveBtnText != null) {
                positiveBtn.setText(positiveBtnText);
            }
            if (positiveBtnTextColor != 0) {
                positiveBtn.setTextColor(positiveBtnTextColor);
            }
            positiveBtn.setOnClickListener(positiveListener);
            Button negativeBtn = (Button) dialog.findViewById(R.id.negativeBtn);
            if (negativeBtnText != null) {
                negativeBtn.setText(negativeBtnText);
            }
            if (negativeBtnTextColor != 0) {
                negativeBtn.setTextColor(negativeBtnTextColor);
            }
            negativeBtn.setOnClickListener(negativeListener);
        } else if (positiveListener != null) {
            // show single button
            Button button = ((Button) dialog.findViewById(R.id.sigleBtn));
            button.setVisibility(View.VISIBLE);
            if (positiveBtnText != null) {
                button.setText(positiveBtnText);
            }
            if (positiveBtnTextColor != 0) {
                button.setTextColor(positiveBtnTextColor);
            }
            button.setOnClickListener(positiveListener);
        }else {
            // With no usable listener, every button row stays as the layout defines it, and only
            // the divider line is hidden.
            dialog.findViewById(R.id.divider_line).setVisibility(View.GONE);
        }


        dialog.setCancelable(cancelable);
        // The dialog is stored before it is shown, so isShowing() and dismiss() can reach it right
        // after show() returns.
        thisDialog = dialog;
        dialog.show();
        return dialog;
    }

    public AlertDialogBuilder setPositiveBtnText(String text) {
        positiveBtnText = text;
        return this;
    }

    public AlertDialogBuilder setPositiveListener(View.OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
        return this;
    }

    public AlertDialogBuilder setNegativeBtnText(String negativeBtnText) {
        this.negativeBtnText = negativeBtnText;
        return this;
    }

    public AlertDialogBuilder setNegativeListener(View.OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
        return this;
    }

    public AlertDialogBuilder setThirdBtnText(String thirdBtnText) {
        this.thirdBtnText = thirdBtnText;
        return this;
    }

    public AlertDialogBuilder setThirdListener(View.OnClickListener thirdListener) {
        this.thirdListener = thirdListener;
        return this;
    }

    public AlertDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public AlertDialogBuilder setPositiveBtnTextColor(int positiveBtnTextColor) {
        this.positiveBtnTextColor = positiveBtnTextColor;
        return this;
    }

    public AlertDialogBuilder setNegativeBtnTextColor(int negativeBtnTextColor) {
        this.negativeBtnTextColor = negativeBtnTextColor;
        return this;
    }

    public AlertDialogBuilder setThirdBtnTextColor(int thirdBtnTextColor) {
        this.thirdBtnTextColor = thirdBtnTextColor;
        return this;
    }

    /**
     * The layout is inflated with a null parent. Its root's layout attributes are therefore not
     * resolved against a parent, and the view is attached later by show().
     */
    public AlertDialogBuilder setContentView(int contentViewId) {

        contentView = LayoutInflater.from(mContext).inflate(contentViewId, null);
        return this;
    }

    public AlertDialogBuilder setContentView(View contentView) {
        this.contentView = contentView;
        return this;
    }

    /**
     * Despite its name, this overload only sets the message text. If a content view is also set,
     * show() ignores the message.
     */
    public AlertDialogBuilder setContentView(String message) {
        this.message = message;
        return this;
    }

    /**
     * Searches only the custom content view, not the dialog's own layout. It returns null for a
     * negative id, or when only a message or nothing was set. It works before show(), because
     * setContentView already holds the view.
     */
    public final View findViewById(int id) {
        if (id >= 0 && contentView != null) {
            return contentView.findViewById(id);
        }
        return null;
    }

    /**
     * Returns false before the first show(), because thisDialog is still null.
     */
    public boolean isShowing() {
        if (thisDialog == null) {
            return false;
        } else {
            return thisDialog.isShowing();
        }
    }

    /**
     * Does nothing if show() was never called or the dialog is already closed.
     */
    public void dismiss() {
        if (thisDialog != null && thisDialog.isShowing()) {
            thisDialog.dismiss();
        }
    }
}
