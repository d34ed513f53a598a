/*
 * Keeps one shared instance that follows the device's physical angle through an
 * OrientationEventListener and requests portrait or landscape on the activity passed to start.
 * Sensor turns and toggleScreen both go through setPortrait, which records the state and applies
 * it to the activity. The listener acts only when the sensed side changes, so a toggle by hand
 * stays until the device crosses to the other side. Call init, then start with the activity; stop
 * disables the listener.
 */
package com.solrolio.play;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

/**
 * Turns the started screen with the device between portrait and landscape, and on demand
 * (toggleScreen). A turn by hand holds until the device itself turns to another side.
 */
public class ScreenSwitchUtils {

    private static ScreenSwitchUtils instance;
    private final OrientationEventListener listener;
    private Activity activity;
    private boolean isPortrait = true;
    private boolean sensedPortrait = true;

    private ScreenSwitchUtils(Context context) {
        listener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation == ORIENTATION_UNKNOWN) {
                    return;
                }
                // Angles near 0 or 180 degrees count as portrait: 30 or 200 is portrait, 90 or 270
                // is landscape, and exactly 45, 135, 225 or 315 is landscape.
                boolean portrait = orientation < 45 || orientation > 315 || (orientation > 135 && orientation < 225);
                if (portrait != sensedPortrait) {
                    sensedPortrait = portrait;
                    setPortrait(portrait);
                }
            }
        };
    }

    public static ScreenSwitchUtils init(Context context) {
        if (instance == null) {
            // The application context keeps the shared instance from holding on to an activity
            // context.
            instance = new ScreenSwitchUtils(context.getApplicationContext());
        }
        return instance;
    }

    public void start(Activity activity) {
        this.activity = activity;
        listener.enable();
    }

    public void stop() {
        listener.disable();
    }

    public boolean isPortrait() {
        return isPortrait;
    }

    public void toggleScreen() {
        setPortrait(!isPortrait);
    }

    private void setPortrait(boolean portrait) {
        isPortrait = portrait;
        if (activity != null) {
            activity.setRequestedOrientation(portrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
}
