package com.teltario.asuscallerid;

import android.content.Context;

import com.android.contacts.asuscallerid.AsusCallerID;
import com.android.contacts.util.PhoneCapabilityTester;
import com.daltedex.smartdialer.dex.pref.DexPrefKeys;
import com.daltedex.smartdialer.dex.pref.DexPrefValues;
import com.daltedex.smartdialer.dex.utils.PrefUtil;

/** Call guard and the caller-ID module it runs on. */
public class CallGuardUtils {

    /** Tells the module how its caller queries may go online: "allNet" (any network) or "wifi". */
    public static void setOnlineQueryStrategy(Context context, String strategy) {
        PrefUtil.initialize(context.getApplicationContext());
        PrefUtil.setKey(DexPrefKeys.CALLER_QUERY_STRATEGY,
                "allNet".equals(strategy) ? DexPrefValues.STRATEGY_ALL_NET : DexPrefValues.STRATEGY_WIFI_ONLY);
    }

    /** Call guard screens calls, so only a device that makes calls has it. */
    public static boolean isCallGuardSupported(Context context) {
        return PhoneCapabilityTester.isPhone(context);
    }

    public static int getCallGuardVersion(Context context) {
        return AsusCallerID.getCallerIDVersion(context);
    }

    public static boolean isCallGuardInstalled(Context context) {
        return getCallGuardVersion(context) > 0;
    }
}
