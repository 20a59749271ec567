package com.lormevan.ad;

import java.util.Calendar;
import java.util.TimeZone;

public class TimeUtil {
    /**
     * True when both instants fall on the same calendar day in the given time zone.
     */
    public static boolean isSameDay(long millis1, long millis2, TimeZone timeZone) {
        Calendar day1 = Calendar.getInstance(timeZone);
        day1.setTimeInMillis(millis1);
        Calendar day2 = Calendar.getInstance(timeZone);
        day2.setTimeInMillis(millis2);
        return day1.get(Calendar.YEAR) == day2.get(Calendar.YEAR)
                && day1.get(Calendar.DAY_OF_YEAR) == day2.get(Calendar.DAY_OF_YEAR);
    }
}
