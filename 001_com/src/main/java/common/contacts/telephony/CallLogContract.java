package common.contacts.telephony;

import android.net.Uri;
import android.provider.CallLog;

/** Where the call log lives. */
public class CallLogContract {

    /** The calls table of the platform's call log. */
    public static class contentUri {
        public static Uri get() {
            return CallLog.Calls.CONTENT_URI;
        }
    }
}
