package com.android.contacts.activities;

import android.Manifest;
import android.app.Activity;

/**
 * Asks for the permission to place calls on behalf of a screen that calls, then starts that screen again
 * with its own intent, so the call it was asked for goes out.
 */
public class RequestCallPhonePermissionsAcitvity extends RequestPermissionsActivityBase {
    private static final String[] REQUIRED_PERMISSIONS = {Manifest.permission.CALL_PHONE};

    @Override
    public String[] getRequiredPermissions() {
        return REQUIRED_PERMISSIONS;
    }

    @Override
    public String[] getDesiredPermissions() {
        return REQUIRED_PERMISSIONS;
    }

    /** Returns false when calls may be placed; else starts this screen for the activity and returns true. */
    public static boolean startPermissionActivity(Activity activity) {
        return startPermissionActivity(activity, REQUIRED_PERMISSIONS, RequestCallPhonePermissionsAcitvity.class);
    }
}
