/*
 * Stand-in for Umeng's update SDK (not served by any registry). No vendor server is asked: each
 * check shows the update dialog (UpdateDialogActivity, declared in the manifest as the real SDK
 * asks), which reports the pressed button to the dialog listener.
 */
package com.umeng.update;

import android.content.Context;
import android.content.Intent;

public class UmengUpdateAgent {
    static UmengDialogButtonListener dialogListener;

    public static void update(Context context) {
        showDialog(context, false);
    }

    public static void forceUpdate(Context context) {
        showDialog(context, true);
    }

    public static void setDialogListener(UmengDialogButtonListener listener) {
        dialogListener = listener;
    }

    private static void showDialog(Context context, boolean force) {
        Intent intent = new Intent(context, UpdateDialogActivity.class)
                .putExtra(UpdateDialogActivity.EXTRA_FORCE, force)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
