package com.android.contacts.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates of contact events, read in UTC.
 */
public class DateUtils {
    public static final TimeZone UTC_TIMEZONE = TimeZone.getTimeZone("UTC");

    /** Full dates, then the event's year-less form "--MM-dd" (read in a leap year, so "--02-29" is valid). */
    private static final String[] FORMATS = {"yyyy-MM-dd", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy--MM-dd"};

    /** Returns the date an event row holds, or null when it holds none of the forms above. */
    public static Date parseDateAsus(String text) {
        if (text == null) {
            return null;
        }
        String value = text.trim().startsWith("--") ? "2000" + text.trim() : text.trim();
        for (String format : FORMATS) {
            SimpleDateFormat df = new SimpleDateFormat(format, Locale.US);
            df.setLenient(false);
            df.setTimeZone(UTC_TIMEZONE);
            try {
                if (df.format(df.parse(value)).equals(value)) {
                    return df.parse(value);
                }
            } catch (ParseException e) {
                // try the next form
            }
        }
        return null;
    }
}
