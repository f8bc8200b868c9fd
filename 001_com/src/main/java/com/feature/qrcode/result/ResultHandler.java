package com.feature.qrcode.result;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;

import com.google.zxing.client.result.ParsedResult;

import java.util.Locale;

/**
 * A scanned code's parsed content together with the screen that acts on it, and the mapping of the
 * code's type words (vCard TYPE= values) to the contacts provider's types.
 */
public class ResultHandler {
    public static final String[] PHONE_TYPE_STRINGS = {"home", "work", "mobile", "cell", "fax", "pager", "main"};
    public static final int[] PHONE_TYPE_VALUES = {Phone.TYPE_HOME, Phone.TYPE_WORK, Phone.TYPE_MOBILE,
            Phone.TYPE_MOBILE, Phone.TYPE_FAX_WORK, Phone.TYPE_PAGER, Phone.TYPE_MAIN};
    public static final String[] EMAIL_TYPE_STRINGS = {"home", "work", "mobile"};
    public static final int[] EMAIL_TYPE_VALUES = {Email.TYPE_HOME, Email.TYPE_WORK, Email.TYPE_MOBILE};
    public static final String[] ADDRESS_TYPE_STRINGS = {"home", "work"};
    public static final int[] ADDRESS_TYPE_VALUES = {StructuredPostal.TYPE_HOME, StructuredPostal.TYPE_WORK};

    public final Activity activity;
    public final ParsedResult result;

    public ResultHandler(Activity activity, ParsedResult result) {
        this.activity = activity;
        this.result = result;
    }

    /** Puts the value only when there is one. */
    public static void putExtra(Intent intent, String key, String value) {
        if (value != null && !value.isEmpty()) {
            intent.putExtra(key, value);
        }
    }

    /** The provider type whose word the type text starts with (either case), or -1 for none. */
    public static int toContractType(String typeString, String[] typeStrings, int[] values) {
        if (typeString == null) {
            return -1;
        }
        for (int i = 0; i < typeStrings.length; i++) {
            String type = typeStrings[i];
            if (typeString.startsWith(type) || typeString.startsWith(type.toUpperCase(Locale.ENGLISH))) {
                return values[i];
            }
        }
        return -1;
    }
}
