package com.android.contacts.asuscallerid;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

/**
 * Client of the caller-ID module ({@link #MODULE_PACKAGE}): whether and in which version it is there, and what
 * it knows of a number (the name of a business or person, a spam tag and how often it was given, a logo). The
 * module answers through its provider {@link #CALLER_URI}.
 */
public class AsusCallerID {
    public static final String MODULE_PACKAGE = "com.daltedex.smartdialer_oem_module";
    /** Numbers the module knows: {@code <CALLER_URI>/<number>} gives its row. */
    public static final Uri CALLER_URI = Uri.parse("content://" + MODULE_PACKAGE + ".callerid/caller");

    /** Settings.Global key: the 1-based place of the "Frequent" group among the global groups, for time blocking. */
    public static final String ASUS_TIME_BLOCK_MODE_FREQUENT_GROUP_ID = "ASUS_TIME_BLOCK_MODE_FREQUENT_GROUP_ID";
    /** The module's screen that downloads its offline caller-ID data. */
    public static final String ACTION_OFFLINE_DATA = MODULE_PACKAGE + ".action.OFFLINE_DATA";

    /** What the module knows of a number. tagStatus 0 marks a harmful tag, 1 a warning. */
    public static class CallerInfo {
        public String _number;
        public String _name;
        public String tagName;
        public int tagStatus;
        public int tagTimes;
        byte[] logo;
    }

    /** The module's version, or 0 when it is not installed. */
    public static int getCallerIDVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(MODULE_PACKAGE, 0);
            return (int) info.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** The module is installed and enabled. */
    public static boolean isTouchPalOn(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(MODULE_PACKAGE, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** A number that can be dialled: digits, with the dial pad's signs; not a call log's marker like "-2". */
    public static boolean isPhonicNumber(String number) {
        return number != null && number.matches("[+]?[0-9*#,;() .\\-/]*[0-9][0-9*#,;() .\\-/]*")
                && !number.matches("-[123]");
    }

    /** Letters of a spelled number become its dial-pad digits. */
    public static String convertNonPhonicNumber(String number) {
        return number == null ? null : PhoneNumberUtils.convertKeypadLettersToDigits(number);
    }

    /** The number without separators and with dial-pad letters as digits; "" for none. */
    public static String stripPhoneNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return "";
        }
        return PhoneNumberUtils.stripSeparators(PhoneNumberUtils.convertKeypadLettersToDigits(number));
    }

    /** What the module knows of the number, or null when it knows nothing or is not there. */
    public static CallerInfo getCallerInfo(Context context, String number) {
        if (TextUtils.isEmpty(number)) {
            return null;
        }
        try (Cursor c = context.getContentResolver().query(Uri.withAppendedPath(CALLER_URI, Uri.encode(number)),
                new String[] {"name", "tag_name", "tag_status", "tag_times", "logo"}, null, null, null)) {
            if (c == null || !c.moveToFirst()) {
                return null;
            }
            CallerInfo info = new CallerInfo();
            info._number = number;
            info._name = c.getString(0);
            info.tagName = c.getString(1);
            info.tagStatus = c.getInt(2);
            info.tagTimes = c.getInt(3);
            info.logo = c.getBlob(4);
            return info;
        } catch (IllegalArgumentException | SecurityException e) {
            return null;
        }
    }

    /** The business's logo, or null. */
    public static Bitmap getCompanyLogo(Context context, CallerInfo info) {
        return info == null || info.logo == null ? null : BitmapFactory.decodeByteArray(info.logo, 0, info.logo.length);
    }

    /** Opens the module's download of offline caller-ID data; false when the module has no such screen. */
    public static boolean launchOfflineData(Context context) {
        Intent intent = new Intent(ACTION_OFFLINE_DATA).setPackage(MODULE_PACKAGE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
