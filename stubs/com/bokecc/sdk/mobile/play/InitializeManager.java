/*
 * Stand-in for the bokecc VOD SDK's initializer (not served by any registry): the real one sets up
 * the vendor's service; this one only lets the app's start-up run.
 */
package com.bokecc.sdk.mobile.play;

import android.content.Context;

public class InitializeManager {
    private static final InitializeManager instance = new InitializeManager();

    public static InitializeManager getInstance(Context context) {
        return instance;
    }

    public void initialize() {
    }
}
