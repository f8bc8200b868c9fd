package com.teltario.abcdatasdk.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** asus_abc.db: the queued device, app and account rows (key, value, extra_value) and the info pairs. */
public class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context, String name) {
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String t : new String[] {"base_element", "app_element", "acc_element"}) {
            db.execSQL("CREATE TABLE " + t + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, key INTEGER, value BLOB, extra_value INTEGER)");
        }
        db.execSQL("CREATE TABLE info (_id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT, value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
