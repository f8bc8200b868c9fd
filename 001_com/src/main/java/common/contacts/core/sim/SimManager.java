package common.contacts.core.sim;

import android.content.Context;
import android.telephony.TelephonyManager;

/** Questions about the phone's SIM slots. */
public class SimManager {
    /** The phone has two active SIM slots. */
    public static boolean isMultiSim(Context context) {
        TelephonyManager telephony = context.getSystemService(TelephonyManager.class);
        return telephony != null && telephony.getActiveModemCount() > 1;
    }
}
