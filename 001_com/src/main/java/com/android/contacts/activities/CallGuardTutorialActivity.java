/*
 * Shows a call-guard tutorial screen with two buttons that both go to the activity's single
 * onClick. One fires an implicit intent with a custom action string to open a blocking-settings
 * screen; the other hands off to launchOfflineData with the application context. onCreate also
 * registers an inner receiver for ACTION_CLOSE_SYSTEM_DIALOGS, and onDestroy unregisters it. The
 * receiver finishes the activity when the broadcast's "reason" extra is "homekey".
 * onConfigurationChanged reapplies the action bar styling that onCreate first applied to the same
 * text view.
 */
package com.android.contacts.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.contacts.R;
import com.android.contacts.asuscallerid.AsusCallerID;
import com.android.contacts.util.AsusActionBarUtils;

public class CallGuardTutorialActivity extends Activity implements
        View.OnClickListener {

    private static final String TAG = CallGuardTutorialActivity.class.getSimpleName();
    /**
     * Assigned and registered in onCreate and unregistered in onDestroy, which skips the call
     * while the field is still null.
     */
    BroadcastReceiver receiverHomeKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_guard_tutorial_layout);
        // init actionbar
        TextView textViewColorful = (TextView) findViewById(R.id.textview_asusResource);
        AsusActionBarUtils.updateActionBar(this, textViewColorful);
        // Modifying Button Listener
        Button mSettingButton = (Button) findViewById(R.id.call_guard_setting_btn);
        Button mConfigButton = (Button) findViewById(R.id.call_guard_config_btn);
        mSettingButton.setOnClickListener(this);
        mConfigButton.setOnClickListener(this);

        getActionBar().setTitle(R.string.call_guard_tutorial_title);

        receiverHomeKey = new HomeKeyEventBroadCastReceiver();
        // Registered from onCreate to onDestroy rather than only while visible, so a Home press
        // finishes the activity even after onPause or onStop.
        registerReceiver(receiverHomeKey, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        TextView textViewColorful = (TextView) findViewById(R.id.textview_asusResource);
        // Runs instead of a recreate for configuration changes the activity handles itself, so the
        // action-bar styling from onCreate has to be applied again here.
        AsusActionBarUtils.updateActionBar(this, textViewColorful);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiverHomeKey != null) {
            unregisterReceiver(receiverHomeKey);
        }
        Log.d(TAG, "[" + "CallGuardTutorialActivity" + "] " + "onDestroy ...");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "[" + "CallGuardTutorialActivity" + "] " + "onPause ... ");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "[" + "CallGuardTutorialActivity" + "] " + "onStop ...");
    }

    @Override
    public void onClick(View v) {
        Log.d(TAG, "[" + "CallGuardTutorialActivity" + "] " + "onclick" + " viewID: " + v.getId());
        switch (v.getId()) {
        case R.id.call_guard_setting_btn:
            // The intent names only an action and no component, so it opens whichever activity
            // declares that action. If none resolves, the exception is caught and logged, and the
            // click does nothing instead of crashing.
            Intent mIntent = new Intent();
            mIntent.setAction("android.intent.action.ASUS_ENTER_BLOCK_FUNCTION_SETTING");
            try {
                startActivity(mIntent);
            } catch (Exception e) {
                Log.e(TAG, "Fail to start activity due to: " + e.toString());
            }
            break;

        case R.id.call_guard_config_btn:
            // Passes the application context rather than this activity.
            AsusCallerID.launchOfflineData(getApplicationContext());
            break;
        default:
            break;
        }
    }

    class HomeKeyEventBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter registered in onCreate admits only this action, so this check only guards
            // against any other action that arrives.
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                // The "reason" extra is optional, so it may be null; the next line checks for that
                // before comparing it to "homekey".
                String reason = intent.getStringExtra("reason");
                if (reason != null && reason.equals("homekey")) {
                    Log.e(TAG, "SYSTEM_HOME_KEY");
                    // Skips finish when the activity is already finishing, for example after a
                    // second matching broadcast.
                    if (!isFinishing()) {
                        finish();
                    }
                }
            }
        }
    }
}
