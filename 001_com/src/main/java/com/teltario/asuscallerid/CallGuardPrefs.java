package com.teltario.asuscallerid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.daltedex.phoneservice.PhoneService;

/**
 * Call guard's own settings: whether the user accepted its notice, whether it is on (for the caller-ID module's
 * engine or for call guard itself) and how its online queries may connect. Call guard's work runs in the
 * module's {@link PhoneService}.
 */
public class CallGuardPrefs {
    public static final int CONNECTION_AUTO = 0;
    public static final int CONNECTION_WIFI_ONLY = 1;
    private static final String PREFS = "callguard_prefs";
    private static final String KEY_NOTICE = "notice_accepted";
    private static final String KEY_STATUS = "callguard_status";
    private static final String KEY_TOUCHPAL_STATUS = "touchpal_status";
    private static final String KEY_CONNECTION = "connection_type";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String statusKey(boolean touchPal) {
        return touchPal ? KEY_TOUCHPAL_STATUS : KEY_STATUS;
    }

    /** 1 while on, 0 while off, defaultStatus when never set; with requireNotice, 0 until the notice is accepted. */
    public static int getCallGuardStatus(Context context, boolean touchPal, int defaultStatus, boolean requireNotice) {
        if (requireNotice && !isNoticeAccepted(context)) {
            return 0;
        }
        return prefs(context).getInt(statusKey(touchPal), defaultStatus);
    }

    public static void setCallGuardOn(Context context, boolean on, boolean touchPal) {
        prefs(context).edit().putInt(statusKey(touchPal), on ? 1 : 0).apply();
    }

    /** {@link #CONNECTION_AUTO} or {@link #CONNECTION_WIFI_ONLY} (the default, which costs no data). */
    public static int getConnectionType(Context context) {
        return prefs(context).getInt(KEY_CONNECTION, CONNECTION_WIFI_ONLY);
    }

    public static void setConnectionType(Context context, int type) {
        prefs(context).edit().putInt(KEY_CONNECTION, type).apply();
    }

    public static boolean isNoticeAccepted(Context context) {
        return prefs(context).getBoolean(KEY_NOTICE, false);
    }

    public static void setNoticeAccepted(Context context, boolean accepted) {
        prefs(context).edit().putBoolean(KEY_NOTICE, accepted).apply();
    }

    /** Starts the service that guards calls. */
    public static void startCallGuard(Context context) {
        context.startService(new Intent(context, PhoneService.class));
    }

    public static void stopCallGuard(Context context) {
        context.stopService(new Intent(context, PhoneService.class));
    }
}
