package com.android.contacts.simcardmanage;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The device's SIM cards. */
public class SimCardUtils {

    /**
     * For each listener given to listen, the listener objects registered for it, by subscription: the platform
     * binds a listener object to one subscription, so one object listens to each SIM.
     */
    private static final Map<PhoneStateListener, Map<Integer, PhoneStateListener>> sPerSubscription = new HashMap<>();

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

    /**
     * Listens to the phone state of every active SIM, or of the default one when none is listed. Per SIM, the call
     * state is passed on to the listener.
     */
    public static void listen(Context context, PhoneStateListener listener, int events) {
        TelephonyManager tm = context.getSystemService(TelephonyManager.class);
        SubscriptionManager sm = context.getSystemService(SubscriptionManager.class);
        List<SubscriptionInfo> subs = sm == null ? null : sm.getActiveSubscriptionInfoList();
        if (subs == null || subs.isEmpty()) {
            tm.listen(listener, events);
            return;
        }
        for (SubscriptionInfo sub : subs) {
            tm.createForSubscriptionId(sub.getSubscriptionId()).listen(forSubscription(listener, sub.getSubscriptionId()), events);
        }
        if (events == PhoneStateListener.LISTEN_NONE) {
            sPerSubscription.remove(listener);
        }
    }

    /** The listener object that passes one subscription's call state on to the given listener. */
    private static PhoneStateListener forSubscription(final PhoneStateListener listener, int subId) {
        Map<Integer, PhoneStateListener> bySubscription = sPerSubscription.get(listener);
        if (bySubscription == null) {
            bySubscription = new HashMap<>();
            sPerSubscription.put(listener, bySubscription);
        }
        PhoneStateListener perSubscription = bySubscription.get(subId);
        if (perSubscription == null) {
            perSubscription = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String phoneNumber) {
                    listener.onCallStateChanged(state, phoneNumber);
                }
            };
            bySubscription.put(subId, perSubscription);
        }
        return perSubscription;
    }
}
