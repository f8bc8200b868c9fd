/*
 * Logs each broadcast it receives, and when the action is a locale change it asks the contacts
 * notification channel helper to update the channels for the given context.
 */
package com.teltario.contacts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.contacts.util.ContactsNotificationChannelsUtil;

/**
 * LocaleChangedReceiver, condition is when Locale change
 */
public class LocaleChangedReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        String localeChangeAction = intent.getAction();
        android.util.Log.d("LocaleChangedReceiver",
                "onReceive: " + localeChangeAction);

        if (localeChangeAction.equals(Intent.ACTION_LOCALE_CHANGED)) {
            ContactsNotificationChannelsUtil.updateChannel(context);
        }
    }
}
