/*
 * Shows a contact's QR code, or the user's own, in a dialog. onCreate reads the intent extras and
 * registers this activity for events of dialog 166. Each onResume starts a QRCodeFetchTask, and
 * onPause cancels it. The task's callback either shows the dialog or, when no result came back,
 * opens the screen for creating a new local profile. A positive button on the dialog leads to the
 * camera permission request or to scanning, and a cancel event closes the dialog; either way the
 * activity then finishes.
 */
package com.teltario.qrcode;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.qrcode.util.QRCodeDialogs;
import com.qrcode.util.QRCodeFetchTask;

import com.android.contacts.activities.RequestCameraPermissionsActivity;
import com.android.contacts.util.ImplicitIntentsUtil;
import com.teltario.contacts.R;

import dialog.DialogHelper;
import dialog.EventRegistry;

public final class QRCodeActivity extends Activity implements QRCodeFetchTask.Callback, DialogHelper.CustomViewProvider, DialogHelper.EventListener {
    public final String logTag = "QRCodeActivity";
    public String lookupValue;
    public String displayName;
    public boolean isSetup;

    public boolean isUserProfile;

    private QRCodeFetchTask fetchTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Intent intent = getIntent();
        // With no intent this is false. When it is true, a successful fetch finishes the activity
        // without showing the dialog.
        isSetup = (intent != null) ? intent.getBooleanExtra("smartkey_setup", false) : false;

        boolean hasExtra = (intent != null) ? intent.hasExtra("qrcode_is_user_profile") : false;
        // If the extra is missing, or the QR code is for the user's own profile, lookupValue and
        // displayName stay null and are passed to the task as null.
        if (hasExtra) {
            isUserProfile = getIntent().getBooleanExtra("qrcode_is_user_profile", false);
            if (!isUserProfile) {
                lookupValue = getIntent().getStringExtra("qrcode_lookup");
                displayName = getIntent().getStringExtra("qrcode_display_name");
            }
        }
        Log.d(logTag, "onCreate(): hasExtra: " + hasExtra + ", isUserProfile: " + isUserProfile);
        EventRegistry.getInstance().registerListener(this, new int[]{166});
    }

    @Override
    public void onPause() {
        Log.d(logTag, "onPause(): " + this);
        super.onPause();
        if (fetchTask != null) {
            // Passing false does not interrupt work that is already running. Clearing the field
            // means the next onResume builds a fresh task.
            fetchTask.cancel(false);
            fetchTask = null;
        }
        b.g.i.g.a(getFragmentManager(), 166);
    }

    @Override
    public void onResume() {
        Log.d(logTag, "onResume(): " + this);
        super.onResume();

        try {
            // A new task is needed on each resume because an AsyncTask can run only once. Any
            // exception is printed and leaves no dialog.
            fetchTask = new QRCodeFetchTask(this, this, lookupValue, displayName);

            fetchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        Log.d(logTag, "onDestroy(): " + this);
        super.onDestroy();
    }

    @Override
    public void onFetchQRCodeAndDisplayName(Bitmap qrCode, String displayName) {
        // Both values are required. A bitmap that arrives without a name falls into the else
        // branch and is recycled there.
        if (qrCode != null && displayName != null) {
            Log.d(logTag, "onFetchQRCodeAndDisplayName(): result not null. isSetup: " + isSetup);
            if (!isSetup) {
                QRCodeDialogs.showQRCodeDialog(this, this, 166, isUserProfile, displayName, qrCode, getFragmentManager());
                return;
            }
        } else {
            Log.d(logTag, "onFetchQRCodeAndDisplayName(): result is null. isSetup: " + isSetup);
            if (qrCode != null) {
                qrCode.recycle();
            }
            Toast.makeText(this, R.string.qr_code_no_profile, Toast.LENGTH_SHORT).show();
            ImplicitIntentsUtil.startActivityInAppIfPossible(this, new Intent("android.intent.action.INSERT",
                    ContactsContract.Contacts.CONTENT_URI).putExtra("newLocalProfile", true));
        }
        // Reached on failure and on a setup-mode success, which never shows the dialog.
        finish();
    }

    @Override
    public void onNewEvent(int msg, int dialogId) {
        if (msg == DialogInterface.BUTTON_POSITIVE) {
            if (dialogId == 166) {
                // When the permission helper returns false, the scan intent is started directly.
                // Both outcomes then finish the activity.
                if (!RequestCameraPermissionsActivity.startPermissionActivity(this, null, 3, null)) {
                    ImplicitIntentsUtil.startActivityInApp(this, new Intent("com.teltario.qrcode.SCAN"));
                }
            }
        } else if (msg == QRCodeDialogs.EVENT_CANCEL) {
            if (dialogId == 166) {
                QRCodeDialogs.cancel();
            }
        } else {
            // Other events leave the activity open
            return;
        }
        finish();
    }

    @Override
    public View initCustomView(int id) {
        // Returning null gives no custom view for other dialog ids, or once the activity is
        // finishing.
        if (id != 166 || isFinishing()) {
            return null;
        }
        return QRCodeDialogs.createQRCodeView(this);
    }
}
