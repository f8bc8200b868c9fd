package com.android.contacts.calllog;

import android.content.res.Resources;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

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

    /** The call log's markers for a withheld, unknown or pay-phone number. */
    private static boolean isUnknownNumber(String number) {
        return "-1".equals(number) || "-2".equals(number) || "-3".equals(number);
    }
}
