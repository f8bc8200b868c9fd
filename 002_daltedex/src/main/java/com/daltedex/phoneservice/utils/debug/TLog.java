package com.daltedex.phoneservice.utils.debug;

import android.util.Log;

/**
 * Debug logging of the OEM module. DBG gates the verbose traces and the rethrow of caught errors.
 */
public class TLog {
    public static final boolean DBG = false;

    public static void v(String tag, String msg) {
        if (DBG) {
            Log.v(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
