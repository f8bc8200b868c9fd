package common.contacts.telephony;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Tells the app's own components the state of the SIM cards (ICC).
 */
public class IccStateUtil {
    public static final String ACTION_ICC_STATE = "com.teltario.contacts.action.ICC_STATE";

    /** Broadcasts the state (slot and state extras as given) inside this app. */
    public static void sendIccState(Context context, Bundle state) {
        Intent intent = new Intent(ACTION_ICC_STATE).setPackage(context.getPackageName());
        if (state != null) {
            intent.putExtras(state);
        }
        context.sendBroadcast(intent);
    }
}
