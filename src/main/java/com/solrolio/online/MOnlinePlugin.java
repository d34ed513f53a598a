/*
 * Cordova plugin that tracks online sessions. The "onlineStart" and "onlineStop" actions stamp
 * times into the shared Constants, and a stop uploads the session through
 * MainActivity.uploadOnlineTime. Each call first copies uid and tid from the JSON in args[0] into
 * Constants. It then copies them, with the stored times, into one PlaySectionModel that is reused
 * for the plugin's lifetime. On initialize it replays every saved record in the
 * Constants.UPLOAD_ONLINE_TIME folder.
 */
package com.solrolio.online;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.solrolio.play.Utils;
import com.solrolio.play.model.PlaySectionModel;
import com.telvivo.solrolio.Constants;
import com.telvivo.solrolio.MainActivity;

import java.io.File;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MOnlinePlugin extends CordovaPlugin {

    private PlaySectionModel sectionModel;
    private Context context;
    private Activity activity;

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        context = cordova.getActivity();
        activity = cordova.getActivity();
        sectionModel = new PlaySectionModel();

        // Runs before super.initialize, so pending saved sessions are sent as soon as the plugin
        // loads.
        uploadNonNetOnlineTime(activity);
        super.initialize(cordova, webView);
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {

        // Bad or missing JSON is ignored, which leaves the uid and tid set by an earlier call in
        // Constants.
        try {
            JSONObject obj = new JSONObject(args.getString(0));
            String uid = obj.getString("uid");
            String tid = obj.getString("tid");

            Constants.uid=uid;
            Constants.tid=tid;

        } catch ( Exception e) {

        }

        sectionModel.setUid(Constants.uid);
        sectionModel.setTenantId(Constants.tid);

        // These times are read before the action below updates them, so the model holds the values
        // from earlier calls, not the ones stamped in this call.
        sectionModel.setOnlineStartTime(Constants.onlineStartTime);
        sectionModel.setOnlineStopTime(Constants.onlineStopTime);

        Log.e("devtrace","args.json:" + args.toString());

        if(action.equals("onlineStart")) {

            Constants.onlineStartTime = System.currentTimeMillis();

            Log.e("devtrace","onlineStart");
        }

        if(action.equals("onlineStop")) {

            Constants.onlineStopTime = System.currentTimeMillis();

            // The freshly stamped start and stop times are passed as arguments; the last argument
            // is 0 here and 1 when saved records are replayed.
            MainActivity.uploadOnlineTime(activity,context,sectionModel, Constants.onlineStartTime,
                    Constants.onlineStopTime,0);

            // Cleared after the upload, so a later call without valid JSON carries empty ids.
            Constants.uid="";
            Constants.tid="";



            Log.e("devtrace","onlineStop");
        }

        // Only the two known actions return true; anything else is handed to the base class.
        return action.equals("onlineStart") || action.equals("onlineStop") || super.execute(action, args, callbackContext);
    }


    public static void uploadNonNetOnlineTime(Activity activity) {
        File file = new File(Constants.UPLOAD_ONLINE_TIME);

        // A missing or empty folder does nothing; each file name goes to Utils.getObject, and
        // records that come back null are skipped.
        if(file.exists() && file.listFiles().length > 0 ) {
            for (int i  = 0; i < file.listFiles().length; i++) {

                PlaySectionModel model = (PlaySectionModel) Utils.getObject(activity,
                        file.listFiles()[i].getName(),Constants.UPLOAD_ONLINE_TIME);

                if(model != null) {
                    MainActivity.uploadOnlineTime(activity,activity,model,model.getOnlineStartTime(),model.getOnlineStopTime() ,1);
                }
            }
        }

    }

}
