package com.teltario.util;

import android.telephony.PhoneNumberUtils;

import java.util.Locale;

/** A phone number as it is written in the device's country. */
public class PhoneNumberFormatter {

    public static String format(String number) {
        if (number == null) {
            return null;
        }
        String formatted = PhoneNumberUtils.formatNumber(number, Locale.getDefault().getCountry());
        return formatted != null ? formatted : number;
    }
}
