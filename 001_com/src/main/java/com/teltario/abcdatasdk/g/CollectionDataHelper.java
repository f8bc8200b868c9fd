package com.teltario.abcdatasdk.g;

import android.util.Log;

/** The SDK's log and mode switches (all off in a release build). */
public final class CollectionDataHelper {
    private static final String TAG = "abcdatasdk";

    private CollectionDataHelper() {}

    public static boolean isDebugMode() { return false; }

    public static boolean isTestMode() { return false; }

    public static boolean isStrictMode() { return false; }

    public static void logDebug(String tag, String message) { Log.d(TAG, tag + ": " + message); }

    public static void logInfo(String tag, String message) { Log.i(TAG, tag + ": " + message); }

    public static void logError(String tag, String message) { Log.e(TAG, tag + ": " + message); }

    public static void logException(Exception e) { Log.w(TAG, e); }
}
