/*
 * Stand-in for ShareSDK's platform (not served by any registry). No QQ, WeChat or Weibo call is
 * made: showUser reports the user kept in the SharedPreferences file "sharesdk_<name>" (e.g.
 * "sharesdk_QQ"), which a run gives: "userId" is the platform's user id and every other entry is
 * the profile (nickname, gender, figureurl_2, unionid, sex, headimgurl, ...). share logs what
 * would be shared (tag "ShareSDK") and reports completion.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashMap;

public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    private PlatformActionListener listener;
    private boolean authorized;

    public String getName() {
        return getClass().getSimpleName();
    }

    public boolean isAuthValid() {
        return authorized;
    }

    public void removeAccount(boolean removeCookie) {
        authorized = false;
    }

    /** Client (SSO) or web authorization; the stand-in authorizes the same way for both. */
    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformDb getDb() {
        return new PlatformDb(user());
    }

    /** Authorizes and fetches the profile; with no user given, reports an error. */
    public void showUser(String account) {
        HashMap<String, Object> profile = new HashMap<String, Object>(user().getAll());
        profile.remove("userId");
        if (profile.isEmpty()) {
            listener.onError(this, ACTION_USER_INFOR, new Throwable("no " + getName() + " user"));
            return;
        }
        authorized = true;
        listener.onComplete(this, ACTION_USER_INFOR, profile);
    }

    public void share(ShareParams params) {
        Log.i("ShareSDK", getName() + " share " + params.values);
        listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
    }

    private SharedPreferences user() {
        return ShareSDK.context.getSharedPreferences("sharesdk_" + getName(), Context.MODE_PRIVATE);
    }

    public static class ShareParams {
        final HashMap<String, Object> values = new HashMap<>();

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setSite(String site) {
            values.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            values.put("siteUrl", siteUrl);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }
    }
}
