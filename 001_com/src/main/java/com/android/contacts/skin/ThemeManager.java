package com.android.contacts.skin;

import android.content.Context;

/**
 * The app's theme: "default", or the package of a theme app.
 */
public class ThemeManager {
    private static ThemeManager sInstance;

    private ThemeManager(Context context) {
        SharedPreferenceHelper.init(context);
    }

    public static synchronized ThemeManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ThemeManager(context);
        }
        return sInstance;
    }

    public String getTheme() {
        return SharedPreferenceHelper.getThemePackage();
    }

    public void setTheme(String themePackage) {
        SharedPreferenceHelper.setThemePackage(themePackage);
    }
}
