package com.android.contacts;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Helpers and small facts about the device that the contacts screens share.
 */
public class ContactsUtils {
    private ContactsUtils() {
    }

    /** An intent that calls the number. */
    public static Intent getCallIntent(String number) {
        return new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", number, null));
    }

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
