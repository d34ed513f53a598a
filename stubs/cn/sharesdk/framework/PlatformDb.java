/*
 * Stand-in for ShareSDK's store of a platform's authorized user (not served by any registry):
 * reads the "userId" kept for the platform (see Platform).
 */
package cn.sharesdk.framework;

import android.content.SharedPreferences;

public class PlatformDb {
    private final SharedPreferences user;

    PlatformDb(SharedPreferences user) {
        this.user = user;
    }

    public String getUserId() {
        return user.getString("userId", "");
    }
}
