package com.galleno.android.commonlib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Converts between epoch milliseconds and text in a given pattern.
 */
public class TimeUtils {

    /**
     * For example 0 with "yyyy-MM-dd" gives "1970-01-01" in UTC (the format's time zone applies).
     */
    public static String milliseconds2String(long milliseconds, SimpleDateFormat format) {
        return format.format(new Date(milliseconds));
    }

    /**
     * Returns -1 when the text does not match the pattern.
     */
    public static long string2Milliseconds(String time, SimpleDateFormat format) {
        try {
            return format.parse(time).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }
}
