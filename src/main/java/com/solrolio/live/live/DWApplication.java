package com.solrolio.live.live;

/**
 * State of the live screens: mAppStatus is -1 until the live splash has run, then 0.
 */
public class DWApplication {
    public static int mAppStatus = -1;
}
