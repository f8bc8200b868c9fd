package com.teltario.contacts.util;

import android.app.Activity;
import android.content.Intent;

/**
 * The messaging app's message-tone picker: it answers with the picked tone in the extra {@code ringtone_uri}.
 */
public class SmsRingtoneUtil {
    public static final String ACTION_PICK_SMS_RINGTONE = "com.teltario.message.action.PICK_SMS_RINGTONE";

    /** Whether a message-tone picker is installed. */
    public static boolean isSupportSmsRingtone(Activity activity) {
        return activity != null && new Intent(ACTION_PICK_SMS_RINGTONE)
                .resolveActivity(activity.getPackageManager()) != null;
    }
}
