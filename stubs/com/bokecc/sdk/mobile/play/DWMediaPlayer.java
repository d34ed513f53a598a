/*
 * Stand-in for the bokecc VOD SDK's player (not served by any registry): android.media.MediaPlayer
 * that plays a video id through the local DRM server's port, http://127.0.0.1:PORT/VIDEO_ID.
 * No vendor service is called.
 */
package com.bokecc.sdk.mobile.play;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;

public class DWMediaPlayer extends MediaPlayer {
    private int drmServerPort;
    private boolean autoPlay;

    public void setVideoPlayInfo(String videoId, String userId, String apiKey, String verificationCode, Context context) {
        try {
            setDataSource(context, Uri.parse("http://127.0.0.1:" + drmServerPort + "/" + videoId));
        } catch (IOException e) {
            Log.e("DWMediaPlayer", "video " + videoId, e);
        }
    }

    public void setDrmServerPort(int port) {
        drmServerPort = port;
    }

    public int getDrmServerPort() {
        return drmServerPort;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    /** Clears the played and paused time the SDK reports; this stand-in reports none. */
    public void resetPlayedAndPausedTime() {
    }
}
