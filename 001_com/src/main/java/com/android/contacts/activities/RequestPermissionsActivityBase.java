package com.android.contacts.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import com.teltario.contacts.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Trampoline that asks for runtime permissions on behalf of the screen that started it. The screen's intent
 * arrives as the "previous_intent" extra and, by default, is started again once what it needs is granted.
 */
public abstract class RequestPermissionsActivityBase extends Activity {
    /** The intent of the screen that asked. */
    protected Intent mPreviousActivityIntent;

    /** Permissions without which the asking screen can't run. */
    public abstract String[] getRequiredPermissions();

    /** Permissions asked for, the required ones among them. */
    public abstract String[] getDesiredPermissions();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPreviousActivityIntent = getIntent().getParcelableExtra("previous_intent");
        if (savedInstanceState == null) {
            requestPermissions(this, false, getDesiredPermissions());
        }
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Starts the request screen cls for the activity, its intent as "previous_intent", when a permission is
     * missing; returns whether it did.
     */
    protected static boolean startPermissionActivity(Activity activity, String[] permissions,
            Class<? extends RequestPermissionsActivityBase> cls) {
        if (hasPermissions(activity, permissions)) {
            return false;
        }
        activity.startActivity(new Intent(activity, cls).putExtra("previous_intent", activity.getIntent()));
        return true;
    }

    /** Request codes of {@link #requestPermissions(Activity, boolean, String[])}: a first request, or one on a restart. */
    public static final int REQUEST_CODE_FIRST = 1, REQUEST_CODE_RESTART = 2;

    /**
     * Asks the activity's user for those of the permissions not yet held; isRestart tells, by the request
     * code the answer comes back with, whether the activity asks again after being restarted.
     */
    public static void requestPermissions(Activity activity, boolean isRestart, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        activity.requestPermissions(missing.toArray(new String[0]),
                isRestart ? REQUEST_CODE_RESTART : REQUEST_CODE_FIRST);
    }

    /** Whether every required permission among the answered ones was granted. */
    protected boolean isAllGranted(String[] permissions, int[] grantResults) {
        List<String> required = Arrays.asList(getRequiredPermissions());
        for (int i = 0; i < permissions.length; i++) {
            if (required.contains(permissions[i]) && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Granted, the asking screen starts again; else the deny path runs. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissions != null && permissions.length > 0 && isAllGranted(permissions, grantResults)) {
            if (mPreviousActivityIntent != null) {
                startActivity(mPreviousActivityIntent);
            }
            finish();
        } else {
            onRequestPermissionsResultDeny(permissions, grantResults, this);
        }
    }

    /** The deny path: the asking screen is not started again; the user is told why. */
    protected void onRequestPermissionsResultDeny(String[] permissions, int[] grantResults, Activity activity) {
        Toast.makeText(activity, R.string.missing_required_permission, Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
