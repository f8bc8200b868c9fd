package com.android.contacts.util;

import android.os.Build;

/**
 * Platform version checks.
 */
public class CompatUtils {
    public static boolean isOCompatible() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
