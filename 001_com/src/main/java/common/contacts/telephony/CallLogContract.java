package common.contacts.telephony;

import android.content.Context;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.CallLog;

import java.util.HashMap;
import java.util.Map;

/**
 * What the call log and dialer screens share: where the call log lives, and the dialer's settings.
 */
public class CallLogContract {

    /** The calls table of the platform's call log. */
    public static class contentUri {
        public static Uri get() {
            return CallLog.Calls.CONTENT_URI;
        }
    }

    /** The dialer's settings, read once off the main thread and kept for the screens. */
    public static class dialerSetting {
        static volatile Map<String, ?> sValues = new HashMap<>();

        public static void load(Context context) {
            sValues = new HashMap<>(PreferenceManager.getDefaultSharedPreferences(context).getAll());
        }
    }
}
