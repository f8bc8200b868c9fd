package common.contacts.core.sim;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/** The phone's SIM cards. */
public class SimManager {

    /** More than one SIM slot is in use. */
    public static boolean isMultiSimEnabled(Context context) {
        TelephonyManager telephony = context.getSystemService(TelephonyManager.class);
        return telephony != null && telephony.getActiveModemCount() > 1;
    }

    /** The phone has two active SIM slots. */
    public static boolean isMultiSim(Context context) {
        return isMultiSimEnabled(context);
    }

    /** The number is the own number of the SIM in the slot (1 or 2). */
    public static boolean isSimNumber(Context context, int slot, String number) {
        if (TextUtils.isEmpty(number)) {
            return false;
        }
        SubscriptionManager subscriptions = context.getSystemService(SubscriptionManager.class);
        SubscriptionInfo info = subscriptions == null ? null
                : subscriptions.getActiveSubscriptionInfoForSimSlotIndex(slot - 1);
        return info != null && !TextUtils.isEmpty(info.getNumber()) && PhoneNumberUtils.compare(info.getNumber(), number);
    }
}
