/*
 * Runs with no screen of its own to handle the send-SMS action of a missed-call notification. It
 * first requires call-log read permission and a non-null action, then clears missed-call
 * notifications and marks the call entry, using the context stored in the shared
 * MissedCallNotifier. If the number can take an SMS, an outside messaging app opens on its first
 * part. If the number is an extension, a confirm dialog is shown, and onNewEvent ends the activity
 * once that dialog reports back.
 */
package com.android.contacts.calllog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.android.contacts.activities.RequestPermissionsActivityBase;
import com.android.contacts.dialog.ConfirmDialogHelper;
import com.android.contacts.dialog.listener.DialogListener;
import com.android.contacts.util.ImplicitIntentsUtil;
import com.teltario.contacts.R;
import com.teltario.util.PhoneNumberFormatter;

import dialog.DialogHelper;
import dialog.EventRegistry;

@SuppressLint("LongLogTag")
public class CallLogNotificationsActivity extends Activity implements DialogHelper.EventListener {
    private static final String TAG = "CallLogNotificationsActivity";

    /**
     * This activity has no UI of its own: every path, including the error paths, calls finish()
     * before onCreate returns, but for the extension dialog, which finishes it once answered.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();

        // Finish immediately if the app has no permission to read the call log.
        if (!RequestPermissionsActivityBase.hasPermissions(
                this,
                new String[] {Manifest.permission.READ_CALL_LOG})) {
            Log.w(TAG, "no permission");
            finish();
            return;
        }


        String action = intent.getAction();
        // This is checked before the switch because a switch on a null String throws
        // NullPointerException.
        if (action == null) {
            Log.w(TAG, "action is null");
            finish();
            return;
        }
        switch (intent.getAction()) {
            case "com.android.dialer.calllog.SEND_SMS_FROM_MISSED_CALL_NOTIFICATION":
                MissedCallNotifier missCallNotifier = MissedCallNotifier.getInstance(this);
                String number2 = intent.getStringExtra("MISSED_CALL_NUMBER");
                Uri callUri = intent.getData();
                Log.d("MissedCallNotifier", "[callBackFromMissedCall] number = "
                        + PhoneNumberFormatter.format(number2) + ", callUri = " + callUri);
                // The rest of this flow runs on the context held by the notifier singleton, not on
                // this activity; if that reference is empty the switch is left and the activity
                // still finishes.
                Context context = missCallNotifier.contextRef.get();
                if (context == null) {
                    Log.w("MissedCallNotifier", "[sendSmsFromMissedCall] context is null, return...");
                    break;
                }
                MissedCallNotifier.clearNotifications(context);
                CallLogMarker.mark(context, callUri);

                PhoneNumberHelper server = new PhoneNumberHelper(context.getResources());
                if (server.canSendSms(number2, false)) {
                    // Only the part before the first separator is sent, and commas take priority
                    // over semicolons: "5551234,22" gives "5551234", and "555;1,2" gives "555;1"
                    // because the comma branch is taken first.
                    String firstNumber = new String(number2);
                    if (firstNumber.contains(",")) {
                        firstNumber = firstNumber.substring(0, firstNumber.indexOf(','));
                    } else if (firstNumber.contains(";")) {
                        firstNumber = firstNumber.substring(0, firstNumber.indexOf(';'));
                    }

                    ImplicitIntentsUtil.startActivityOutsideApp(context,
                            new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                                    "sms", firstNumber, null)));
                } else if (PhoneNumberHelper.isExtension(number2)){
                    // The stored context must be an Activity here, since its fragment manager
                    // hosts the dialog. This screen stays until the dialog is answered.
                    EventRegistry.getInstance().registerListener(this, new int[] {115});
                    // The id 115 passed here matches the one registered above, so the answer
                    // reaches onNewEvent; returning skips the finish() below so the activity waits
                    // for it.
                    ConfirmDialogHelper.show( null,
                            context.getString(R.string.send_extension_number_message),
                            context.getString(android.R.string.ok),
                            null,
                            true,
                            115,
                            null,
                            null, missCallNotifier, new DialogListener(),
                            ((Activity) context).getFragmentManager());
                    return;
                }
                break;
            default:
                Log.d(TAG, "could not handle: " + intent);
        }
        finish();
    }

    @Override
    public void onNewEvent(int which, int dialogId) {
        // Any button or dialog id ends the activity; which one was chosen is not inspected.
        finish();
    }
}
