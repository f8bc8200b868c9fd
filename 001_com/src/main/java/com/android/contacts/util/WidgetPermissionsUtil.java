/*
 * Runs the runtime-permission round trip for NecessaryPermissionDenyActivity.REQUIRED_PERMISSIONS.
 * requestPermissions asks for any of them not yet held, and requestPermissionsResult handles the
 * answer: it refreshes and recreates the activity, or sends the user to the denial screen.
 * isAllGranted makes that choice and looks only at denials of required permissions.
 */
package com.android.contacts.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import lib.contacts.common.util.ActivityHelper;

import com.android.contacts.activities.NecessaryPermissionDenyActivity;
import com.android.contacts.activities.RequestPermissionsActivityBase;

import java.util.Arrays;

public class WidgetPermissionsUtil {
    public static String TAG = WidgetPermissionsUtil.class.getSimpleName();

    /**
     * grantResults must be at least as long as permissions. A denied permission outside the
     * required list is ignored, and an empty array gives true.
     */
    public static boolean isAllGranted(String[] permissions, int[] grantResults) {
        int length = permissions.length;
        for (int index = 0; index < length; index++) {
            String permission = permissions[index];
            int result = grantResults[index];
            if (result != PackageManager.PERMISSION_GRANTED
                    && Arrays.asList(NecessaryPermissionDenyActivity.REQUIRED_PERMISSIONS)
                            .contains(permission)) {
                return false;
            }
        }
        return true;
    }

    public static boolean requestPermissions(Activity activity, boolean isRestart) {
        final String[] permissions = NecessaryPermissionDenyActivity.REQUIRED_PERMISSIONS;
        final boolean isNeedRequest = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        final boolean hasPermissions = RequestPermissionsActivityBase.hasPermissions(activity,
                permissions);
        if (!hasPermissions) {
            RequestPermissionsActivityBase.requestPermissions(activity, isRestart, permissions);
        }
        // Returns true only when permissions were missing on Android M or later; below M the
        // request call still runs, but false comes back.
        return isNeedRequest && !hasPermissions;
    }

    public static void requestPermissionsResult(String[] permissions, int[] grantResults,
            Activity activity) {
        // A null or empty permissions array counts as a denial and leads to the denial screen.
        if (permissions != null && permissions.length > 0 &&
                isAllGranted(permissions, grantResults)) {
            Log.d(TAG, "required_permission Allow");
            // The capability check and helper refresh run before recreate(), which rebuilds the
            // activity now that the permissions are held.
            PhoneCapabilityTester.IsSystemAppChecking(activity);
            ActivityHelper.of(activity).refresh();
            activity.recreate();
        } else {
            NecessaryPermissionDenyActivity.startPermissionActivity(activity,
                    activity.getIntent());
        }
    }
}
