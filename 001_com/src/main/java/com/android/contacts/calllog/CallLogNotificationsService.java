package com.android.contacts.calllog;

import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.provider.CallLog.Calls;
import android.util.Log;

/** Updates the call log and the missed-call notification in the background, one intent at a time. */
public class CallLogNotificationsService extends Service {
    private static final String TAG = "CallLogNotificationsService";
    public static final String ACTION_MARK_NEW_VOICEMAILS_AS_OLD =
            "com.android.contacts.calllog.ACTION_MARK_NEW_VOICEMAILS_AS_OLD";
    public static final String ACTION_UPDATE_NOTIFICATIONS = "com.android.contacts.calllog.UPDATE_NOTIFICATIONS";

    public static void start(Context context, Intent intent) {
        context.startService(intent);
    }

    /** The missed call at uri, or every new missed call when uri names no single call, is no longer new. */
    public static int markMissedCallsAsOld(Context context, Uri uri) {
        ContentValues values = new ContentValues();
        values.put(Calls.NEW, 0);
        if (uri != null && uri.getPathSegments().size() > 1) {
            return context.getContentResolver().update(uri, values, null, null);
        }
        return context.getContentResolver().update(Calls.CONTENT_URI, values,
                Calls.TYPE + " = ? AND " + Calls.NEW + " = 1", new String[] {String.valueOf(Calls.MISSED_TYPE)});
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            handle(intent);
            stopSelf(startId);
        });
        return START_NOT_STICKY;
    }

    private void handle(Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if (ACTION_MARK_NEW_VOICEMAILS_AS_OLD.equals(action)) {
            ContentValues values = new ContentValues();
            values.put(Calls.NEW, 0);
            getContentResolver().update(Calls.CONTENT_URI, values, Calls.TYPE + " = ? AND " + Calls.NEW + " = 1",
                    new String[] {String.valueOf(Calls.VOICEMAIL_TYPE)});
        } else if (ACTION_UPDATE_NOTIFICATIONS.equals(action)) {
            MissedCallNotifier.update(this, -1, null);
        } else {
            Log.d(TAG, "could not handle: " + intent);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
