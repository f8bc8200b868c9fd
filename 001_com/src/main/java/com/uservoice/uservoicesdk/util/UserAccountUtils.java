/*
 * Persists the user's email, name and OAuth token and secret in the app's default shared
 * preferences, always reached through the application context. The public saveToken stores email
 * and name together with the token. getCacheToken returns the token only when the requested email
 * and name equal the stored ones and both token parts are present. As a result, a token comes back
 * only for the email and name last saved.
 */
package com.uservoice.uservoicesdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.uservoice.uservoicesdk.bean.Token;

public class UserAccountUtils {

    protected static final String NAME = "name";
    protected static final String EMAIL = "email";
    protected static final String TOKEN = "token";
    protected static final String SECRET = "secret";
    protected static final String EMPTY = "";

    private static Token getCacheToken(Context context) {
        String oauthToken = getSharedPreferences(context).getString(TOKEN, EMPTY);
        String oauthTokenSecret = getSharedPreferences(context).getString(SECRET, EMPTY);
        // Both parts must be non-empty; a missing key reads as EMPTY, so a half-saved pair gives
        // null.
        if (!TextUtils.isEmpty(oauthToken) && !TextUtils.isEmpty(oauthTokenSecret)) {
            return new Token(oauthToken, oauthTokenSecret);
        }
        return null;
    }

    public static Token getCacheToken(Context context, String email, String name) {
        // TextUtils.equals treats two nulls as equal, but stored values default to EMPTY, so
        // passing a null email with nothing stored compares null with "" and returns null.
        if (TextUtils.equals(email, getEMail(context)) && TextUtils.equals(name, getName(context))) {
            return getCacheToken(context);
        }
        return null;
    }

    public static String getEMail(Context context) {
        return getSharedPreferences(context).getString(EMAIL, EMPTY);
    }

    public static String getName(Context context) {
        return getSharedPreferences(context).getString(NAME, EMPTY);
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static void saveEmailAndName(Context context, String email, String name) {
        SharedPreferences pref = getSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(EMAIL, email);
        editor.putString(NAME, name);
        editor.apply();
    }

    private static void saveToken(Context context, Token accessToken) {
        SharedPreferences pref = getSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(TOKEN, accessToken.getOauthToken());
        editor.putString(SECRET, accessToken.getOauthTokenSecret());
        editor.apply();
    }

    public static void saveToken(Context context, String email, String name, Token accessToken) {
        // Two separate apply calls, each written asynchronously; in-memory values change
        // immediately, so a following getCacheToken with the same email and name finds the token.
        saveEmailAndName(context, email, name);
        saveToken(context, accessToken);
    }
}
