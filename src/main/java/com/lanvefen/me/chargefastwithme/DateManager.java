/*
 * Turns the clock into text. It gives a timestamp of now, and the whole seconds elapsed since a
 * date, which getTimeDifference passes to getReadableTime to split into hours, minutes and
 * seconds. All methods are static and keep no state.
 */
package com.lanvefen.me.chargefastwithme;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/*
Handles dates and durations: the current time, the time since a date, readable durations.
 */

public class DateManager {

    // Returns the current date and time as text.
    public static String getCurrentTimeString() {
        // Locale.US keeps the digits ASCII on any device, and a new formatter per call shares none
        // between threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return format.format(new Date(System.currentTimeMillis()));
    }

    // Returns the whole seconds since the given date.
    public static int getSecondsDifference(Date date) {
        // Integer division drops the part second, so 1999 ms gives 1. A date in the future gives a
        // negative count.
        return (int) ((System.currentTimeMillis() - date.getTime()) / 1000);
    }

    // Returns the time since the given date as readable text.
    public static String getTimeDifference(Date date) {
        return getReadableTime(getSecondsDifference(date));
    }

    // Returns seconds as readable hours, minutes and seconds: 3150 gives "0h 52m 30s".
    public static String getReadableTime(int seconds) {
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        return hours + "h " + minutes + "m " + (seconds % 60) + "s";
    }
}
