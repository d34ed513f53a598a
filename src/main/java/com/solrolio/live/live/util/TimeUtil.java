/*
 * Formats a millisecond duration as mm:ss with both parts padded to two digits; 125000 gives
 * "02:05", and minutes are not wrapped, so 3600000 gives "60:00".
 */
package com.solrolio.live.live.util;

public class TimeUtil {
    public static String getFormatTime(long time) {
        long remain = (time / 1000) % 60;
        long minute = time / 1000 / 60;
        return getFillZero(minute) + ":" + getFillZero(remain);
    }

    /**
     * 补充0
     */
    public static String getFillZero(long data) {
        if(data < 10L)
            return "0"+data;
        else
            return String.valueOf(data);
    }

}
