/*
 * Stand-in for Vitamio's VideoView (not served by any registry). Playback is handed to Android's
 * own android.media.MediaPlayer: a video opens as soon as it is set and draws on this view's
 * surface once the surface exists; a seek or start asked for before it is prepared is applied
 * then (a start also carries over to the next video set, until stopPlayback). SubRip subtitles
 * added as timed text are timed here against the playing position, as Vitamio times them itself.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.media.PlaybackParams;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import io.vov.vitamio.MediaPlayer;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoView extends SurfaceView implements SurfaceHolder.Callback {
    public static final int VIDEO_LAYOUT_SCALE = 1;

    private static final Pattern CUE_TIMES = Pattern.compile(
            "(\\d+):(\\d+):(\\d+)[,.](\\d+)\\s*-->\\s*(\\d+):(\\d+):(\\d+)[,.](\\d+)");
    private static final int TIMED_TEXT_TICK = 200;

    private final MediaPlayer vitamioPlayer = new MediaPlayer(this);
    private android.media.MediaPlayer player;
    private boolean prepared;
    private boolean startWhenPrepared;
    private long seekWhenPrepared = -1;
    private int bufferPercentage;
    private float speed = 1.0f;

    private MediaPlayer.OnCompletionListener onCompletionListener;
    private MediaPlayer.OnInfoListener onInfoListener;
    private MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener;
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnErrorListener onErrorListener;
    private MediaPlayer.OnTimedTextListener onTimedTextListener;

    private boolean timedTextShown;
    private final List<long[]> cueTimes = new ArrayList<>();
    private final List<String> cueTexts = new ArrayList<>();
    private String shownCue = "";
    private final Runnable timedTextTicker = new Runnable() {
        @Override
        public void run() {
            showCueAt(getCurrentPosition());
            postDelayed(this, TIMED_TEXT_TICK);
        }
    };

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
        onInfoListener = l;
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
        onBufferingUpdateListener = l;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnTimedTextListener(MediaPlayer.OnTimedTextListener l) {
        onTimedTextListener = l;
    }

    /** A "file:" path plays the local file; anything else is a URI. */
    public void setVideoPath(String path) {
        if (path.startsWith("file:")) {
            open(null, path.substring("file:".length()), null);
        } else {
            setVideoURI(Uri.parse(path), null);
        }
    }

    public void setVideoURI(Uri uri, Map<String, String> headers) {
        open(uri, null, headers);
    }

    private void open(Uri uri, String filePath, Map<String, String> headers) {
        release(false);
        player = new android.media.MediaPlayer();
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (seekWhenPrepared >= 0) {
                mp.seekTo((int) seekWhenPrepared);
                seekWhenPrepared = -1;
            }
            if (onPreparedListener != null) onPreparedListener.onPrepared(vitamioPlayer);
            if (startWhenPrepared) start();
        });
        player.setOnCompletionListener(mp -> {
            if (onCompletionListener != null) onCompletionListener.onCompletion(vitamioPlayer);
        });
        player.setOnInfoListener((mp, what, extra) ->
                onInfoListener != null && onInfoListener.onInfo(vitamioPlayer, what, extra));
        player.setOnBufferingUpdateListener((mp, percent) -> {
            bufferPercentage = percent;
            if (onBufferingUpdateListener != null) onBufferingUpdateListener.onBufferingUpdate(vitamioPlayer, percent);
        });
        // Returning true marks the error as handled, so Android's player then skips its completion
        // callback. With no listener set, the error ends playback without any callback here.
        player.setOnErrorListener((mp, what, extra) ->
                onErrorListener == null || onErrorListener.onError(vitamioPlayer, what, extra));
        try {
            if (filePath != null) {
                player.setDataSource(filePath);
            } else {
                player.setDataSource(getContext(), uri, headers);
            }
        } catch (IOException | RuntimeException e) {
            Log.e("VideoView", "cannot open " + (filePath != null ? filePath : uri), e);
            if (onErrorListener != null) onErrorListener.onError(vitamioPlayer, android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return;
        }
        if (getHolder().getSurface() != null && getHolder().getSurface().isValid()) {
            player.setDisplay(getHolder());
        }
        player.prepareAsync();
    }

    /** A start asked for stays for the next video unless clearStart. */
    private void release(boolean clearStart) {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        startWhenPrepared &= !clearStart;
        seekWhenPrepared = -1;
        bufferPercentage = 0;
    }

    public void start() {
        startWhenPrepared = true;
        if (player != null && prepared) {
            player.start();
            if (speed != 1.0f) applySpeed();
        }
    }

    public void pause() {
        startWhenPrepared = false;
        if (isPlaying()) player.pause();
    }

    public void stopPlayback() {
        release(true);
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    public void seekTo(long msec) {
        if (player != null && prepared) {
            player.seekTo((int) msec);
        } else {
            seekWhenPrepared = msec;
        }
    }

    public long getCurrentPosition() {
        if (player != null && prepared) return player.getCurrentPosition();
        return Math.max(seekWhenPrepared, 0);
    }

    public long getDuration() {
        return player != null && prepared ? player.getDuration() : 0;
    }

    public int getBufferPercentage() {
        return bufferPercentage;
    }

    /** Vitamio's network buffer; Android's player sizes its own. */
    public void setBufferSize(int bufferSize) {
    }

    /** Vitamio scales the picture; here the surface fills the view's bounds. */
    public void setVideoLayout(int layout, float aspectRatio) {
        requestLayout();
    }

    /** Kept for every later start; a playing video changes speed at once. */
    public void setPlaybackSpeed(float speed) {
        this.speed = speed;
        // The speed is applied only while playing, because Android's setPlaybackParams with a
        // nonzero speed starts a paused or merely prepared player; start() applies the kept speed
        // once playback begins.
        if (isPlaying()) applySpeed();
    }

    private void applySpeed() {
        player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
    }

    public void setTimedTextShown(boolean shown) {
        timedTextShown = shown;
        removeCallbacks(timedTextTicker);
        if (shown) post(timedTextTicker);
    }

    /** Reads a SubRip file: numbered cues, each a "start --> end" line and its text. */
    public void addTimedTextSource(String subPath) {
        cueTimes.clear();
        cueTexts.clear();
        try (BufferedReader reader = new BufferedReader(new FileReader(subPath))) {
            String line;
            StringBuilder text = null;
            while ((line = reader.readLine()) != null) {
                Matcher m = CUE_TIMES.matcher(line);
                if (m.find()) {
                    cueTimes.add(new long[]{millis(m, 1), millis(m, 5)});
                    text = new StringBuilder();
                    cueTexts.add("");
                } else if (text != null && !line.trim().isEmpty()) {
                    text.append(text.length() > 0 ? "\n" : "").append(line.trim());
                    cueTexts.set(cueTexts.size() - 1, text.toString());
                } else {
                    text = null;
                }
            }
        } catch (IOException e) {
            Log.e("VideoView", "cannot read " + subPath, e);
        }
    }

    /**
     * The groups are read in order as hours, minutes, seconds and fraction, so "00:01:02,500"
     * gives ((0*60+1)*60+2)*1000+500 = 62500 ms.
     */
    private static long millis(Matcher m, int group) {
        return ((Long.parseLong(m.group(group)) * 60 + Long.parseLong(m.group(group + 1))) * 60
                + Long.parseLong(m.group(group + 2))) * 1000 + Long.parseLong(m.group(group + 3));
    }

    private void showCueAt(long position) {
        if (!timedTextShown || onTimedTextListener == null) return;
        String cue = "";
        for (int i = 0; i < cueTimes.size(); i++) {
            if (position >= cueTimes.get(i)[0] && position <= cueTimes.get(i)[1]) {
                cue = cueTexts.get(i);
                break;
            }
        }
        if (!cue.equals(shownCue)) {
            shownCue = cue;
            // Only text is delivered. When the position leaves every cue, the empty string is
            // sent, and onTimedTextUpdate, which Vitamio calls for image subtitles, is never
            // called here.
            onTimedTextListener.onTimedText(cue);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(timedTextTicker);
        super.onDetachedFromWindow();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (player != null) player.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player != null) player.setDisplay(null);
    }
}
