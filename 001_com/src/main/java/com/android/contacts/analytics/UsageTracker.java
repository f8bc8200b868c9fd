package com.android.contacts.analytics;

import android.app.Activity;
import android.util.Log;

/**
 * Screen-view tracking. No analytics service is reached: each view is logged.
 */
public class UsageTracker {
    private static final String TAG = "UsageTracker";
    private static final UsageTracker INSTANCE = new UsageTracker();

    public static UsageTracker getInstance() {
        return INSTANCE;
    }

    public static void trackEvent(int category, Activity activity, String screen, String action, String label,
                                  Long value) {
        Log.d(TAG, "event " + category + " " + screen + ": " + action + (label != null ? " " + label : "")
                + (value != null ? " " + value : ""));
    }

    public static void sendScreenView(int screen, Activity activity, String name, boolean enabled) {
        if (enabled) {
            Log.d(TAG, "screen view " + screen + " " + name + " in " + activity.getClass().getSimpleName());
        }
    }
}
