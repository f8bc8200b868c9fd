/*
 * Filters incoming broadcasts by action and forwards a matching tunnel request, with all its
 * extras, to DataTransferService for background handling.
 */
package com.teltario.datatransferservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class DataTransferReceiver extends BroadcastReceiver {
    public DataTransferReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.i("DataTransferReceiver", "received action " + action);
        if (action != null && action.equalsIgnoreCase("com.futuredial.asusdatatransfer.action.TUNNEL_REQUEST")) {
            Intent intentSrv = new Intent(context, DataTransferService.class);
            // replaceExtras copies the incoming extras onto a new intent aimed at the service, so
            // msg_name and data_dir reach onHandleWork unchanged.
            intentSrv.replaceExtras(intent);
            DataTransferService.dispatchIntent(context, intentSrv);
        }
    }
}
