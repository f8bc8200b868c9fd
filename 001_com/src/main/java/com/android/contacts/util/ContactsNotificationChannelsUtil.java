/*
 * Registers the app's default notification channel on Android O and later and keeps its name
 * current, returning early on older versions. createDefaultChannel creates the channel at low
 * importance only when no channel with that id is registered yet. updateChannel renames the
 * existing one after a locale change. Of the three channel ids declared, only DEFAULT_CHANNEL is
 * used here.
 */
package com.android.contacts.util;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.teltario.contacts.R;

@TargetApi(Build.VERSION_CODES.O)
public class ContactsNotificationChannelsUtil {
    public static final String TAG = "NotificationChannelUtil";
    public static String DEFAULT_CHANNEL = "DEFAULT_CHANNEL";
    public static String MISSED_CALL_CHANNEL = "MISSED_CALL_CHANNEL";
    public static String VOICEMAIL_CHANNEL = "VOICEMAIL_CHANNEL";

    public static void createDefaultChannel(Context context){
        if (!CompatUtils.isOCompatible()) {
            return;
        }
        NotificationManager nManager = context.getSystemService(NotificationManager.class);
        if (nManager == null) {
            Log.w(TAG,"[createDefaultChannel] NotificationManager is null, return...");
            return;
        }
        NotificationChannel defaultChannel = nManager.getNotificationChannel(DEFAULT_CHANNEL);
        // Repeated calls leave an existing channel untouched, so a user's changes to it are kept.
        if (defaultChannel == null) {
            NotificationChannel channel = new NotificationChannel(DEFAULT_CHANNEL,
                    context.getString(R.string.contacts_default_notification_channel), NotificationManager.IMPORTANCE_LOW);
            nManager.createNotificationChannel(channel);
        }
    }

    /** After a locale change: the app's channels take their names in the new locale. */
    public static void updateChannel(Context context) {
        if (!CompatUtils.isOCompatible()) {
            return;
        }
        NotificationManager nManager = context.getSystemService(NotificationManager.class);
        // getNotificationChannel returns null until createDefaultChannel has run, and then nothing
        // is renamed.
        NotificationChannel channel = nManager.getNotificationChannel(DEFAULT_CHANNEL);
        if (channel != null) {
            channel.setName(context.getString(R.string.contacts_default_notification_channel));
            // Registering an existing id again updates its name, while the user's settings for the
            // channel stay as they are.
            nManager.createNotificationChannel(channel);
        }
    }
}
