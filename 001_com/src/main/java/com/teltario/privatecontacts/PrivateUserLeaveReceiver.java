/*
 * Calls the listener when a received broadcast carries the boolean extra key_user_leave set to
 * true.
 */
package com.teltario.privatecontacts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PrivateUserLeaveReceiver extends BroadcastReceiver {
    private UserLeaveListener listener;

    public PrivateUserLeaveReceiver(UserLeaveListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent != null) {
            // A missing extra reads as false, so a broadcast without it never reaches the
            // listener.
            boolean userLeave = intent.getBooleanExtra("key_user_leave", false);
            if (userLeave && listener != null) {
                listener.onUserLeave();
            }
        }

    }

    public interface UserLeaveListener {
        public void onUserLeave();

    }
}
