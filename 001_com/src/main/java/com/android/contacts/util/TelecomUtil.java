package com.android.contacts.util;

import android.content.Context;
import android.telecom.TelecomManager;

/**
 * Questions about the phone's telecom set-up.
 */
public class TelecomUtil {

    /** Whether this app is the default dialer. */
    public static boolean isDefaultDialer(Context context) {
        TelecomManager telecom = context.getSystemService(TelecomManager.class);
        return telecom != null && context.getPackageName().equals(telecom.getDefaultDialerPackage());
    }
}
