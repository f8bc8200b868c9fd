package com.android.contacts.calllog;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog.Calls;
import android.support.v4.util.Pair;

import com.android.contacts.activities.DialtactsActivity;
import com.android.contacts.task.MissedCallCounter;
import com.android.contacts.util.ContactsNotificationChannelsUtil;
import com.teltario.contacts.R;

import java.lang.ref.WeakReference;

/**
 * The missed-call notification: posts it with the count of new missed calls, with call-back and
 * message actions, and clears it.
 */
public class MissedCallNotifier implements MissedCallCounter.Counter<Integer> {
    private static final String TAG = "MissedCallNotifier";
    private static final int NOTIFICATION_ID = 1;
    private static MissedCallNotifier sInstance;

    /** The context of the latest caller; the notification's actions run on it. */
    public WeakReference<Context> contextRef;

    public static synchronized MissedCallNotifier getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MissedCallNotifier();
        }
        sInstance.contextRef = new WeakReference<>(context);
        return sInstance;
    }

    @Override
    public Integer count(Pair<Integer, String> request) {
        Context context = contextRef.get();
        if (context == null) {
            throw new IllegalStateException("context is gone");
        }
        return update(context, request.first, request.second);
    }

    /** Shows the notification for count calls (-1: count the new missed calls), or clears it for none. */
    public static int update(Context context, int count, String number) {
        if (count < 0) {
            count = countNewMissedCalls(context);
        }
        if (count <= 0) {
            clearNotifications(context);
            return 0;
        }
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel(
                ContactsNotificationChannelsUtil.MISSED_CALL_CHANNEL,
                context.getString(R.string.missed_call_notification_channel), NotificationManager.IMPORTANCE_DEFAULT));
        String text = count == 1 && number != null ? number
                : context.getResources().getQuantityString(R.plurals.missed_calls_count, count, count);
        android.app.Notification.Builder builder = new android.app.Notification.Builder(context,
                ContactsNotificationChannelsUtil.MISSED_CALL_CHANNEL)
                .setSmallIcon(R.drawable.ic_missed_call)
                .setContentTitle(context.getString(R.string.missed_call_notification_title))
                .setContentText(text)
                .setNumber(count)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0,
                        new Intent(context, DialtactsActivity.class), PendingIntent.FLAG_IMMUTABLE))
                .setDeleteIntent(broadcast(context, "com.android.dialer.calllog.ACTION_MARK_NEW_MISSED_CALLS_AS_OLD",
                        null));
        if (count == 1 && number != null) {
            builder.addAction(0, context.getString(R.string.notification_call_back),
                    broadcast(context, "com.android.dialer.calllog.CALL_BACK_FROM_MISSED_CALL_NOTIFICATION", number));
            Intent sms = new Intent("com.android.dialer.calllog.SEND_SMS_FROM_MISSED_CALL_NOTIFICATION", Calls.CONTENT_URI,
                    context, CallLogNotificationsActivity.class).putExtra("MISSED_CALL_NUMBER", number);
            builder.addAction(0, context.getString(R.string.notification_send_message),
                    PendingIntent.getActivity(context, 2, sms, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        }
        manager.notify(TAG, NOTIFICATION_ID, builder.build());
        return count;
    }

    public static void clearNotifications(Context context) {
        context.getSystemService(NotificationManager.class).cancel(TAG, NOTIFICATION_ID);
    }

    private static PendingIntent broadcast(Context context, String action, String number) {
        Intent intent = new Intent(action, Calls.CONTENT_URI, context, MissedCallNotificationReceiver.class);
        if (number != null) {
            intent.putExtra("MISSED_CALL_NUMBER", number);
        }
        return PendingIntent.getBroadcast(context, number == null ? 0 : 1, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static int countNewMissedCalls(Context context) {
        try (Cursor c = context.getContentResolver().query(Calls.CONTENT_URI, new String[] {Calls._ID},
                Calls.TYPE + " = ? AND " + Calls.NEW + " = 1",
                new String[] {String.valueOf(Calls.MISSED_TYPE)}, null)) {
            return c == null ? 0 : c.getCount();
        }
    }
}
