/*
 * Stand-in for the bokecc VOD SDK's initializer (not served by any registry): the real one sets up
 * the vendor's service; this one only lets the app's start-up run.
 */
package com.bokecc.sdk.mobile.play;

import android.content.Context;

public class InitializeManager {
    private static InitializeManager instance;
    private final Context context;
    private boolean initialized;

    private InitializeManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized InitializeManager getInstance(Context context) {
        if (instance == null) {
            instance = new InitializeManager(context);
        }
        return instance;
    }

    public void initialize() {
        initialized = true;
    }
}
