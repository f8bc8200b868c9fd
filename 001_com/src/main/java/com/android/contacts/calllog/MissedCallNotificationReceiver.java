/*
 * Handles three missed-call broadcast actions and ignores any other. For Telecom's
 * show-missed-calls broadcast, goAsync keeps the receive open while a MissedCallCounter loader
 * works on the count and number. Its success callback finishes the pending result, and the failure
 * side gets a PendingResultCallback wrapping the same result. The mark-as-old action goes to
 * CallLogNotificationsService, and the call-back action clears notifications, marks the call entry
 * and starts a dial activity.
 */
package com.android.contacts.calllog;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.util.Pair;
import android.telecom.TelecomManager;
import android.util.Log;

import com.android.contacts.task.Callbacks;
import com.android.contacts.task.MissedCallCounter;
import com.android.contacts.util.CallUtil;
import com.teltario.util.PhoneNumberFormatter;

@SuppressLint("LongLogTag")
public class MissedCallNotificationReceiver extends BroadcastReceiver {
    private static final String TAG = "MissedCallNotificationReceiver";

    /**
     * Logs the failed update and finishes the broadcast; a PendingResult may be finished only
     * once, so no other path should finish the same one afterwards.
     */
    static final void handleUpdateFailure(PendingResult pendingResult) {
        Log.i(TAG, "[onReceive] update missed call notifications failed");
        pendingResult.finish();
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        Log.d(TAG, "[CallLogNotificationReceiver] get intent action: " + action);
        if (TelecomManager.ACTION_SHOW_MISSED_CALLS_NOTIFICATION.equals(action)) {
            // -1 stands for a missing count extra and is passed to the loader unchanged.
            final int count = intent.getIntExtra(
                    TelecomManager.EXTRA_NOTIFICATION_COUNT, -1);
            final String number = intent.getStringExtra(
                    TelecomManager.EXTRA_NOTIFICATION_PHONE_NUMBER);
            // goAsync has to be called inside onReceive; the broadcast stays open until
            // pendingResult.finish(), so each outcome of the load must reach one finish call.
            final PendingResult pendingResult = goAsync();
            MissedCallNotifier missCallNotifier = MissedCallNotifier.getInstance(context);

            new MissedCallCounter();
            // The loader gets the pair (count, number); on success its count goes to
            // UpdateMissCallIconService as the "count" extra before the broadcast is finished.
            new MissedCallCounter.Loader<>(missCallNotifier).setCountCallback(
                            (Callbacks.CountCallback<Integer>) result -> {
                                Log.i(TAG, "[onReceive] update missed call notifications successful");
                                Intent iconIntent = new Intent(context, UpdateMissCallIconService.class);
                                iconIntent.putExtra("count", result);
                                UpdateMissCallIconService.start(context, iconIntent);
                                pendingResult.finish();
                            })
                    .setPendingResultCallback(new PendingResultCallback(pendingResult))
                    .start()
                    .load(new Pair<Integer, String>(count, number));
        } else if ("com.android.dialer.calllog.ACTION_MARK_NEW_MISSED_CALLS_AS_OLD"
                .equals(action)) {
            // Runs synchronously inside onReceive, passing the intent's data URI on as is.
            CallLogNotificationsService.markMissedCallsAsOld(context, intent.getData());
        }else if ("com.android.dialer.calllog.CALL_BACK_FROM_MISSED_CALL_NOTIFICATION".equals(action)){
            MissedCallNotifier missCallNotifier = MissedCallNotifier.getInstance(context);
            String number = intent.getStringExtra("MISSED_CALL_NUMBER");
            Uri callUri = intent.getData();
            Log.d("MissedCallNotifier","[callBackFromMissedCall] number = " + PhoneNumberFormatter.format(number)
                    + ", callUri = " + callUri);
            // As in the send-SMS path, the notifier's stored context drives the rest; an empty
            // reference ends handling without dialing.
            Context ctx = missCallNotifier.contextRef.get();
            if (ctx == null) {
                    Log.w("MissedCallNotifier",
                    "[callBackFromMissedCall] context is null, return...");
                    return;
            }
            MissedCallNotifier.clearNotifications(ctx);
            CallLogMarker.mark(ctx, callUri);
            Intent i = CallUtil.getCallIntent(number);
            CallUtil.startDialActivity(ctx, i);
        }
    }
}
