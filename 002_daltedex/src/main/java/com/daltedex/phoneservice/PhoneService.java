package com.daltedex.phoneservice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

/**
 * The phone-service process's service. While it runs, phoneservice.utils.PrefUtil keeps its
 * preferences through getServiceAssist() and NetworkUtil reads the device state from getContext().
 */
public class PhoneService extends Service {
    private static PhoneService sService;
    private SharedPreferences mPref;

    public static Context getContext() {
        return sService;
    }

    /** The running service, or null while it is not running. */
    public static PhoneService getServiceAssist() {
        return sService;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mPref = getSharedPreferences("core_pref", Context.MODE_PRIVATE);
        sService = this;
    }

    @Override
    public void onDestroy() {
        sService = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public boolean containsKey(String key) {
        return mPref.contains(key);
    }

    public void deleteKey(String key) {
        mPref.edit().remove(key).apply();
    }

    public boolean getKeyBoolean(String key) {
        return mPref.getBoolean(key, false);
    }

    public int getKeyInt(String key) {
        return mPref.getInt(key, -1);
    }

    public long getKeyLong(String key) {
        return mPref.getLong(key, -1);
    }

    public String getKeyString(String key) {
        return mPref.getString(key, "");
    }

    public void setKey(String key, int value) {
        mPref.edit().putInt(key, value).apply();
    }

    public void setKey(String key, long value) {
        mPref.edit().putLong(key, value).apply();
    }

    public void setKey(String key, String value) {
        mPref.edit().putString(key, value).apply();
    }

    public void setKey(String key, boolean value) {
        mPref.edit().putBoolean(key, value).apply();
    }
}
