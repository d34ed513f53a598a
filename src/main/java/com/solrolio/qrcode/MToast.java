/*
 * Keeps at most one toast on screen: show cancels any earlier toast and pending timer, shows a
 * long toast, and posts a cancel on the main looper after ms.
 */
package com.solrolio.qrcode;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * A toast shown for a given time in ms.
 */
public class MToast {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Toast toast;

    public MToast(Context context) {
        this.context = context;
    }

    public void show(String text, int ms) {
        cancel();
        toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        toast.show();
        handler.postDelayed(this::cancel, ms);
    }

    public void cancel() {
        // A null token removes every callback and message on this handler, including the pending
        // cancel.
        handler.removeCallbacksAndMessages(null);
        if (toast != null) {
            toast.cancel();
        }
    }
}
