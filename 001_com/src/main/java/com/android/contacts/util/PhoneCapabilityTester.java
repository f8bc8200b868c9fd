package com.android.contacts.util;

import android.os.SystemProperties;

/**
 * Questions about the device: its SKU (the market it is built for) and what the screens adapt to.
 */
public class PhoneCapabilityTester {
    /** The system property that names the device's SKU, as the app reads it elsewhere. */
    public static final String SKU_PROPERTY = "ro.build.asus.sku";

    public static boolean isCNSku() {
        return "CN".equalsIgnoreCase(SystemProperties.get(SKU_PROPERTY));
    }

    /** Chinese-market devices show the settings headers in their own style. */
    public static boolean needChangeHeaderStyle() {
        return isCNSku();
    }
}
