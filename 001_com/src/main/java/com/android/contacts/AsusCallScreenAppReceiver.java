/*
 * Reacts to a broadcast naming the default call-screening app and works out whether
 * blocklist-related data should be shown, logging the outcome. Any other action leaves the flag at
 * its default of true.
 */
package com.android.contacts;

import logging.LogHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.android.contacts.util.TelecomUtil;

public class AsusCallScreenAppReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        boolean bShouldShow = true;
        // Passing true makes the receiver get an empty bundle rather than null when the broadcast
        // has no result extras.
        Bundle bundle = getResultExtras(true);
        if (action.equals("com.teltario.blocklist.DefaultCallScreeningApp")) {
            // A missing key reads as "none", meaning no screening app is set.
            String app = bundle.getString("strDefaultCallScreeningApp","none");
            Log.d("AsusCallScreenAppReceiver", "[AsusCallScreenApp] Receive app = " + app);
            // Show when this app is the default dialer and no screening app is set, or when the
            // screening app is com.teltario.dialer.
            if ((TelecomUtil.isDefaultDialer(context) && app.equals("none")) || app.equals("com.teltario.dialer")) {
                bShouldShow = true;
            } else {
                bShouldShow = false;
            }
            LogHelper.logBoolean("[AsusCallScreenApp] should show blocklist related data = ", bShouldShow, "AsusCallScreenAppReceiver");
        }
    }
}
