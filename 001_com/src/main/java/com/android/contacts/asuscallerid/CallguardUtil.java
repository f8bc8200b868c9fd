/*
 * Checks whether a fixed package is installed by asking the PackageManager for its info, and logs
 * the result before returning it.
 */
package com.android.contacts.asuscallerid;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class CallguardUtil {
    private static final String TAG = CallguardUtil.class.getSimpleName();

    public static boolean isTouchPalInstalled(Context context){
        PackageManager pm = context.getPackageManager();
        boolean exist = false;
        try {
            // Only whether this call succeeds matters; the returned info is discarded, and a
            // NameNotFoundException means the package is absent.
            pm.getPackageInfo("com.daltedex.smartdialer_oem_module", PackageManager.GET_ACTIVITIES);
            exist = true;
        } catch (PackageManager.NameNotFoundException e) {
            exist = false;
        }
        Log.d(TAG, "is AsusCallerID installed = " + exist);
        return exist;
    }
}
