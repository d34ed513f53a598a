/*
 * Stand-in for ShareSDK's entry point (not served by any registry). It hands out one platform
 * object per name; no vendor server or client app is involved (see Platform).
 */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

public class ShareSDK {
    static Context context;
    private static final HashMap<String, Platform> platforms = new HashMap<>();

    static {
        for (Platform platform : new Platform[] {new QQ(), new QZone(), new Wechat(), new WechatMoments(), new SinaWeibo()}) {
            platforms.put(platform.getName(), platform);
        }
    }

    public static void initSDK(Context context) {
        ShareSDK.context = context.getApplicationContext();
    }

    /** The platform of that name, or null for an unknown name. */
    public static Platform getPlatform(String name) {
        return platforms.get(name);
    }

    /** Would report a share event to the vendor; nothing is sent. */
    public static void logDemoEvent(int event, Platform platform) {
    }
}
