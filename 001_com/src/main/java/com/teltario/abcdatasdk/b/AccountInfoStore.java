package com.teltario.abcdatasdk.b;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import java.util.ArrayList;

/** The device keys (key_1, key_2) and other pairs kept in the SDK's preferences, and the location list. */
public class AccountInfoStore {
    private final SharedPreferences prefs;
    private final AccountInfoHelper helper;

    public AccountInfoStore(Context context, AccountInfoHelper helper) {
        this.prefs = context.getSharedPreferences("abcdatasdk_account_info", Context.MODE_PRIVATE);
        this.helper = helper;
    }

    public String getKey1() { return prefs.getString("key_1", null); }

    public String getKey2() { return prefs.getString("key_2", null); }

    /** Every stored pair as key / value rows. */
    public ArrayList<ContentValues> getInfoList() {
        ArrayList<ContentValues> list = new ArrayList<>();
        for (java.util.Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            ContentValues v = new ContentValues();
            v.put("key", e.getKey());
            v.put("value", String.valueOf(e.getValue()));
            list.add(v);
        }
        return list;
    }

    public ArrayList<Location> getLocationList() { return helper.lastLocations(); }
}
