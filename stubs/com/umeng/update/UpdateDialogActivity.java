/*
 * Stand-in for Umeng's update SDK (not served by any registry): the update dialog. Its buttons
 * report UpdateStatus.Update, NotNow and, unless the update is forced, Ignore to the
 * listener given to UmengUpdateAgent; nothing is downloaded.
 */
package com.umeng.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

public class UpdateDialogActivity extends Activity {
    static final String EXTRA_FORCE = "force";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean force = getIntent().getBooleanExtra(EXTRA_FORCE, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("发现新版本")
                .setCancelable(!force)
                .setPositiveButton("立即更新", (dialog, which) -> report(UpdateStatus.Update))
                .setNegativeButton("以后再说", (dialog, which) -> report(UpdateStatus.NotNow))
                .setOnCancelListener(dialog -> finish());
        if (!force) {
            builder.setNeutralButton("忽略该版", (dialog, which) -> report(UpdateStatus.Ignore));
        }
        builder.show();
    }

    private void report(int status) {
        if (UmengUpdateAgent.dialogListener != null) {
            UmengUpdateAgent.dialogListener.onClick(status);
        }
        finish();
    }
}
