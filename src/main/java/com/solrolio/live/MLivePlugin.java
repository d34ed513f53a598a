/*
 * Handles a Cordova "live" action whose first argument is a JSON string holding roomId, username,
 * introduce and password. The values fill a LiveModel, which is registered as login parameters on
 * the DWLive singleton, with a fixed user id taken from Constants, and then login starts. On
 * success the JavaScript callback succeeds and PcLivePlayActivity is launched on the UI thread. On
 * failure the callback receives the error message, and a long toast shows the same text. Any other
 * action goes to the Cordova base class.
 */
package com.solrolio.live;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.solrolio.live.live.activity.PcLivePlayActivity;
import com.telvivo.solrolio.Constants;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MLivePlugin extends CordovaPlugin {

    /**
     * 上下文
     */
    private Context context;
    /**
     * 直播间登录model
     */
    private LiveModel live;
    /**
     * The live call's callback: told of the login's success or its error.
     */
    private CallbackContext callbackContext;
    boolean isSuccessed;
    PublishInfo info;
    SharedPreferences preferences;

/**
 * Starts in the not-logged-in state; only the login listener changes the flag.
 */
public MLivePlugin(){
    isSuccessed = false;

}
    @Override
    protected void pluginInitialize() {
        super.pluginInitialize();
    }

    /**
     * The application context is refreshed on every call, because the activity launch and the
     * toast later use it. Only "live" is claimed here and returns true at once, since the answer
     * arrives asynchronously; any other action returns the base class result.
     */
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        Log.e("MLivePlugin","live_action:"+action);
        this.context = cordova.getActivity().getApplicationContext();
        if (action.equals("live")) {
            // Kept in a field because the login listener reads it when login finishes, so the
            // callback stored most recently is the one answered.
            this.callbackContext = callbackContext;
            this.live(args.getString(0));
            return true;
        }

        return super.execute(action, args, callbackContext);
    }

    /**
     * 登录直播间，成功后打开直播观看界面
     */
    public void live(String args) {
        // A fresh model per call, so values from an earlier login never leak into this one.
        live = new LiveModel();
        // getString throws if a key is missing. The exception is only printed, the fields after
        // the missing key stay unset, and login is still attempted with them.
        try {
            JSONObject object = new JSONObject(args);
            live.setRoomId(object.getString("roomId"));
            // The user id comes from a constant, not from the JSON.
            live.setUserId(Constants.CCLIVE_UID);
            live.setUserName(object.getString("username"));
            live.setIntroduce(object.getString("introduce"));
            live.setPassword(object.getString("password"));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // The listener must be registered before startLogin, since login reports only through it.
        DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                isSuccessed = true;
                info = publishInfo;
                // JavaScript is told of success before the play screen opens, and the room name is
                // then overwritten with the introduce text from the JSON.
                callbackContext.success();
                roomInfo.setName(live.getIntroduce());
                // The activity start is posted to the UI thread rather than made directly inside
                // the listener.
                cordova.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(context, PcLivePlayActivity.class);
                        // NEW_TASK is required because the context is the application context, not
                        // an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });
            }

            @Override
            public void onException(final DWLiveException e) {
                isSuccessed = false;
                // The same localized message goes both to JavaScript and to the toast below.
                callbackContext.error(e.getLocalizedMessage());
                cordova.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Toasts must be shown from the UI thread, hence the post.
                        Toast.makeText(context, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                    }
                });
            }
        }, live.getUserId(), live.getRoomId(), live.getUserName(), live.getPassword());
        DWLive.getInstance().startLogin();
    }

    /**
     * Saves the current model's user id, room id, name and password under fixed keys; commit
     * writes synchronously before returning.
     */
    private void writeSharePreference() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("uid", live.getUserId());
        editor.putString("roomid", live.getRoomId());
        editor.putString("username", live.getUserName());
        editor.putString("password", live.getPassword());
        editor.commit();
    }


}
