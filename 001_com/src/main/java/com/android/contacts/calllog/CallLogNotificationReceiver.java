/*
 * Turns every broadcast it receives, whatever its action, into a service intent asking
 * CallLogNotificationsService to mark new voicemails as old, and starts it through that service's
 * own start helper.
 */
package com.android.contacts.calllog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Receives broadcast intents for {@link CallLogNotificationsService}. */
public class CallLogNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final Intent serviceIntent = new Intent(context, CallLogNotificationsService.class);
        serviceIntent.setAction(
                "com.android.contacts.calllog.ACTION_MARK_NEW_VOICEMAILS_AS_OLD");
        CallLogNotificationsService.start(context, serviceIntent);
    }
}
