package com.uservoice.uservoicesdk.ekm;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/** The article languages the knowledge base offers: the list it last sent, else "en-US" alone. */
public class SupportedLanguages {
    private static final String PREFS = "ekm_languages", KEY = "languages";
    private final SharedPreferences mPrefs;

    private SupportedLanguages(Context context) {
        mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static SupportedLanguages getInstance(Context context) {
        return new SupportedLanguages(context.getApplicationContext());
    }

    public String[] getSupportedLanguages() {
        String saved = mPrefs.getString(KEY, null);
        return TextUtils.isEmpty(saved) ? new String[] {"en-US"} : saved.split(",");
    }

    /** Keeps the comma-separated list a languages call returned. */
    public void save(String languages) {
        mPrefs.edit().putString(KEY, languages).apply();
    }
}
