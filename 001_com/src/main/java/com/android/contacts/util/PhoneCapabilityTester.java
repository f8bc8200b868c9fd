package com.android.contacts.util;

import android.os.SystemProperties;

/**
 * Questions about the device: its SKU (the market it is built for) and what the screens adapt to.
 */
public class PhoneCapabilityTester {
    /** The system property that names the device's SKU, as the app reads it elsewhere. */
    public static final String SKU_PROPERTY = "ro.build.asus.sku";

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

    /** Whether this is a debug build of the system, where the app logs more. */
    public static boolean isDebug() {
        return !"user".equals(android.os.Build.TYPE);
    }

    /** Chinese-market devices show the settings headers in their own style. */
    public static boolean needChangeHeaderStyle() {
        return isCNSku();
    }
}
