package com.android.contacts.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.teltario.contacts.R;

/**
 * Starts activities of this app, or of other apps, without crashing when none is there.
 */
public class ImplicitIntentsUtil {
    private static final String TAG = "ImplicitIntentsUtil";

    /** Starts one of this app's screens. */
    public static void startActivityInApp(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        context.startActivity(withNewTaskOutsideActivity(context, intent));
    }

    /** Starts one of this app's screens when the app has one for the intent, else another app's, if any. */
    public static void startActivityInAppIfPossible(Context context, Intent intent) {
        Intent inApp = new Intent(intent).setPackage(context.getPackageName());
        if (context.getPackageManager().resolveActivity(inApp, 0) != null) {
            startActivityInApp(context, intent);
        } else {
            startActivityOutsideApp(context, intent, false);
        }
    }

    /** Starts a screen that may belong to another app; when none can take the intent, says so if asked to. */
    public static void startActivityOutsideApp(Context context, Intent intent, boolean toastIfMissing) {
        try {
            context.startActivity(withNewTaskOutsideActivity(context, intent));
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "No activity for " + intent);
            if (toastIfMissing) {
                Toast.makeText(context, R.string.missing_app, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static void startActivityOutsideApp(Context context, Intent intent) {
        startActivityOutsideApp(context, intent, true);
    }

    private static Intent withNewTaskOutsideActivity(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
