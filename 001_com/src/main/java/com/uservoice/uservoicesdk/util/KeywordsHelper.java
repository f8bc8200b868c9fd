/*
 * Keeps keyword lists per search term and locale in a private preferences file, each stored as one
 * separator-joined string, newest first and capped at 50. saveKeywords reads the current list,
 * puts the new keyword in front, drops later duplicates and rewrites the whole string. The
 * constraint overload of getSavedKeywords does a case-insensitive substring match.
 * syncKeywordsFromServer fetches keywords through ArticleService and feeds them to saveKeywords
 * one at a time, so the server order ends up at the front.
 */
package com.uservoice.uservoicesdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.uservoice.uservoicesdk.ekm.EKMApiCallback;
import com.uservoice.uservoicesdk.service.ArticleService;

import java.util.ArrayList;
import java.util.Arrays;

public class KeywordsHelper {

    private static final String TAG = "KeywordsHelper";

    private static final String PREF_FILE_KEYWORDS = "keywords";
    private static final String PREF_KEY_CATALOG_KEYWORDS_PREFIX = "keywords";
    private static final String PREF_KEYWORDS_SEPARATE = "_,_";
    private static final int MAX_KEYWORDS_COUNT = 50;

    /**
     * Builds the key from the lowercased term and locale, with fixed fallbacks when either is
     * empty. Term "Battery" with locale "en_US" gives "keywords_battery_en_us", and no term or
     * locale gives "keywords_global_nolanguage", so keys ignore case.
     */
    private static String getCatalogKeywordsPrefKey(String searchTerm, String locale) {
        StringBuilder sb = new StringBuilder();
        sb.append(PREF_KEY_CATALOG_KEYWORDS_PREFIX);
        sb.append("_");
        sb.append(TextUtils.isEmpty(searchTerm) ? "global" : searchTerm.toLowerCase());

        sb.append("_");
        sb.append(TextUtils.isEmpty(locale) ? "nolanguage" : locale.toLowerCase());

        return sb.toString();
    }

    public static ArrayList<String> getSavedKeywords(Context context, String searchTerm, String locale) {
        String prefKey = getCatalogKeywordsPrefKey(searchTerm, locale);
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_FILE_KEYWORDS, Context.MODE_PRIVATE);
        String keywordsStr = sharedPreferences.getString(prefKey, null);
        if (keywordsStr == null) {
            return new ArrayList<String>();
        }
        // The separator is used as a regex but has no special characters; split drops trailing
        // empty strings, and a keyword that itself contains the separator reads back as several
        // entries.
        String[] array = keywordsStr.split(PREF_KEYWORDS_SEPARATE);
        ArrayList<String> keywords = new ArrayList<String>(Arrays.asList(array));
        return keywords;
    }

    public static ArrayList<String> getSavedKeywords(Context context, String searchTerm, String locale, String constraint) {
        // A null or empty constraint returns the unfiltered list, where empty entries are not
        // skipped as they are below.
        if (TextUtils.isEmpty(constraint)) {
            return getSavedKeywords(context, searchTerm, locale);
        }

        String lowCaseConstraint = constraint.toLowerCase();
        String prefKey = getCatalogKeywordsPrefKey(searchTerm, locale);
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_FILE_KEYWORDS, Context.MODE_PRIVATE);
        String keywordsStr = sharedPreferences.getString(prefKey, null);
        if (keywordsStr == null) {
            return new ArrayList<String>();
        }
        String[] array = keywordsStr.split(PREF_KEYWORDS_SEPARATE);

        ArrayList<String> keywords = new ArrayList<String>();
        for(int i = 0; i < array.length; i++) {
            // Skips empty entries and keeps those whose lowercase form contains the lowercase
            // constraint: constraint "Bat" matches "battery" and "Low battery" but not "bt".
            if (TextUtils.isEmpty(array[i]) || !array[i].toLowerCase().contains(lowCaseConstraint)) {
                continue;
            }

            keywords.add(array[i]);
        }

        return keywords;
    }

    public static void saveKeywords(Context context, String searchTerm, String locale, String keyword) {
        ArrayList<String> keywords = getSavedKeywords(context, searchTerm, locale);
        // Prepending before de-duplication moves an existing keyword to the front: stored [a, b,
        // c] plus "b" becomes [b, a, b, c], which is written as "b_,_a_,_c".
        keywords.add(0, keyword);

        String str = "";
        ArrayList<String> newKeywords = new ArrayList<String>();
        for (String r : keywords) {
            // Stops after 50 distinct keywords, so the oldest entries fall off the end. The
            // duplicate check is case-sensitive, so "Wifi" and "wifi" are both kept.
            if (newKeywords.size() >= MAX_KEYWORDS_COUNT) {
                break;
            }
            if (newKeywords.contains(r)) {
                continue;
            }

            newKeywords.add(r);
            str += !TextUtils.isEmpty(str) ? PREF_KEYWORDS_SEPARATE + r : r;
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_FILE_KEYWORDS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String prefKey = getCatalogKeywordsPrefKey(searchTerm, locale);
        editor.putString(prefKey, str);
        // apply writes to disk asynchronously but updates the in-memory preferences at once, so
        // each save in the reverse loop of syncKeywordsFromServer sees the one before it.
        editor.apply();
    }

    public static void syncKeywordsFromServer(Context context, String searchTerm, String locale) {
        syncKeywordsFromServer(context, searchTerm, locale, null);
    }

    public static void syncKeywordsFromServer(final Context context, final String searchTerm, final String locale, final KeywordsUpdateCallback callback) {
        ArticleService articleService = new ArticleService(context);
        // Saving and the callback happen only in onSuccess; an empty result or a failure leaves
        // stored keywords untouched and never calls the callback.
        articleService.getKeywords(searchTerm, null, null, new EKMApiCallback<String[]>() {
            @Override
            public void onSuccess(String[] keywords) {
                LogUtils.d(TAG, "Get keywords", Arrays.toString(keywords));
                if (keywords.length == 0) {
                    return;
                }
                // saved in reverse, each keyword is put at the front, so the first one ends up first
                for (int i = keywords.length - 1; i >= 0; i--) {
                    // With server result [x, y] and stored [y, z], saving y gives [y, z] and then
                    // x gives [x, y, z].
                    saveKeywords(context, searchTerm, locale, keywords[i]);
                }
                if (callback != null) {
                    callback.onCallback(keywords);
                }
            }

            @Override
            public void onFail(Response response) {
            }
        });
    }

    /**
     * Receives the raw server array after all its keywords are saved, and only on a non-empty
     * success.
     */
    public interface KeywordsUpdateCallback {
        void onCallback(String[] keywords);
    }
}
