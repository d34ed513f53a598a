/*
 * Stand-in for XPopup (not served by any registry): the builder of a confirm popup, shown by
 * ConfirmPopupView on a plain Android dialog.
 */
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class XPopup {

    public static class Builder {
        private final Context context;
        private boolean dismissOnBackPressed = true;
        private boolean dismissOnTouchOutside = true;
        private float borderRadius;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnBackPressed(boolean dismiss) {
            dismissOnBackPressed = dismiss;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismiss) {
            dismissOnTouchOutside = dismiss;
            return this;
        }

        public Builder borderRadius(float radius) {
            borderRadius = radius;
            return this;
        }

        /**
         * bindLayoutId's views tv_title, tv_content, tv_cancel and tv_confirm get the given texts
         * where they are not empty; the layout's own words stay otherwise.
         */
        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelBtnText,
                                          CharSequence confirmBtnText, OnConfirmListener confirmListener,
                                          OnCancelListener cancelListener, boolean isHideCancel, int bindLayoutId) {
            ConfirmPopupView view = new ConfirmPopupView(context, bindLayoutId, borderRadius, confirmListener, cancelListener);
            view.setTexts(title, content, cancelBtnText, confirmBtnText, isHideCancel);
            view.setDismiss(dismissOnBackPressed, dismissOnTouchOutside);
            return view;
        }
    }
}
