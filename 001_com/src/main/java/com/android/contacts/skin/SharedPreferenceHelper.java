package com.android.contacts.skin;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The theme settings: the chosen theme's package, and whether the dark theme is no longer offered.
 */
public class SharedPreferenceHelper {
    private static final String PREFS = "theme", KEY_THEME = "theme_package", KEY_SKIP_DARK = "skip_dark_theme";
    private static SharedPreferences sPrefs;
    private static Context sContext;

    public static void init(Context context) {
        if (sPrefs == null) {
            sContext = context.getApplicationContext();
            sPrefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }
    }

    public static boolean shouldSkipDarkTheme() {
        return sPrefs.getBoolean(KEY_SKIP_DARK, false);
    }

    /** The application, once init has run; else null. */
    static Context getContext() {
        return sContext;
    }

    static String getThemePackage() {
        return sPrefs.getString(KEY_THEME, "default");
    }

    static void setThemePackage(String pkg) {
        sPrefs.edit().putString(KEY_THEME, pkg).apply();
    }
}
