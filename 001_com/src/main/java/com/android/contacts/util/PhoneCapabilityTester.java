package com.android.contacts.util;

import android.os.Build;
import android.os.SystemProperties;

/**
 * Questions about the device: its SKU (the market it is built for) and what the screens adapt to.
 */
public class PhoneCapabilityTester {
    /** The system property that names the device's SKU, as the app reads it elsewhere. */
    public static final String SKU_PROPERTY = "ro.build.asus.sku";

    /** The device is the one code-named Anakin (its haptics take the newer effect ids). */
    public static boolean sIsAnakin = "anakin".equalsIgnoreCase(Build.DEVICE);

    public static boolean isCNSku() {
        return isSku("CN");
    }

    /** Japan's carrier KDDI. */
    public static boolean isKDDISku() {
        return isSku("KDDI");
    }

    private static boolean isSku(String sku) {
        return sku.equalsIgnoreCase(SystemProperties.get(SKU_PROPERTY));
    }

    /** Chinese-market devices show the settings headers in their own style. */
    public static boolean needChangeHeaderStyle() {
        return isCNSku();
    }
}
