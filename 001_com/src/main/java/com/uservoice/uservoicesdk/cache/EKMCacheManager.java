package com.uservoice.uservoicesdk.cache;

import android.content.Context;

/** The last answer to each knowledge-base request (URL and form), kept to be shown before the next one. */
public class EKMCacheManager {
    private static final String PREFS = "ekm_cache";

    public static String get(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void saveCache(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
