/*
 * Handles tunnel messages from a JobIntentService work queue, branching on the msg_name extra. A
 * tunnel_started message is answered with a TUNNEL_RESPONSE broadcast that registers this package
 * with a display name and a description. A start_restore message is relayed as a TUNNEL_REQUEST
 * broadcast to the dialer package, carrying the received data directory. Work enters through
 * dispatchIntent, which enqueues it under a fixed job ID.
 */
package com.teltario.datatransferservice;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.JobIntentService;

import c.a.d.a.SqlBuilder;

import com.android.contacts.util.PhoneCapabilityTester;
import com.teltario.contacts.R;

public class DataTransferService extends JobIntentService {

    private static final String TAG = "DataTransferService";
    private static final String TUNNEL_REQUEST = "com.futuredial.asusdatatransfer.action.TUNNEL_REQUEST";
    private static final String TUNNEL_RESPONSE = "com.futuredial.asusdatatransfer.action.TUNNEL_RESPONSE";
    private static final String CONTACT_DIALER_PACKAGE = "com.teltario.dialer";
    private static final String KEY_MSG_NAME = "msg_name";
    private static final String KEY_PACKAGE_NAME = "package_name";
    private static final String KEY_APP_NAME = "app_name";
    private static final String KEY_APP_DESCR = "app_descr";
    private static final String KEY_DATA_DIR = "data_dir";
    private static final String VAL_TUNNEL_STARTED = "tunnel_started";
    private static final String VAL_START_RESTORE = "start_restore";
    private static final String VAL_APP_REGISTER = "app_register";
    /**
     * Every enqueue uses this one ID, and JobIntentService needs the same ID on each call for the
     * same service class.
     */
    private static final int JOB_ID = 1009;

    @Override
    protected void onHandleWork(Intent intent) {
        String name = intent.getStringExtra(KEY_MSG_NAME);
        // A missing or empty msg_name ends the work after a log line; any unrecognised name also
        // falls through without sending a broadcast.
        if (TextUtils.isEmpty(name)) {
            Log.i(TAG, "intent.getStringExtra(KEY_MSG_NAME) null");
            return;
        }
        Log.i(TAG, "msgName:" + name);
        if (name.equalsIgnoreCase(VAL_TUNNEL_STARTED)) {
            Log.i(TAG, "TUNNEL_STARTED");
            Intent respIntent = new Intent(TUNNEL_RESPONSE);
            respIntent.putExtra(KEY_PACKAGE_NAME, getApplication().getPackageName());
            respIntent.putExtra(KEY_APP_NAME, getResources().getString(R.string.data_transfer_app_name));
            // If either SKU check is true, the alternate description string is sent; otherwise the
            // default description is used.
            if (PhoneCapabilityTester.isCNSku() || PhoneCapabilityTester.isBBYSku()) {
                respIntent.putExtra(KEY_APP_DESCR, getResources().getString(R.string.data_transfer_app_desc_cn));
            }else {
                respIntent.putExtra(KEY_APP_DESCR, getResources().getString(R.string.data_transfer_app_descr));
            }
            respIntent.putExtra(KEY_MSG_NAME, VAL_APP_REGISTER);
            Log.i(TAG, "send message to register AsusContacts");
            getApplication().sendBroadcast(respIntent);
        } else if (name.equalsIgnoreCase(VAL_START_RESTORE)) {
            Log.i(TAG, "RESTORE_START");
            restoreAppData(intent);
        }
    }

    protected void restoreAppData(Intent intent) {
        Log.d(TAG, "restoreAppData");
        Intent respIntent = new Intent(TUNNEL_REQUEST);
        // Setting the package limits delivery to receivers in the dialer app rather than every
        // receiver of this action.
        respIntent.setPackage(CONTACT_DIALER_PACKAGE);
        respIntent.putExtra(KEY_MSG_NAME, VAL_START_RESTORE);
        // The data directory is passed on as received; if the incoming intent lacks it, the extra
        // is put as null.
        respIntent.putExtra(KEY_DATA_DIR, intent.getStringExtra(KEY_DATA_DIR));
        respIntent.putExtra(KEY_PACKAGE_NAME, getApplication().getPackageName());
        Log.i(TAG, "send message to dialer, intent = " + respIntent);
        getApplication().sendBroadcast(respIntent);
    }

    public static void dispatchIntent(Context context, Intent intent) {
        // With a null context the intent is dropped without enqueueing or raising an error.
        if (context != null) {
            enqueueWork(context, DataTransferService.class, JOB_ID, intent);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SqlBuilder.logMessage("start service:", startId, TAG);
        return super.onStartCommand(intent, flags, startId);
    }
}
