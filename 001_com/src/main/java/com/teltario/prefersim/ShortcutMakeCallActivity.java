/*
 * A pass-through activity for call shortcuts: it copies the incoming ACTION_CALL intent's data and
 * contact id into a new call intent, places the call and finishes at once. The permission check
 * comes first, and other actions, a null action or a null intent are only logged. With prefer-SIM
 * enabled the call goes through SetPreferSimTask on the thread pool; otherwise CallUtil starts it
 * directly.
 */
package com.teltario.prefersim;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.android.contacts.activities.BaseActivity;
import com.android.contacts.activities.RequestCallPhonePermissionsAcitvity;
import com.android.contacts.util.CallUtil;

public class ShortcutMakeCallActivity extends BaseActivity {
    private static final String TAG = "ShortcutCallActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When this returns true, no call is placed in this run; the activity still finishes
        // below.
        if (!RequestCallPhonePermissionsAcitvity.startPermissionActivity(this)) {
            Intent intent = getIntent();
            String action;
            Intent dial_intent;
            if (intent != null) {
                if (intent.getAction() != null) {
                    action = intent.getAction();
                    if (Intent.ACTION_CALL.equals(action)) {
                        dial_intent = new Intent(Intent.ACTION_CALL, intent.getData());
                        dial_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // The contact id extra is copied unchanged, defaulting to 0 when the
                        // shortcut intent lacks it.
                        dial_intent.putExtra("com.android.phone.AsusDialContactId",intent.getLongExtra("com.android.phone.AsusDialContactId",0));
                        
                        if (PreferSimHelper.isEnabled(this)) {
                            try {
                                // The task gets the activity and the call intent as parameters and
                                // runs on the shared thread pool, so it may still be running after
                                // finish(); exceptions raised while launching it are only logged.
                                new SetPreferSimTask(0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this, dial_intent);
                            } catch(Exception e) {
                                Log.d(TAG, "set Prefer Sim Call task error: " + e.toString());
                            }
                        } else {
                            CallUtil.startDialActivity(this, dial_intent);
                        }
                    } else {
                        Log.d(TAG, "action is not call");
                    }
                } else {
                    Log.d(TAG, "action is null");
                }

            } else {
                Log.d(TAG, "intent is null");
            }
        }
        // Runs on every path, so this activity never stays on screen.
        finish();
    }

}
