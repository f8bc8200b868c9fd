package com.teltario.abcdatasdk.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.teltario.abcdatasdk.g.CollectionDataHelper;
import com.teltario.abcdatasdk.hostmanager.HostManagerReceiver;

/**
 * The SDK's collection service: started with what the provider, the facade and the host alarm
 * hand it. Its upload to the collection server is not in this build: it logs each request and stops.
 */
public class CollectionService extends Service {
    public static final String ACTION_GET_HOST = "com.teltario.abcdatasdk.gethost";

    public static Intent createServiceIntent(Context context) {
        return new Intent(context, CollectionService.class);
    }

    public static Intent createServiceIntent(Context context, String action) {
        return createServiceIntent(context).setAction(action);
    }

    /** Cancels the alarm that wakes HostManagerReceiver to fetch the upload host. */
    public void cancelGetHostAlarm(Context context) {
        Intent intent = new Intent(context.getApplicationContext(), HostManagerReceiver.class).setAction(ACTION_GET_HOST);
        PendingIntent pi = PendingIntent.getBroadcast(context.getApplicationContext(), 1, intent,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (pi != null) ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pi);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        CollectionDataHelper.logInfo("CollectionService", "start " + (intent == null ? null : intent.getAction())
                + (intent == null || intent.getExtras() == null ? "" : " " + intent.getExtras()));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
