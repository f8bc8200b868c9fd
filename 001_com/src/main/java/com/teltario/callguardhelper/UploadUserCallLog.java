package com.teltario.callguardhelper;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.provider.CallLog.Calls;
import android.util.Log;

import com.microsoft.windowsazure.mobileservices.MobileServiceClient;
import com.teltario.msazure.AzureUtils;
import com.teltario.msazure.UserUploadData;

import java.util.Calendar;

/**
 * Sends the day's calls from the call log, one UserUploadData row each, to the table user_data_statistics:
 * once a day, on the network the preference "strategy" allows, and only after the user accepted call guard's
 * notice. A failed send is tried again by the next request.
 */
public class UploadUserCallLog extends IntentService {
    private static final String TAG = UploadUserCallLog.class.getSimpleName();
    private static final String KEY_LAST_UPLOAD = "user_call_log_time";

    public UploadUserCallLog() {
        super("UploadUserCallLog");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        Calendar dayStart = Calendar.getInstance();
        long now = dayStart.getTimeInMillis();
        dayStart.set(Calendar.HOUR_OF_DAY, 0);
        dayStart.set(Calendar.MINUTE, 0);
        dayStart.set(Calendar.SECOND, 0);
        dayStart.set(Calendar.MILLISECOND, 0);
        if (!CallGuardUtils.isStatisticsUploadEnabled(this) || !CallGuardUtils.isStrategyMet(this)
                || sp.getLong(KEY_LAST_UPLOAD, -1) >= dayStart.getTimeInMillis()) {
            return;
        }
        String imei = CallGuardUtils.canReadImei(this) ? CallGuardUtils.getImei(this) : null;
        try (Cursor c = getContentResolver().query(Calls.CONTENT_URI,
                new String[] {Calls.NUMBER, Calls.CACHED_NAME, Calls.DATE, Calls.DURATION, Calls.TYPE},
                Calls.DATE + " >= ?", new String[] {String.valueOf(dayStart.getTimeInMillis())}, Calls.DATE)) {
            MobileServiceClient client = AzureUtils.getClient(getApplicationContext());
            while (c != null && c.moveToNext()) {
                UserUploadData data = new UserUploadData();
                data.setTarget_phone_number(c.getString(0));
                data.setTarget_name(c.getString(1));
                data.setCalling_time(c.getLong(2));
                data.setTalk_start_time(c.getLong(2));
                data.setTalk_duration(c.getLong(3));
                data.setTalk_end_time(c.getLong(2) + c.getLong(3) * 1000);
                data.setRole(c.getInt(4));
                data.setIs_missed(c.getInt(4) == Calls.MISSED_TYPE ? 1 : 0);
                data.setIs_rejected(c.getInt(4) == Calls.REJECTED_TYPE ? 1 : 0);
                data.setImei(imei);
                client.getTable("user_data_statistics", UserUploadData.class).insert(data).get();
            }
            sp.edit().putLong(KEY_LAST_UPLOAD, now).apply();
        } catch (Exception e) {
            Log.d(TAG, "UploadUserCallLog::" + e.getMessage());
        }
    }
}
