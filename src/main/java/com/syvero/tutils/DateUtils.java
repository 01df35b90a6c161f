package com.syvero.tutils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as text.
 */
public final class DateUtils {

    private DateUtils() {
    }

    /** Formats a time given in seconds since the epoch with the pattern, in the default zone. */
    public static String getStringTime(long seconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(seconds * 1000));
    }
}
