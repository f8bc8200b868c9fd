package com.android.contacts.util;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Build;
import android.os.SystemProperties;
import android.provider.ContactsContract.CommonDataKinds.SipAddress;
import android.provider.ContactsContract.Data;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;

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

    /** China's carriers China Mobile and China Unicom. */
    public static boolean isCMCCSku() {
        return isSku("CMCC");
    }

    public static boolean isCUCCSku() {
        return isSku("CUCC");
    }

    /** Japan's carrier KDDI. */
    public static boolean isKDDISku() {
        return isSku("KDDI");
    }

    private static boolean isSku(String sku) {
        return sku.equalsIgnoreCase(SystemProperties.get(SKU_PROPERTY));
    }

    public static boolean isCarMode(Context context) {
        UiModeManager uiMode = context.getSystemService(UiModeManager.class);
        return uiMode != null && uiMode.getCurrentModeType() == Configuration.UI_MODE_TYPE_CAR;
    }

    /** The device can make phone calls. */
    public static boolean isPhone(Context context) {
        TelephonyManager telephony = context.getSystemService(TelephonyManager.class);
        return telephony != null && telephony.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
    }

    /** The contact's SIP address, or null. */
    public static String getSipAddress(Context context, long contactId) {
        try (Cursor c = context.getContentResolver().query(Data.CONTENT_URI, new String[] {SipAddress.SIP_ADDRESS},
                Data.CONTACT_ID + " = ? AND " + Data.MIMETYPE + " = ?",
                new String[] {String.valueOf(contactId), SipAddress.CONTENT_ITEM_TYPE}, null)) {
            return c != null && c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** The SIM (1 or 2) a call-log row names in its sim_index, or 0 for none. */
    public static int getCallLogSimIndexAsInt(Context context, int simIndex) {
        return simIndex == 1 || simIndex == 2 ? simIndex : 0;
    }

    public static String getCallLogSimIndexAsString(Context context, int simIndex) {
        return String.valueOf(getCallLogSimIndexAsInt(context, simIndex));
    }

    /** When a call was, as the call log shows it: "5 minutes ago", "Yesterday", a date. */
    public static CharSequence getCallLogTime(Context context, long date) {
        return DateUtils.getRelativeTimeSpanString(date, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS,
                DateUtils.FORMAT_ABBREV_RELATIVE);
    }

    /** Chinese-market devices show the settings headers in their own style. */
    public static boolean needChangeHeaderStyle() {
        return isCNSku();
    }

    /** Large screens show list and detail side by side. */
    public static boolean isUsingTwoPanes(Context context) {
        return context.getResources().getConfiguration().isLayoutSizeAtLeast(Configuration.SCREENLAYOUT_SIZE_XLARGE);
    }

    /** Some app handles sending a text message. */
    public static boolean isSmsIntentRegistered(Context context) {
        return new android.content.Intent(android.content.Intent.ACTION_SENDTO,
                android.net.Uri.fromParts("smsto", "", null)).resolveActivity(context.getPackageManager()) != null;
    }

    /** A ready SIM sits in the slot (1 or 2). */
    public static boolean isSimActive(Context context, int slot) {
        TelephonyManager telephony = context.getSystemService(TelephonyManager.class);
        return telephony != null && slot >= 1 && slot <= telephony.getActiveModemCount()
                && telephony.getSimState(slot - 1) == TelephonyManager.SIM_STATE_READY;
    }

    /** The name the user gave the SIM in the slot (1 or 2), else "SIM1"/"SIM2". */
    public static String getSimSlotName(Context context, int slot) {
        android.telephony.SubscriptionManager subscriptions =
                context.getSystemService(android.telephony.SubscriptionManager.class);
        android.telephony.SubscriptionInfo info = subscriptions == null ? null
                : subscriptions.getActiveSubscriptionInfoForSimSlotIndex(slot - 1);
        return info != null && info.getDisplayName() != null ? info.getDisplayName().toString() : "SIM" + slot;
    }
}
