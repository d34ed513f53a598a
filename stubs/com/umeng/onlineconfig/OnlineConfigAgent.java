/*
 * Stand-in for Umeng's online configuration (not served by any registry). No vendor server is
 * asked: the parameters are those kept in the app's SharedPreferences "umeng_online_config",
 * which a run gives, as the real agent keeps the last ones fetched.
 */
package com.umeng.onlineconfig;

import android.content.Context;

public class OnlineConfigAgent {
    private static final OnlineConfigAgent instance = new OnlineConfigAgent();

    public static OnlineConfigAgent getInstance() {
        return instance;
    }

    /** Would fetch the parameters from the vendor; the kept ones stay. */
    public void updateOnlineConfig(Context context) {
    }

    /** The kept value of key, or "" when there is none. */
    public String getConfigParams(Context context, String key) {
        return context.getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE).getString(key, "");
    }
}
