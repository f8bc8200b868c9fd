package com.android.contacts;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/** Small facts about the device the contact screens share. */
public class ContactsUtils {

    /** The country the phone is in: the network's, else the SIM's, else the locale's (upper case). */
    public static String getCurrentCountryIso(Context context) {
        TelephonyManager telephony = context.getSystemService(TelephonyManager.class);
        String iso = telephony == null ? null : telephony.getNetworkCountryIso();
        if (TextUtils.isEmpty(iso) && telephony != null) {
            iso = telephony.getSimCountryIso();
        }
        if (TextUtils.isEmpty(iso)) {
            iso = Locale.getDefault().getCountry();
        }
        return iso.toUpperCase(Locale.US);
    }
}
