package com.teltario.callguardhelper;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.teltario.asuscallerid.CallGuardPrefs;

/** What the call-guard uploads need: the network, the device's IMEI, the marked values, the user's consent. */
public class CallGuardUtils {
    /** Default-preferences key "strategy": 101 uploads over Wi-Fi only, 102 over any network. */
    public static final int STRATEGY_WIFI = 101;
    public static final int STRATEGY_ANY_NETWORK = 102;

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isNetworkConnected(Context context) {
        return activeNetwork(context) != null;
    }

    @SuppressWarnings("deprecation")
    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info : null;
    }

    /** The preference "strategy" allows an upload on the network there is now. */
    public static boolean isStrategyMet(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        int strategy = sp.getInt("strategy", STRATEGY_ANY_NETWORK);
        return (strategy == STRATEGY_WIFI && isWifiConnected(context))
                || (strategy == STRATEGY_ANY_NETWORK && isNetworkConnected(context));
    }

    public static boolean canReadImei(Context context) {
        return context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    @SuppressWarnings("deprecation")
    public static String getImei(Context context) {
        return context.getSystemService(TelephonyManager.class).getImei();
    }

    /** A marked row's value: the user's own label when given, else its preset category. */
    public static String getMarkedValue(Cursor cursor) {
        String tag = cursor.getString(cursor.getColumnIndexOrThrow(CallGuardContract.MarkedCallLogs.TAG));
        return TextUtils.isEmpty(tag)
                ? cursor.getString(cursor.getColumnIndexOrThrow(CallGuardContract.MarkedCallLogs.TAG_TYPE)) : tag;
    }

    /** Usage statistics leave the device only once the user accepted call guard's notice. */
    public static boolean isStatisticsUploadEnabled(Context context) {
        return CallGuardPrefs.isNoticeAccepted(context);
    }
}
