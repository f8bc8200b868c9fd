package com.android.contacts.activities;

import android.Manifest;
import android.app.Activity;

/**
 * Asks for the storage permissions that call-log backups need. The asking screen stays open
 * beneath and carries on when it resumes with the permissions held.
 */
public class RequestStoragePermissionsActivity extends RequestPermissionsActivityBase {
    public static final String[] REQUIRED_PERMISSIONS = new String[] {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public String[] getRequiredPermissions() {
        return REQUIRED_PERMISSIONS;
    }

    @Override
    public String[] getDesiredPermissions() {
        return REQUIRED_PERMISSIONS;
    }

    /** Starts the request and returns true when a permission is missing; false when all are held. */
    public static boolean startPermissionActivity(Activity activity) {
        return startPermissionActivity(activity, REQUIRED_PERMISSIONS, RequestStoragePermissionsActivity.class);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissions != null && permissions.length > 0 && isAllGranted(permissions, grantResults)) {
            finish();
        } else {
            onRequestPermissionsResultDeny(permissions, grantResults, this);
        }
    }
}
