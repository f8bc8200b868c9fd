package com.android.contacts.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

/**
 * Asks for the permissions without which the contacts screens can't run (reading and writing contacts), then
 * starts the screen that asked again; denied, the deny path runs.
 */
public class NecessaryPermissionDenyActivity extends RequestPermissionsActivityBase {
    public static final String[] REQUIRED_PERMISSIONS = {
            Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};

    /** Returns true, and hands the screen over, when a permission is missing. */
    public static boolean startPermissionActivity(Activity activity) {
        if (hasPermissions(activity, REQUIRED_PERMISSIONS)) {
            return false;
        }
        activity.startActivity(new Intent(activity, NecessaryPermissionDenyActivity.class)
                .putExtra("previous_intent", activity.getIntent()));
        activity.finish();
        return true;
    }

    @Override
    public String[] getRequiredPermissions() {
        return REQUIRED_PERMISSIONS;
    }

    @Override
    public String[] getDesiredPermissions() {
        return REQUIRED_PERMISSIONS;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissions != null && permissions.length > 0 && isAllGranted(permissions, grantResults)) {
            startActivity(mPreviousActivityIntent);
            finish();
        } else {
            onRequestPermissionsResultDeny(permissions, grantResults, this);
        }
    }
}
