package com.nake.modulebase.utils;

/**
 * Dates as the screens show them.
 */
public class DateUtils {
    /**
     * The server's time ("yyyy-MM-dd HH:mm:ss", or with a "T" between) with its time of day when
     * withTime is true, else only its day; no time gives "".
     */
    public static String getDate(boolean withTime, String time) {
        if (time == null) return "";
        time = time.replace('T', ' ');
        return withTime || time.length() < 10 ? time : time.substring(0, 10);
    }
}
