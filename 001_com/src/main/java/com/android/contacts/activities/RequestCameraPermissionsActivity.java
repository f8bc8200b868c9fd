package com.android.contacts.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Asks for the camera on behalf of the QR screens, then starts the screen that asked again.
 */
public class RequestCameraPermissionsActivity extends RequestPermissionsActivityBase {
    private static final String[] REQUIRED_PERMISSIONS = {Manifest.permission.CAMERA};

    /** Types as CTADialogActivity.startChecking takes them: 3 passes the caller's data uri on. */
    public static final int TYPE_PASS_DATA_URI = 3;

    @Override
    public String[] getRequiredPermissions() {
        return REQUIRED_PERMISSIONS;
    }

    @Override
    public String[] getDesiredPermissions() {
        return REQUIRED_PERMISSIONS;
    }

    /**
     * Returns false when the camera may be used. Otherwise starts this screen and returns true; the screen
     * then starts previousIntent (the caller's own intent when null) once the camera is granted.
     */
    public static boolean startPermissionActivity(Context context, Intent previousIntent, int permissionTypes,
                                                  Class<?> previousClass) {
        if (hasPermissions(context, REQUIRED_PERMISSIONS)) {
            return false;
        }
        Intent previous = previousIntent;
        if (previous == null && context instanceof Activity) {
            previous = ((Activity) context).getIntent();
        }
        if (previous != null && previousClass != null) {
            previous = new Intent(previous).setClass(context, previousClass);
        }
        Intent intent = new Intent(context, RequestCameraPermissionsActivity.class);
        intent.putExtra("previous_intent", previous);
        if (previous != null && previous.getData() != null && permissionTypes == TYPE_PASS_DATA_URI) {
            intent.setData(previous.getData()).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
