/*
 * Shows a permission-request screen when any of the contacts permissions or READ_MEDIA_IMAGES is
 * missing, and handles the user's answer. The three-argument starter sets two static flags before
 * it launches the screen. The launcher and the result callback read those flags later, so they
 * must be set first. When every permission is granted, the previous screen can be restarted.
 * Otherwise, a denial from the contact detail screen is recorded and the shared deny handling
 * runs.
 */
package com.android.contacts.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.contacts.detail.ContactDetailFragment;

import permission.PermissionHelper;

/**
 * 
 * Permission Activity that requests the contacts permissions together with READ_MEDIA_IMAGES.
 * 
 * */
public class RequestReadMediaImagesPermissionsActivity extends RequestPermissionsActivityBase {
    private static final String TAG = "RequestReadMediaImagesPermissionsActivity";

    public static final String[] REQUIRED_PERMISSIONS = new String[] {
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.READ_MEDIA_IMAGES
    };

    /**
     * These are static so the values set by the caller survive into the separately created
     * activity instance, and each call overwrites them.
     */
    private static boolean sNeedRestartPreActivity = false;
    private static boolean sIsRequestFromContactDetail = false;

    public static boolean startPermissionActivity(final Context context,
                                                  boolean restartPreActivity,
                                                  boolean isRequestFromContactDetail) {
        sNeedRestartPreActivity = restartPreActivity;
        sIsRequestFromContactDetail = isRequestFromContactDetail;
        return startPermissionActivity(context,
                REQUIRED_PERMISSIONS,
                RequestReadMediaImagesPermissionsActivity.class);
    }

    /**
     * Returns true when a permission is missing, telling the caller to stop, even when the context
     * is not an Activity and nothing is launched; returns false only when all are granted.
     */
    public static boolean startPermissionActivity(final Context context,
                                                  String[] permissions,
                                                  Class<?> clazz) {
        if(!hasPermissions(context, permissions)) {
            if(context instanceof Activity) {
                final Activity activity = (Activity) context;
                Log.d(TAG, "REQUIRED_PERMISSIONS not granted -> show dialog");
                Intent intent = new Intent(activity, clazz);
                // The caller's intent travels with the request under the previous_intent key.
                intent.putExtra("previous_intent", activity.getIntent());
                activity.startActivity(intent);
                if(sNeedRestartPreActivity) {
                    // When a restart is requested, the caller closes now, and the result callback
                    // starts it again after a grant.
                    activity.finish();
                }
            } else {
                Log.d(TAG, "Not Activity, maybe call From service or intent");
            }
            return true;
        } else {
            PermissionHelper.onAllGranted(context);
            return false;
        }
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
        // A null or empty array, as when a request is interrupted, falls through to the deny path.
        if(permissions != null && permissions.length > 0) {
            if(isAllGranted(permissions, grantResults)) {
                if(sNeedRestartPreActivity) {
                    // setFlags replaces any flags the stored intent had with only the no-animation
                    // flag.
                    mPreviousActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(mPreviousActivityIntent);
                }
                finish();
                // Passing zero for both resources turns off the closing transition.
                overridePendingTransition(0, 0);
                return;
            }
        }

        // Only requests marked as coming from contact detail record the storage denial there.
        if (sIsRequestFromContactDetail) {
            ContactDetailFragment.setDenyStoragePermission(true);
        }
        onRequestPermissionsResultDeny(permissions, grantResults, this);
    }
}
