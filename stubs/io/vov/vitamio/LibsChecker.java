/*
 * Stand-in for Vitamio (not served by any registry): its players hand playback to Android's own
 * android.media.MediaPlayer, so there are no native libraries to check or unpack.
 */
package io.vov.vitamio;

import android.app.Activity;

public class LibsChecker {
    public static boolean checkVitamioLibs(Activity context) {
        return true;
    }
}
