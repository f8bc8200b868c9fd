package com.android.contacts.skin;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;

/**
 * The skin: the colours of the chosen theme app (ThemeManager), which names them {@code color/skin_color_<n>}.
 * It is on once the theme settings are loaded and an installed theme app is chosen.
 */
public final class SkinHelper {
    private SkinHelper() {
    }

    public static boolean isSkinEnabled() {
        return themeResources() != null;
    }

    /** The theme's colour number {@code index}; black where the theme lacks it or no skin is on. */
    public static int getSkinColor(int index) {
        Resources res = themeResources();
        if (res == null) {
            return Color.BLACK;
        }
        int id = res.getIdentifier("skin_color_" + index, "color", SharedPreferenceHelper.getThemePackage());
        return id == 0 ? Color.BLACK : res.getColor(id, null);
    }

    /** The colour with its opacity scaled by {@code alpha} (0 to 1). */
    public static int blendSkinColor(int color, float alpha) {
        return Color.argb(Math.round(Color.alpha(color) * alpha), Color.red(color), Color.green(color),
                Color.blue(color));
    }

    private static Resources themeResources() {
        Context context = SharedPreferenceHelper.getContext();
        if (context == null || "default".equals(SharedPreferenceHelper.getThemePackage())) {
            return null;
        }
        try {
            return context.getPackageManager().getResourcesForApplication(SharedPreferenceHelper.getThemePackage());
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
