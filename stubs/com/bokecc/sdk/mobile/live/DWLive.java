/*
 * Stand-in for the bokecc live SDK's DWLive (not served by any registry). No vendor server is
 * asked: the login checks that every given field is there and, on a worker thread as a network
 * login would, answers onLogin with the room (named by its id until the caller renames it), or
 * onException naming the missing field. The room stays for the live screen to read.
 */
package com.bokecc.sdk.mobile.live;

import android.text.TextUtils;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;

public class DWLive {
    private static DWLive instance;
    private DWLiveLoginListener loginListener;
    private String userId, roomId, viewerName, password;
    private RoomInfo roomInfo;

    public static synchronized DWLive getInstance() {
        if (instance == null) {
            instance = new DWLive();
        }
        return instance;
    }

    public void setDWLiveLoginParams(DWLiveLoginListener listener, String userId, String roomId,
                                     String viewerName, String password) {
        this.loginListener = listener;
        this.userId = userId;
        this.roomId = roomId;
        this.viewerName = viewerName;
        this.password = password;
    }

    public void startLogin() {
        final DWLiveLoginListener listener = loginListener;
        final String missing = TextUtils.isEmpty(userId) ? "userId" : TextUtils.isEmpty(roomId) ? "roomId"
                : TextUtils.isEmpty(viewerName) ? "viewerName" : TextUtils.isEmpty(password) ? "password" : null;
        final String room = roomId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (missing != null) {
                    listener.onException(new DWLiveException("登录失败：缺少 " + missing));
                    return;
                }
                roomInfo = new RoomInfo(room);
                listener.onLogin(new TemplateInfo(), new Viewer(), roomInfo, new PublishInfo());
            }
        }).start();
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }
}
