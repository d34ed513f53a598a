/*
 * Cordova plugin that ignores its action and arguments. On any call it opens a fixed chat URI with
 * an ACTION_VIEW intent started from the application context, and it returns true without calling
 * back.
 */
package com.solrolio.comment;

import android.content.Intent;
import android.net.Uri;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class MCommentPlugin extends CordovaPlugin {

    private String token = "";
    private String name = "";

    @Override
    public boolean execute(final String action, JSONArray args, CallbackContext callbackContext) throws JSONException {

        Uri uri = Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=1234567890");
        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
        // Required because the intent is started from the application context, not an activity. If
        // no installed app handles the URI, startActivity throws ActivityNotFoundException.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        cordova.getActivity().getApplicationContext().startActivity(intent);

        return true;
    }

}
