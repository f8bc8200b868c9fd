/*
 * Reads the device SKU, product name and carrier by reflection on the hidden
 * android.os.SystemProperties.get, then chooses which social sources are disabled on this device.
 * The two static blocks run in textual order, so the three properties are set before the selection
 * block reads them. SOURCE_ARRAY and SOURCE_STRING_ARRAY are parallel: the value at index i
 * belongs to the name at index i. A property whose lookup throws stays null, and the selection
 * skips it.
 */
package com.teltario.socialnetwork.constants;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The source which application should to verify the disable source.
 *
 */
public class SocialNetworkSource {
    /**
     * Each stays null if its reflective lookup throws, because the catch blocks only print the
     * stack trace.
     */
    public static String DEVICE_SKU;
    public static String DEVICE_PRODUCT;
    public static String DEVICE_CARRIER;

    static {

        /*
         *  Check device SKU.
         */
        Class<?> classSystemProperties;
        Method getInstance;
        Object systemProperties;
        try {

            // Reflection is used because SystemProperties is not part of the public SDK.
            classSystemProperties = Class.forName("android.os.SystemProperties");
            if (classSystemProperties != null) {

                getInstance = classSystemProperties.getDeclaredMethod("get", String.class);
                if (getInstance != null) {

                    systemProperties = null; // get is static, and the class has only a private constructor
                    DEVICE_SKU = (String) getInstance.invoke(systemProperties, new String("ro.build.asus.sku"));

                } else {
                    DEVICE_SKU = "";
                }
            }

        } catch (ClassNotFoundException e1) {
            e1.printStackTrace();
        } catch (NoSuchMethodException e2) {
            e2.printStackTrace();
        } catch (IllegalArgumentException e3) {
            e3.printStackTrace();
        } catch (IllegalAccessException e4) {
            e4.printStackTrace();
        } catch (InvocationTargetException e5) {
            e5.printStackTrace();
        }

        /*
         * Check device product name.
         */
        try {
            // Each property has its own try block, so a failure reading the SKU does not stop the
            // product or carrier lookups.
            classSystemProperties = Class.forName("android.os.SystemProperties");
            if (classSystemProperties != null) {

                getInstance = classSystemProperties.getDeclaredMethod("get", String.class);
                if (getInstance != null) {

                    systemProperties = null; // get is static, and the class has only a private constructor
                    DEVICE_PRODUCT = (String) getInstance.invoke(systemProperties,
                            new String("ro.product.name"));

                } else {
                    DEVICE_PRODUCT = "";
                }
            }
        } catch (ClassNotFoundException e1) {
            e1.printStackTrace();
        } catch (NoSuchMethodException e2) {
            e2.printStackTrace();
        } catch (IllegalArgumentException e3) {
            e3.printStackTrace();
        } catch (IllegalAccessException e4) {
            e4.printStackTrace();
        } catch (InvocationTargetException e5) {
            e5.printStackTrace();
        }

        /*
         * Check device carrier name.
         */
        try {
            classSystemProperties = Class.forName("android.os.SystemProperties");
            if (classSystemProperties != null) {

                getInstance = classSystemProperties.getDeclaredMethod("get", String.class);
                if (getInstance != null) {

                    systemProperties = null; // get is static, and the class has only a private constructor
                    DEVICE_CARRIER = (String) getInstance.invoke(systemProperties,
                            new String("ro.carrier"));

                } else {
                    DEVICE_CARRIER = "";
                }
            }

        } catch (ClassNotFoundException e1) {
            e1.printStackTrace();
        } catch (NoSuchMethodException e2) {
            e2.printStackTrace();
        } catch (IllegalArgumentException e3) {
            e3.printStackTrace();
        } catch (IllegalAccessException e4) {
            e4.printStackTrace();
        } catch (InvocationTargetException e5) {
            e5.printStackTrace();
        }
    }

    /**
     * These are distinct powers of two, so they can serve as bit flags; 8 is absent. For example,
     * index 3 holds 16, which pairs with "Twitter".
     */
    public static final int[] SOURCE_ARRAY = new int[] {
            1,
            2, 4,
            16,
            32,
            64,
            128,
            256,
    };

    public static final String[] SOURCE_STRING_ARRAY = new String[] {
            "Facebook",
            "Flickr",
            "Plurk",
            "Twitter",
            "SinaWeibo",
            "TencentWeibo",
            "Picasa",
            "Linkedin"
    };

    /**
     * Through the parallel arrays this disables Facebook (1), Plurk (4), Twitter (16) and Picasa
     * (128).
     */
    private static final int[] SKU_CN_DISABLE = new int[] {
        1,
        4,
        16,
        128
    };

    /**
     * This disables TencentWeibo (64) and SinaWeibo (32).
     */
    private static final int[] SKU_JP_DISABLE = new int[] {
        64,
        32
    };

    /**
     * This disables Plurk (4), SinaWeibo (32) and TencentWeibo (64).
     */
    private static final int[] SKU_ATT_DISABLE = new int[] {
        4,
        32,
        64
    };

    /**
     * This is assigned one of the private arrays by reference, not a copy. Every branch below
     * assigns it, so it is never null after class initialization.
     */
    public static int[] SKU_DISABLE_SOURCES;

    static {
        // The checks run in order and the first match wins. SKU matches are exact after
        // upper-casing, so "cucc" selects the CN list. The product is matched by "CN" prefix, and
        // the carrier "KDDI" selects the JP list. A SKU of "att" therefore wins even on a KDDI
        // carrier.
        if (DEVICE_SKU != null && DEVICE_SKU.toUpperCase().equals("CN")) {
            SKU_DISABLE_SOURCES = SKU_CN_DISABLE;
        } else if (DEVICE_SKU != null && DEVICE_SKU.toUpperCase().equals("CUCC")) {
            SKU_DISABLE_SOURCES = SKU_CN_DISABLE;
        } else if (DEVICE_SKU != null && DEVICE_SKU.toUpperCase().equals("KF")) {
            SKU_DISABLE_SOURCES = SKU_CN_DISABLE;
        } else if (DEVICE_SKU != null && DEVICE_SKU.toUpperCase().equals("ATT")) {
            SKU_DISABLE_SOURCES = SKU_ATT_DISABLE;
        } else if (DEVICE_PRODUCT != null && DEVICE_PRODUCT.toUpperCase().startsWith("CN")) {
            SKU_DISABLE_SOURCES = SKU_CN_DISABLE;
        } else if (DEVICE_CARRIER != null && DEVICE_CARRIER.toUpperCase().equals("KDDI")) {
            SKU_DISABLE_SOURCES = SKU_JP_DISABLE;
        } else {
            // An empty array means nothing is disabled, and it also covers the case where all
            // three properties are null.
            SKU_DISABLE_SOURCES = new int[0];
        }
    }

    /**
     * This equals 8, the length of SOURCE_ARRAY, which matches the 8 names in SOURCE_STRING_ARRAY.
     */
    public static final int COUNT = SOURCE_ARRAY.length;
}
