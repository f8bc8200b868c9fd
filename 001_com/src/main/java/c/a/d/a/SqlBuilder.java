package c.a.d.a;

import android.util.Log;

/** Log lines put together from parts. */
public class SqlBuilder {
    /** Logs "message id" under the tag. */
    public static void logMessage(String message, int id, String tag) {
        Log.d(tag, message + id);
    }
}
