/*
 * Shared string constants plus a long sentinel meaning an unlimited period.
 */
package com.daltedex.smartdialer.dex.pref;

public class Constants {

    public final static String DALTEDEX_APP_NAME = "daltedex.contactplus.android.oem";

    public final static String ANDROID_OS_NAME = "Android";

    /**
     * Held as a String, so numeric use requires parsing.
     */
    public final static String VERSION_CODE = "4800";

    public final static String EMPTY_STR = "";

    /**
     * 表示强一直有效
     */
    public static final long PERIOD_FOREVER = -1;
}
