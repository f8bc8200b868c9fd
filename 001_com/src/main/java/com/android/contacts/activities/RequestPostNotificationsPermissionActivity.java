/*
 * Asks for the notification posting permission on behalf of another activity and, once answered,
 * can relaunch that activity. The static starter records its options in static fields, replaces
 * the caller with this activity when the permission is missing, and forwards the caller's intent
 * and data. The result callback later reads those same static fields, so they must be set before
 * this activity starts.
 */
package com.android.contacts.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;

import permission.PermissionHelper;

public class RequestPostNotificationsPermissionActivity extends RequestPermissionsActivityBase {

    private static String TAG = "RequestPostNotificationsPermissionActivity";

    private static final String[] REQUIRED_PERMISSIONS = new String[]{
            "android.permission.POST_NOTIFICATIONS",
    };

    /**
     * When false, a denied request is handled the same as a grant.
     */
    private static boolean sMustHasPostNotification = false;
    private static boolean sNeedRestartPreActivity;
    public static final String NEED_SHOW_POST_NOTIFICATIONS_DIALOG =
            "need_show_post_notifications_dialog";

    @Override
    public String[] getDesiredPermissions() {
        return REQUIRED_PERMISSIONS;
    }

    public static boolean startPermissionActivity(Activity activity, boolean isCallerSelf,
                                                  boolean needRestartPreActivity,
                                                  boolean mustHasPostNotification) {
        sMustHasPostNotification = mustHasPostNotification;
        return startPermissionActivity(activity, REQUIRED_PERMISSIONS, isCallerSelf,
                needRestartPreActivity, RequestPostNotificationsPermissionActivity.class);
    }

    /**
     * Returns true when a permission was missing, having started intentActivity and finished the
     * caller if one was given; returns false after running the all-granted handler when every
     * permission is already held.
     */
    public static boolean startPermissionActivity(Activity activity, String[] permissions,
                                                  boolean isCallerSelf,
                                                  boolean needRestartPreActivity,
                                                  Class<?> intentActivity) {
        if (!hasPermissions(activity, permissions)) {
            if (activity != null) {
                sNeedRestartPreActivity = needRestartPreActivity;
                Intent intent = new Intent(activity, intentActivity);
                intent.putExtra("previous_intent", activity.getIntent());
                intent.putExtra("is_caller_self", isCallerSelf);
                // The caller's data URI is passed on with a read grant only if the calling process
                // already holds read access to it.
                if (activity.getIntent().getData() != null && activity.checkUriPermission(
                        activity.getIntent().getData(), Binder.getCallingPid(),
                        Binder.getCallingUid(),
                        Intent.FLAG_GRANT_READ_URI_PERMISSION) == PackageManager
                        .PERMISSION_GRANTED) {
                    intent.setData(activity.getIntent().getData()).setFlags(
                            Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                activity.startActivity(intent);
                activity.finish();
            }
            return true;
        } else {
            PermissionHelper.onAllGranted(activity);
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Example: with mustHasPostNotification false, a denial or an empty permissions array
        // still takes this branch; with it true, only a non-empty, fully granted result does.
        if ((permissions != null && permissions.length > 0 && isAllGranted(permissions, grantResults))
                || !sMustHasPostNotification) {
            if (sNeedRestartPreActivity) {
                // The data this activity was started with is put back on the previous intent with
                // a read grant, and animation is turned off for the relaunch.
                if (getIntent().getData() != null) {
                    mPreviousActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    mPreviousActivityIntent
                            .setData(getIntent().getData())
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                mPreviousActivityIntent.putExtra(NEED_SHOW_POST_NOTIFICATIONS_DIALOG,
                        false);
                startActivity(mPreviousActivityIntent);
            }
            finish();
            // Zero resources turn off the exit animation.
            overridePendingTransition(0, 0);
        } else {
            onRequestPermissionsResultDeny(permissions, grantResults,
                    this);
        }
    }

    @Override
    public String[] getRequiredPermissions() {
        return REQUIRED_PERMISSIONS;
    }
}
