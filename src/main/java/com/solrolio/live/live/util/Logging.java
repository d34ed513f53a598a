/*
 * Static-only holder; the private constructor throws, so no instance can be made.
 */
package com.solrolio.live.live.util;

public class Logging {
    private Logging() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void e() {
    }

}
