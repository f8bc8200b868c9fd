package com.android.contacts.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Build;
import android.os.SystemProperties;
import android.provider.ContactsContract.CommonDataKinds.SipAddress;
import android.provider.ContactsContract.Data;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.DateUtils;

import java.util.Calendar;

/**
 * Questions about the device: its SKU (the market it is built for) and what the screens adapt to.
 */
public class PhoneCapabilityTester {
    /** The system property that names the device's SKU, as the app reads it elsewhere. */
    public static final String SKU_PROPERTY = "ro.build.asus.sku";

    /** The device is the one code-named Anakin (its haptics take the newer effect ids). */
    public static boolean sIsAnakin = "anakin".equalsIgnoreCase(Build.DEVICE);

    /**
     * The device family whose contacts offer SIM import only when an account exists, and no export to SIM. This
     * build targets no such device.
     */
    public static boolean IS_ASUS_MAX_PRO = false;

    /** A device of the app's own maker: its build names a SKU. Such devices name SIM accounts by slot type. */
    public static boolean IsAsusDevice() {
        return !SystemProperties.get(SKU_PROPERTY).isEmpty();
    }

    /** The retailer Best Buy's devices. */
    public static boolean isBBYSku() {
        return isSku("BBY");
    }
    /** Video calling is offered on this device (no video-call service here). */
    public static boolean isVideoFeatureEnabled = false;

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

    /** Whether this is a debug build of the system, where the app logs more. */
    public static final boolean IS_DEBUG = isDebug();

    /** Whether the app runs as part of the system image, as IsSystemAppChecking last found. */
    public static boolean sIsSystemApp;

    /** Finds whether the app is installed as a system app (its permissions then come with the system). */
    public static void IsSystemAppChecking(Context context) {
        sIsSystemApp = (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /** As {@link #IS_DEBUG}: not a "user" build. */
    public static boolean isDebug() {
        return !"user".equals(android.os.Build.TYPE);
    }

    /** A SIM is ready in the slot (1 or 2). */
    public static boolean isSimActive(Context context, int slot) {
        TelephonyManager telephony = context.getSystemService(TelephonyManager.class);
        return telephony != null && slot >= 1 && slot <= telephony.getActiveModemCount()
                && telephony.getSimState(slot - 1) == TelephonyManager.SIM_STATE_READY;
    }

    /** A call-log backup is there to restore or send. */
    public static boolean isRestoreFileExist() {
        return !com.android.contacts.backupandrestore.CallLogBackup.listBackups().isEmpty();
    }

    /** Chinese-market devices show the settings headers in their own style. */
    public static boolean needChangeHeaderStyle() {
        return isCNSku();
    }

    /** Large screens show lists and details side by side. */
    public static boolean isUsingTwoPanes(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** What a log may show of private data: all of it on a debug build, its length elsewhere. */
    public static String privacyLogCheck(String data) {
        return data == null || isDebug() ? data : "<" + data.length() + " chars>";
    }

    /** Sent to the phone when time blocking starts (extra TIME_BLOCK_ON true) or ends (false), to notify it. */
    public static final String ACTION_TIME_BLOCK_NOTIFICATION = "asus.intent.action.TIME_BLOCK_NOTIFICATION";

    /** Arms (or with enable false cancels) the alarm at the next start of the time-blocking window. */
    public static void setupTimeBlockOnNotification(Context context, boolean enable) {
        setupTimeBlockAlarm(context, enable, true, "TIME_BLOCK_START");
    }

    /** Arms (or cancels) the alarm at the next end of the time-blocking window. */
    public static void setupTimeBlockOffNotification(Context context, boolean enable) {
        setupTimeBlockAlarm(context, enable, false, "TIME_BLOCK_END");
    }

    private static void setupTimeBlockAlarm(Context context, boolean enable, boolean on, String key) {
        Intent intent = new Intent(ACTION_TIME_BLOCK_NOTIFICATION).putExtra("TIME_BLOCK_ON", on);
        PendingIntent operation = PendingIntent.getBroadcast(context, on ? 1 : 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarms = context.getSystemService(AlarmManager.class);
        String time = Settings.Global.getString(context.getContentResolver(), key);
        if (!enable || TextUtils.isEmpty(time)) {
            alarms.cancel(operation);
            return;
        }
        // Stored as "hh:mm AM|PM" with hour 12 kept as "00".
        Calendar next = Calendar.getInstance();
        next.set(Calendar.AM_PM, time.contains("AM") ? Calendar.AM : Calendar.PM);
        next.set(Calendar.HOUR, Integer.parseInt(time.substring(0, 2)));
        next.set(Calendar.MINUTE, Integer.parseInt(time.substring(3, 5)));
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        if (next.getTimeInMillis() <= System.currentTimeMillis()) {
            next.add(Calendar.DATE, 1);
        }
        alarms.set(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), operation);
    }

    /** Some app handles sending a text message. */
    public static boolean isSmsIntentRegistered(Context context) {
        return new Intent(Intent.ACTION_SENDTO,
                android.net.Uri.fromParts("smsto", "", null)).resolveActivity(context.getPackageManager()) != null;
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
