package com.nake.modulebase.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers.
 */
public class TimeUtil {
    /** A date written as the number yyyyMMdd (e.g. 20261231), shown as yyyy-MM-dd. */
    public static String getTime(long date) {
        return String.format("%04d-%02d-%02d", date / 10000, date / 100 % 100, date % 100);
    }

    /** Today at 00:00. */
    public static Date getPointDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
