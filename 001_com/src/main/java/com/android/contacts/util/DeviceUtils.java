package com.android.contacts.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemProperties;
import android.text.TextUtils;

/**
 * Questions about the device and its apps.
 */
public class DeviceUtils {

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** A device of the phone's own maker: one whose build names its SKU. */
    public static boolean isOemDevice(Context context) {
        return !TextUtils.isEmpty(SystemProperties.get(PhoneCapabilityTester.SKU_PROPERTY));
    }
}
