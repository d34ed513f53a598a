/*
 * Converts between epoch milliseconds and date text in the default time zone and locale. Each call
 * builds its own SimpleDateFormat, so no formatter instance is shared between calls or threads.
 */
package com.solrolio.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    /**
     * 时间戳转年月日
     */
    public static String timeToYearMouthDay(long time){
        SimpleDateFormat sdf= new SimpleDateFormat("yyyy年MM月dd日");
        return sdf.format(new Date(time));
    }


    public static long timeToMillisecond(String time){
        SimpleDateFormat sdf= new SimpleDateFormat("yyyyMMddHHmmss");
        // -1 is what the caller gets when the text doesn't match the yyyyMMddHHmmss pattern; the
        // parse error is printed, not thrown.
        long lc = -1;
        try {
            lc = sdf.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return lc;
    }
}
