/*
 * Answers questions about the device's network through a ConnectivityManager fetched lazily from
 * PhoneService's context and cached in a static field. getAvailableNetwork is the shared check: it
 * treats airplane mode, or an absent or unavailable active network, as no network. getType,
 * getNetName and isNetworkAvailable classify its result. isWifi, getNetworkInfo and
 * isBackgroundDataEnabled query the manager directly and skip the airplane-mode check.
 */
package com.daltedex.phoneservice.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.daltedex.phoneservice.PhoneService;
import com.daltedex.phoneservice.utils.debug.TLog;

/**
 * 获取网络信息类 包括判断网络是否联接、获取网络类型
 */
public class NetworkUtil {
    /**
     * Speed classes returned by getType.
     */
    public static final int NO_CONNECTION = 0;
    public static final int LOW_SPEED = 1;
    public static final int HIGH_SPEED = 2;
    private static final String NO_NETWORK = "no_network";
    /**
     * Filled on the first call made while PhoneService has a context; it stays null and is retried
     * until then.
     */
    private static ConnectivityManager sConnectivityManager = null;

    public static NetworkInfo getAvailableNetwork() {
        NetworkInfo ai = null;
        if(isAirplaneModeOn())
            return ai;

        try {
            NetworkInfo activeNetworkInfo = getConnectivityManager()
                    .getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                ai = activeNetworkInfo;
            }
        } catch(RuntimeException e) {
            if(TLog.DBG) {
                throw e;
            }
        }
        return ai;
    }

    private static ConnectivityManager getConnectivityManager() {
        if (NetworkUtil.sConnectivityManager == null) {
            if (PhoneService.getContext() != null) {
                NetworkUtil.sConnectivityManager = (ConnectivityManager) PhoneService
                        .getContext().getSystemService(
                                Context.CONNECTIVITY_SERVICE);
            }
        }
        return NetworkUtil.sConnectivityManager;
    }

    /**
     * 获取网络类型： 注意：这个方法必须真实联网才能够获取network信息
     *
     */
    public static final int getType() {
        NetworkInfo ni = getAvailableNetwork();
        int iType = NO_CONNECTION;
        if (ni != null) {
            int type = ni.getType();
            String strTypeName = ni.getSubtypeName();

            // Wi-Fi and WiMAX count as high speed. Mobile is low only for GPRS or EDGE subtypes,
            // so LTE or UMTS gives HIGH_SPEED. Any other type gives LOW_SPEED.
            if (type == ConnectivityManager.TYPE_WIFI
                    || type == ConnectivityManager.TYPE_WIMAX) {
                iType = HIGH_SPEED;
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                if (strTypeName.equalsIgnoreCase("GPRS")
                        || strTypeName.equalsIgnoreCase("EDGE")) {
                    iType = LOW_SPEED;
                } else {
                    iType = HIGH_SPEED;
                }
            } else {
                iType = LOW_SPEED;
            }
        }

        return iType;
    }

    public static final boolean isWifi() {
        ConnectivityManager cm = getConnectivityManager();
        // Checks the Wi-Fi network's own connection state rather than the active network.
        if (cm != null && ConnectivityManager.isNetworkTypeValid(ConnectivityManager.TYPE_WIFI)) {
            NetworkInfo networkInfo = cm.getNetworkInfo(
                    ConnectivityManager.TYPE_WIFI);
            return networkInfo != null && networkInfo.isConnected();
        }
        return false;
    }

    public static boolean isNetworkAvailable() {
        return getAvailableNetwork() != null;
    }

    public static boolean isAirplaneModeOn() {
        return PhoneService.getContext() != null
                && Settings.System.getInt(PhoneService.getContext()
                        .getContentResolver(),
                        Settings.System.AIRPLANE_MODE_ON, 0) != 0;
    }

    public static String getNetworkInfo() {
        NetworkInfo networkInfo = getConnectivityManager()
                .getActiveNetworkInfo();
        // Returns the type name, such as WIFI or MOBILE, or no_network when no network is active.
        return (networkInfo == null ? NO_NETWORK : networkInfo.getTypeName());
    }

    /**
     * Returns WIFI for Wi-Fi or WiMAX, the subtype name for mobile (for example EDGE), unknown for
     * other types, and the literal string null when no network is available.
     */
    public static final String getNetName() {
        String netName;
        NetworkInfo ni = getAvailableNetwork();
        if (ni != null) {
            int type = ni.getType();
            String strTypeName = ni.getSubtypeName();

            if (type == ConnectivityManager.TYPE_WIFI
                    || type == ConnectivityManager.TYPE_WIMAX) {
                netName = "WIFI";
            } else {
                if (type == ConnectivityManager.TYPE_MOBILE) {
                    netName = strTypeName;
                } else {
                    netName = "unknown";
                }
            }
        } else {
            netName = "null";
        }
        return netName;
    }

    public static final boolean isBackgroundDataEnabled() {
        return getConnectivityManager().getBackgroundDataSetting();
    }
}
