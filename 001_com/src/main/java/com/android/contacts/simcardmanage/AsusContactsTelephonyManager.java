package com.android.contacts.simcardmanage;

import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.android.contacts.ContactsApplication;

import java.util.List;

/**
 * The phone's SIM slots, as the contact screens ask about them.
 */
public class AsusContactsTelephonyManager {

    private static Context context() {
        return ContactsApplication.getApplication();
    }

    private static TelephonyManager telephony() {
        return context().getSystemService(TelephonyManager.class);
    }

    /** More than one SIM slot is in use. */
    public static boolean isMultiSimEnabled() {
        return telephony().getActiveModemCount() > 1;
    }

    /** Whether a call is going on through the SIM in the slot (1 or 2). */
    public static boolean isPhoneInCall(int slot) {
        if (slot < 1 || slot > telephony().getActiveModemCount()) {
            return false;
        }
        SubscriptionInfo info = context().getSystemService(SubscriptionManager.class)
                .getActiveSubscriptionInfoForSimSlotIndex(slot - 1);
        return info != null && telephony().createForSubscriptionId(info.getSubscriptionId())
                .getCallStateForSubscription() != TelephonyManager.CALL_STATE_IDLE;
    }

    /** The slot (1 or 2) of the SIM with this subscriber id, or 0. */
    public static int convertIMSIToInt(String imsi) {
        if (imsi == null) {
            return 0;
        }
        List<SubscriptionInfo> subscriptions = context().getSystemService(SubscriptionManager.class)
                .getActiveSubscriptionInfoList();
        if (subscriptions != null) {
            for (SubscriptionInfo info : subscriptions) {
                if (imsi.equals(telephony().createForSubscriptionId(info.getSubscriptionId()).getSubscriberId())) {
                    return info.getSimSlotIndex() + 1;
                }
            }
        }
        return 0;
    }
}
