package com.android.contacts.calllog;

import android.content.res.Resources;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.teltario.contacts.R;

/**
 * What can be done with a number from the call log.
 */
public class PhoneNumberHelper {
    private final Resources mResources;

    public PhoneNumberHelper(Resources resources) {
        mResources = resources;
    }

    /** A text message needs a number that is there, known, and not a SIP address. */
    public boolean canSendSmsTo(String number) {
        return !TextUtils.isEmpty(number) && !isUnknownNumber(number) && !PhoneNumberUtils.isUriNumber(number);
    }

    /** As canSendSmsTo; a number with an extension qualifies only when allowExtension is set. */
    public boolean canSendSms(String number, boolean allowExtension) {
        return canSendSmsTo(number) && (allowExtension || !isExtension(number));
    }

    /** The number dials an extension after pauses (',') or waits (';'). */
    public static boolean isExtension(String number) {
        return number != null && (number.indexOf(',') >= 0 || number.indexOf(';') >= 0);
    }

    public boolean canPlaceCallsTo(CharSequence number) {
        return !TextUtils.isEmpty(number) && !isUnknownNumber(number.toString());
    }

    public boolean isSipNumber(CharSequence number) {
        return number != null && PhoneNumberUtils.isUriNumber(number.toString());
    }

    /** The formatted number when there is one; a marker for a withheld or unknown number. */
    public CharSequence getDisplayNumber(CharSequence number, CharSequence formattedNumber) {
        if (TextUtils.isEmpty(number) || isUnknownNumber(number.toString())) {
            return mResources.getString(R.string.unknown);
        }
        return TextUtils.isEmpty(formattedNumber) ? number : formattedNumber;
    }

    /** The call log's markers for a withheld, unknown or pay-phone number. */
    private static boolean isUnknownNumber(String number) {
        return "-1".equals(number) || "-2".equals(number) || "-3".equals(number);
    }
}
