package com.android.contacts.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Red-dot badges of menu entries in the single-panel layout: a new entry shows its dot until the user has chosen it once.
 */
public class AsusRedPointNotificationHelper {
    private static final AsusRedPointNotificationHelper INSTANCE = new AsusRedPointNotificationHelper("red_point");
    private final String mPrefsName;

    protected AsusRedPointNotificationHelper(String prefsName) {
        mPrefsName = prefsName;
    }

    public static AsusRedPointNotificationHelper getInstance() {
        return INSTANCE;
    }

    public boolean isNeedShowRedPoint(Context context, int item) {
        return !prefs(context).getBoolean(String.valueOf(item), false);
    }

    public void disableRedPoint(Context context, int item) {
        prefs(context).edit().putBoolean(String.valueOf(item), true).apply();
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(mPrefsName, Context.MODE_PRIVATE);
    }
}
