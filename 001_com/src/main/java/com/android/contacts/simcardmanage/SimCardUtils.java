package com.android.contacts.simcardmanage;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.util.List;

/** The device's SIM cards. */
public class SimCardUtils {

    /** A SIM card is in and ready. */
    public static boolean isSimCardInUse(Context context) {
        TelephonyManager tm = context.getSystemService(TelephonyManager.class);
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /** The device takes more than one SIM. */
    public static boolean isMultiSimEnabled(Context context) {
        TelephonyManager tm = context.getSystemService(TelephonyManager.class);
        return tm != null && tm.getActiveModemCount() > 1;
    }

    /** Listens to the phone state of every active SIM, or of the default one when none is listed. */
    public static void listen(Context context, PhoneStateListener listener, int events) {
        TelephonyManager tm = context.getSystemService(TelephonyManager.class);
        SubscriptionManager sm = context.getSystemService(SubscriptionManager.class);
        List<SubscriptionInfo> subs = sm == null ? null : sm.getActiveSubscriptionInfoList();
        if (subs == null || subs.isEmpty()) {
            tm.listen(listener, events);
            return;
        }
        for (SubscriptionInfo sub : subs) {
            tm.createForSubscriptionId(sub.getSubscriptionId()).listen(listener, events);
        }
    }
}
