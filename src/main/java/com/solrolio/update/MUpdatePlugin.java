/*
 * Cordova plugin that, on the "init" action, refreshes the online config and chooses between a
 * forced and a normal update check. The config key upgrade_mode holds version codes separated by
 * semicolons. If the app's own versionCode matches any entry, a forced update runs with a dialog
 * listener that ends the activity unless the user picks Update; otherwise the ordinary update
 * check runs.
 */
package com.solrolio.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.umeng.onlineconfig.OnlineConfigAgent;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateStatus;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;

public class MUpdatePlugin extends CordovaPlugin {
    private Context mContext;
    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        // The application context is used for the config reads, the package lookup, both update
        // calls and the toast.
        mContext = cordova.getActivity().getApplicationContext();
    }
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        boolean isInit = "init".equals(action);
        if (isInit) {
            init();
        }
        // Reports "init" as handled; any other action is passed to the base class.
        return isInit || super.execute(action, args, callbackContext);
    }

    /**
     * 根据在线参数upgrade_mode中列出的版本号决定是否强制更新
     */
    public void init(){
        OnlineConfigAgent.getInstance().updateOnlineConfig(mContext);
        String update_mode = OnlineConfigAgent.getInstance().getConfigParams(mContext, "upgrade_mode");
        Log.e("TASK",update_mode);
        // An empty value means no version is listed, so neither update call is made.
        if(!"".equals(update_mode)) {
            String[] vers = update_mode.split(";");
            String currentVersion = null;
            int result = 0;
            try {
                // Matching is by exact string: "12;15" with versionCode 15 splits to ["12","15"],
                // the second entry matches, result becomes 1 and the forced path runs. An entry of
                // "15 " with a trailing space would not match.
                currentVersion = "" + mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
                for (int i = 0, len = vers.length; i < len; i++) {
                    if (vers[i].equals(currentVersion)) {
                        result++;
                    }
                }
                if (result != 0) {
                    //强制更新
                    UmengUpdateAgent.forceUpdate(mContext);
                    //监听强制更新
                    UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener() {
                        @Override
                        public void onClick(int status) {
                            // Update closes the listener with no action. Any other button shows
                            // the toast and finishes the activity, so the listed version cannot
                            // keep running.
                            switch (status) {
                                case UpdateStatus.Update:
                                    break;
                                default:
                                    // 其他按钮时提示并关闭界面
                                    Toast.makeText(mContext, "版本紧急更新,请更新最新程序!", Toast.LENGTH_LONG).show();
                                    cordova.getActivity().finish();
                            }
                        }
                    });
                } else {
                    UmengUpdateAgent.update(mContext);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        }
    }
}
