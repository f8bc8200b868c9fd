package common.contacts.telephony;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.HashMap;
import java.util.Map;

/**
 * What the call log and dialer screens share.
 */
public class CallLogContract {

    /** The dialer's settings, read once off the main thread and kept for the screens. */
    public static class dialerSetting {
        static volatile Map<String, ?> sValues = new HashMap<>();

        public static void load(Context context) {
            sValues = new HashMap<>(PreferenceManager.getDefaultSharedPreferences(context).getAll());
        }
    }
}
