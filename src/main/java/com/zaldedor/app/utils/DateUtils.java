package com.zaldedor.app.utils;

import java.util.Calendar;
import java.util.Locale;

public class DateUtils {

    /**
     * True when both times fall on the same local calendar day.
     */
    public static boolean dayToday(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * A remaining duration in milliseconds as "HH:mm:ss", with "N天" in front when it spans days.
     */
    public static String getShortTime(long millis) {
        long seconds = millis / 1000;
        long days = seconds / 86400;
        String time = String.format(Locale.US, "%02d:%02d:%02d", seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60);
        return days > 0 ? days + "天" + time : time;
    }
}
