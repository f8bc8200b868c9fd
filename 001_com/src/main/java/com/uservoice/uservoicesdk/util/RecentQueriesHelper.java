/*
 * Stores up to the ten most recent search queries, newest first, as one separator-joined string
 * under a single key in a private preferences file. saveRecentQuery reads the list through
 * getSavedRecentQueries, prepends the query, keeps only the first copy of each entry and rewrites
 * the string. Entries are compared case-sensitively. A null context reads as an empty list and
 * skips the write.
 */
package com.uservoice.uservoicesdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class RecentQueriesHelper {

    private static final String TAG = "RecentQueriesHelper";

    private static final String PREF_FILE_RECENT_QYERIES = "recent_queries";
    private static final String PREF_KEY_RECENT_QYERIES = "queries";
    private static final String PREF_RECENT_QYERIES_SEPARATE = "_,_";
    private static final int MAX_QUERIES_COUNT = 10;

    public static ArrayList<String> getSavedRecentQueries(Context context) {
        // A null context gives an empty list instead of failing, which saveRecentQuery relies on
        // before its own null check.
        if (context == null) {
            return new ArrayList<String>();
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_FILE_RECENT_QYERIES, Context.MODE_PRIVATE);
        String keywordsStr = sharedPreferences.getString(PREF_KEY_RECENT_QYERIES, null);
        if (keywordsStr == null) {
            return new ArrayList<String>();
        }
        String[] array = keywordsStr.split(PREF_RECENT_QYERIES_SEPARATE);
        ArrayList<String> queries = new ArrayList<String>(Arrays.asList(array));
        return queries;
    }

    public static void saveRecentQuery(Context context, String query) {
        LogUtils.v(TAG, "saveRecentQuery", query);

        ArrayList<String> queries = getSavedRecentQueries(context);
        // Prepending before de-duplication moves a repeated query to the front: stored [a, b] plus
        // "b" becomes [b, a].
        queries.add(0, query);

        String str = "";
        ArrayList<String> newRecentQueries = new ArrayList<String>();
        for (String r : queries) {
            // Keeps at most ten distinct entries: with ten stored and a new query, the oldest one
            // is dropped.
            if (newRecentQueries.size() >= MAX_QUERIES_COUNT) {
                break;
            }
            if (newRecentQueries.contains(r)) {
                continue;
            }

            newRecentQueries.add(r);
            str += !TextUtils.isEmpty(str) ? PREF_RECENT_QYERIES_SEPARATE + r : r;
        }

        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_FILE_RECENT_QYERIES, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(PREF_KEY_RECENT_QYERIES, str);
            editor.apply();
        }

    }
}
