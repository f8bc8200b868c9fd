/*
 * Shows a policy-change notice as a non-cancelable alert with a single OK button. While the
 * fragment exists it keeps the shared FacebookBackupUtil.isBackupDialogShowing flag raised:
 * onCreate sets it and onDismiss clears it. On dismissal it also stores
 * show_Facebook_backup_dialog as false in the default shared preferences.
 */
package com.teltario.facebook.backup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

public class FacebookPolicyChangeDialog extends DialogFragment {

    private final String TAG = FacebookPolicyChangeDialog.class.getSimpleName();

    public FacebookPolicyChangeDialog(){
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FacebookBackupUtil.isBackupDialogShowing = true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With the fragment non-cancelable, back presses and outside touches are ignored, so the
        // OK button, whose null listener still closes an AlertDialog, is the normal way out.
        this.setCancelable(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.facebook_backup_policy_change_dialog_title)
                .setMessage(R.string.facebook_backup_policy_change_dialog_content)
                .setPositiveButton(android.R.string.ok, null);

        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);
        // The flag is cleared before the activity check, so it resets even when the fragment is
        // already detached and the preference write below is skipped.
        FacebookBackupUtil.isBackupDialogShowing = false;
        if (getActivity() == null)
            return;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        Log.d(TAG, "Over date! need to set show_Facebook_backup_dialog to false");
        // apply() commits the edit to memory at once and writes it to disk in the background.
        prefs.edit().putBoolean("show_Facebook_backup_dialog", false).apply();
    }
}
