/*
 * Wraps a whole number of seconds that is fixed at creation, made only through timeWithSeconds,
 * and gives it back as seconds or milliseconds.
 */
package com.solrolio.play.model;

import java.io.Serializable;

/**
 * A point of the video in whole seconds.
 */
public class MCTime implements Serializable {
    private final long seconds;

    private MCTime(long seconds) {
        this.seconds = seconds;
    }

    public static MCTime timeWithSeconds(int seconds) {
        return new MCTime(seconds);
    }

    public long seconds() {
        return seconds;
    }

    public long milliseconds() {
        // For example, 90 seconds gives 90000 ms.
        return seconds * 1000;
    }
}
