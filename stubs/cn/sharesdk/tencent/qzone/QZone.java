/*
 * Stand-in for ShareSDK's QQ Zone platform (not served by any registry); see
 * cn.sharesdk.framework.Platform.
 */
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
    public static final String NAME = "QZone";
}
