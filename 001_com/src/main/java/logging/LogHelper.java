package logging;

import android.util.Log;

/**
 * Debug logging of named values.
 */
public class LogHelper {

    public static void logBoolean(String message, boolean value, String tag) {
        Log.d(tag, message + value);
    }
}
