package com.teltario.facebook.backup;

import android.app.Activity;
import android.preference.PreferenceManager;

/**
 * The one-off notice that the Facebook backup policy changed.
 */
public class FacebookBackupUtil {
    /** Set while the notice is on screen. */
    public static boolean isBackupDialogShowing = false;

    /** Shows the notice unless it was already seen (or is showing). */
    public static void showPolicyChangeDialogIfNeeded(Activity activity) {
        if (!isBackupDialogShowing && PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean("show_Facebook_backup_dialog", true)) {
            new FacebookPolicyChangeDialog().show(activity.getFragmentManager(), "FacebookPolicyChangeDialog");
        }
    }
}
