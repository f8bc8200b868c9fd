package com.android.contacts.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.util.Log;

/** Calls: the intent that places one, and what kind of number it goes to. */
public class CallUtil {
    private static final String TAG = "CallUtil";

    /** A SIP address ("user@host") rather than a phone number. */
    public static boolean isUriNumber(String number) {
        return number != null && PhoneNumberUtils.isUriNumber(number);
    }

    public static Intent getCallIntent(String number) {
        return new Intent(Intent.ACTION_CALL, Uri.fromParts(isUriNumber(number) ? "sip" : "tel", number, null));
    }

    public static void startDialActivity(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "No activity to place the call " + intent);
        }
    }
}
