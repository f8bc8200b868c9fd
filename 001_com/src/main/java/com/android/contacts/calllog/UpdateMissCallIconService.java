package com.android.contacts.calllog;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.android.contacts.activities.DialtactsActivity;

/**
 * Keeps the launcher badge on the app's icon at the missed-call count (extra "count"): stores it
 * and tells launchers through the common badge broadcast.
 */
public class UpdateMissCallIconService extends Service {
    public static final String PREFS = "missed_call_badge";
    public static final String KEY_COUNT = "count";

    public static void start(Context context, Intent intent) {
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int count = intent == null ? 0 : Math.max(0, intent.getIntExtra(KEY_COUNT, 0));
        getSharedPreferences(PREFS, MODE_PRIVATE).edit().putInt(KEY_COUNT, count).apply();
        sendBroadcast(new Intent("android.intent.action.BADGE_COUNT_UPDATE")
                .putExtra("badge_count", count)
                .putExtra("badge_count_package_name", getPackageName())
                .putExtra("badge_count_class_name", DialtactsActivity.class.getName()));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
