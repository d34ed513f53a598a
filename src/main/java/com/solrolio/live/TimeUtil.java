/*
 * Formats milliseconds as minutes:seconds, padding values below ten; 125000 gives 02:05, and
 * minutes never wrap, so 3600000 gives 60:00.
 */
package com.solrolio.live;

public class TimeUtil {
    /**
     * 毫秒转成时间
     */
    public static String getFormatTime(long ms) {
        long minute = ms / 1000 / 60;
        long seconds = ms / 1000 % 60;

        return getFillZero(minute) + ":" + getFillZero(seconds);
    }

    /**
     * 加零
     */
    public static String getFillZero(long data) {
        if (data < 10) {
            return "0" + data;
        }
        return String.valueOf(data);
    }
}
