/*
 * Cordova plugin that opens the URL given as the first argument in a separate activity. "browser"
 * starts BrowserActivity and "scanBrowser" starts BrowserProgressActivity, each through
 * startActivityForResult with this plugin as the result receiver. "scanBrowserClose" is accepted
 * but does nothing. Every other action goes to the base class.
 */
package com.solrolio.browser;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class MBrowserPlugin extends CordovaPlugin {

    public Context mContext;
    private static final String TAG = "MBrowserPlugin";
    private String type = "";
    private MBrowserPlugin instance = this;

    @Override
    protected void pluginInitialize() {
        super.pluginInitialize();
        // The application context has no task of its own, which is why both intents below set
        // FLAG_ACTIVITY_NEW_TASK.
        mContext = cordova.getActivity().getApplicationContext();
    }

    @Override
    public boolean execute(final String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        Log.e(TAG, "execute: " + action);
        if (action.equals("browser")) {
            // type becomes "programming" only when the URL contains type=programming; otherwise it
            // keeps its earlier value.
            if (args.getString(0).contains("type=programming")) {
                type = "programming";
            }

            Intent intent = new Intent(mContext, BrowserActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", args.getString(0));
            // This launch uses request code 1; scanBrowser uses 2.
            cordova.startActivityForResult(this, intent, 1);

        } else if (action.equals("scanBrowser")) {
            Intent intent = new Intent(mContext, BrowserProgressActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", args.getString(0));
            // args.getString(0) throws JSONException when the first argument is missing.
            cordova.startActivityForResult(this, intent, 2);

        } else if (action.equals("scanBrowserClose")) {
            // 关闭事件不做处理
        } else {
            // Any other action gets the base class result.
            return super.execute(action, args, callbackContext);
        }

        // No callback is sent for a handled action.
        return true;
    }
}
