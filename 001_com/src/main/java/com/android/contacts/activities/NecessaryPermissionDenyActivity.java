package com.android.contacts.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltario.contacts.R;

/**
 * Shown when permissions the app can't do without were refused: it says so and opens the app's system
 * settings, where they can be granted. The screen that asked finishes; the settings button replaces it.
 */
public class NecessaryPermissionDenyActivity extends Activity {
    public static final String[] REQUIRED_PERMISSIONS = {Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_PHONE_STATE};

    /** Shows this screen in place of the activity, which finishes; previousIntent is the screen to come back to. */
    public static void startPermissionActivity(Activity activity, Intent previousIntent) {
        activity.startActivity(new Intent(activity, NecessaryPermissionDenyActivity.class)
                .putExtra("previous_intent", previousIntent));
        activity.finish();
    }

    /** Returns true, and shows this screen in place of the activity, when a required permission is missing. */
    public static boolean startPermissionActivity(Activity activity) {
        if (RequestPermissionsActivityBase.hasPermissions(activity, REQUIRED_PERMISSIONS)) {
            return false;
        }
        startPermissionActivity(activity, activity.getIntent());
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(this);
        message.setText(R.string.necessary_permission_denied);
        Button settings = new Button(this);
        settings.setText(R.string.necessary_permission_settings);
        settings.setOnClickListener(v -> {
            startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", getPackageName(), null)));
            finish();
        });
        layout.addView(message);
        layout.addView(settings);
        setContentView(layout);
    }
}
