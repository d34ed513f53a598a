/*
 * Stand-in for Umeng analytics (not served by any registry): an event is only logged (tag
 * "MobclickAgent"), nothing is sent.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
        Log.i("MobclickAgent", eventId);
    }
}
