package com.uservoice.uservoicesdk.util;

import android.util.Log;

/** Logs its parts joined by spaces; a Throwable part adds its stack trace. */
public class LogUtils {

    public static void v(String tag, Object... parts) {
        Log.v(tag, join(parts));
    }

    public static void d(String tag, Object... parts) {
        Log.d(tag, join(parts));
    }

    public static void w(String tag, Object... parts) {
        Log.w(tag, join(parts));
    }

    private static String join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(part instanceof Throwable ? Log.getStackTraceString((Throwable) part) : String.valueOf(part));
        }
        return sb.toString();
    }
}
