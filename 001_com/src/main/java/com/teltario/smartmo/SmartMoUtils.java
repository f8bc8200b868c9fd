package com.teltario.smartmo;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import com.android.contacts.ContactsApplication;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Smart MO ("who will you call now"): its switch, its rules, and its three tables in
 * {@link SmartMoProvider}.
 */
public class SmartMoUtils {
    public static final String AUTHORITY = "com.teltario.contacts.smartmo";
    private static final String PREFS = "smart_mo";
    private static final String KEY_SWITCH = "switch_on", KEY_RUN_FAILED = "run_failed";
    /** Weeks of history needed before anything is recommended. */
    public static final int MIN_WEEKS = 4;
    /** A number is recommended for a slot when it was called there in more than this share of the weeks. */
    public static final double RECOMMENDATION_THRESHOLD = 0.5;

    public static class RecommendationTable {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/recommendation");
    }

    public static class TopNumberTable {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/top_number");
    }

    public static class FeedbackTable {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/feedback");
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isSwitchOn() {
        return prefs(ContactsApplication.getApplication()).getBoolean(KEY_SWITCH, false);
    }

    public static void setSwitchOn(Context context, Boolean on) {
        prefs(context).edit().putBoolean(KEY_SWITCH, on).apply();
    }


    public static void setRunFailed(Context context, boolean failed) {
        prefs(context).edit().putBoolean(KEY_RUN_FAILED, failed).apply();
    }

    /** Switched off, the recommendations and their tables are dropped. */
    public static void applySwitchState(Context context) {
        if (!isSwitchOn()) {
            for (Uri table : new Uri[] {RecommendationTable.CONTENT_URI, TopNumberTable.CONTENT_URI,
                    FeedbackTable.CONTENT_URI}) {
                context.getContentResolver().delete(table, null, null);
            }
            RecommendationCache.getInstance().recommendations.clear();
        }
    }

    /** Fills the in-memory cache from the recommendation table when it is empty. */
    public static void initialize() {
        RecommendationCache cache = RecommendationCache.getInstance();
        if (!cache.recommendations.isEmpty()) {
            return;
        }
        try (Cursor c = ContactsApplication.getApplication().getContentResolver().query(RecommendationTable.CONTENT_URI,
                new String[] {"time_zone", "recommendation_first", "recommendation_second"}, null, null, null)) {
            while (c != null && c.moveToNext()) {
                ArrayList<String> numbers = new ArrayList<>();
                for (int i = 1; i <= 2; i++) {
                    if (!c.isNull(i)) {
                        numbers.add(c.getString(i));
                    }
                }
                cache.recommendations.put(c.getString(0), numbers);
            }
        }
    }

    /** The time-of-day slot of a moment: "night" (0-6h), "morning" (6-12h), "afternoon" (12-18h), "evening". */
    public static String getTimeZone(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return new String[] {"night", "morning", "afternoon", "evening"}[calendar.get(Calendar.HOUR_OF_DAY) / 6];
    }

    public static boolean hasEnoughSamples(int weeks) {
        return weeks >= MIN_WEEKS;
    }

    public static double getRecommendationThreshold() {
        return RECOMMENDATION_THRESHOLD;
    }
}
