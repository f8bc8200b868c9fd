package com.teltario.qrcode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.android.contacts.ContactsApplication;

public final class QRCodeReceiver extends BroadcastReceiver {

    /**
     * This method is called when the BroadcastReceiver is receiving an Intent broadcast.
     * @param context The {@link Context} in which the receiver is running.
     * @param intent The Intent being received.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // The broadcast is handed off as message 1 to the application's worker handler, so
        // onReceive itself does no work on the main thread.
        Handler workerHandler = ContactsApplication.getApplication().getWorkerHandler();
        Message preloadQRCodeMessage = workerHandler.obtainMessage(1);
        workerHandler.sendMessage(preloadQRCodeMessage);
    }
}
