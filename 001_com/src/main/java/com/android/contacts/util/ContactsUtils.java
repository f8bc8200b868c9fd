package com.android.contacts.util;

import android.content.Context;

/** Small helpers of the app's screens. */
public class ContactsUtils {

    /** A phone number for the log: all but its last two characters masked. */
    public static String maskForLog(String number) {
        if (number == null || number.length() <= 2) {
            return number;
        }
        return number.substring(0, number.length() - 2).replaceAll(".", "*") + number.substring(number.length() - 2);
    }

    /** Screens turn with the device on large screens (600 dp and wider); phones stay in portrait. */
    public static boolean isRotationSupported(Context context) {
        return PhoneCapabilityTester.isUsingTwoPanes(context);
    }
}
