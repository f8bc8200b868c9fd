/*
 * Handles two broadcast actions. The first re-arms the periodic duplicate checks through
 * MergeContactsUtils. The second opens the merge confirmation screen once, when a preference flag
 * asks for it. A null context, a null intent or an intent without an action does nothing. The
 * confirm screen is started with the same action string that AutoMergeContactsConfirmActivity
 * checks before it shows its prompt.
 */
package com.teltario.mergecontacts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.teltario.common.MergeContactsUtils;

/**
 * Handles the broadcasts that check for contacts to be merged.
 */
public final class MergeContactsBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "MergeContactsBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null) {
            Log.w(TAG, "context is null, do nothing...");
        } else {
            Log.d(TAG, "action = " + (intent != null ? intent.getAction() : null));

            String action = intent != null ? intent.getAction() : null;
            if (action == null) {
                return;
            }
            switch (action) {
                case "asus.intent.action.MERGE_CONTACTS_CHECKING_PERIODICALLY":
                    // Periodic check for contacts to be merged.
                    Context applicationContext = context.getApplicationContext();
                    // The application context is passed because a receiver's own context is only
                    // valid while onReceive runs.
                    MergeContactsUtils.schedulePeriodicChecks(applicationContext);
                    break;

                case "asus.intent.action.MERGE_CONTACTS_CHECKING_PREF":
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());

                    // Ask only once: the flag is cleared after the confirm screen is started.
                    if (preferences.getBoolean("pref_key_ask_when_launch_app", false)) {
                        Log.d(TAG, "start activity for merging contacts");

                        Intent confirmIntent = new Intent("asus.intent.action.AUTO_MERGE_CONTACTS_COMFIRM");
                        // A receiver's context is not an Activity, so starting an activity from it
                        // needs a new task.
                        confirmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(confirmIntent);

                        // The flag is cleared only after startActivity returns, so if starting the
                        // screen throws, the flag stays true for the next broadcast.
                        preferences.edit().putBoolean("pref_key_ask_when_launch_app", false).apply();
                    }
                    break;
            }
        }
    }
}
