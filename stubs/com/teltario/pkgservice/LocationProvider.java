package com.teltario.pkgservice;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Stand-in for the places app's location provider ({@code com.teltario.pkgservice.locationprovider/single-entry}),
 * registered by the start command and the tests: one SQLite table of the places it has learnt, a row each, PLACE
 * naming it ({@code home}, {@code office}): its addresses and position, the last arrival and departure
 * (ARRIVAL_TIME, DEPARTURE_TIME, ms) and their week averages (ARRIVAL_HISTORY, DEPARTURE_HISTORY, ms).
 */
public class LocationProvider extends ContentProvider {
    public static final String AUTHORITY = "com.teltario.pkgservice.locationprovider";

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE places (_id INTEGER PRIMARY KEY AUTOINCREMENT, PLACE TEXT, COARSE_ADDRESS TEXT, "
                + "ADDRESS TEXT, LATITUDE REAL DEFAULT 0, LONGITUDE REAL DEFAULT 0, ARRIVAL_HISTORY INTEGER DEFAULT 0, "
                + "DEPARTURE_HISTORY INTEGER DEFAULT 0, ARRIVAL_TIME INTEGER DEFAULT 0, DEPARTURE_TIME INTEGER DEFAULT 0)");
        return true;
    }

    @Override
    public void shutdown() {
        db.close();
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return db.query("places", projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return Uri.withAppendedPath(uri, String.valueOf(db.insert("places", null, values)));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update("places", values, selection, args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete("places", selection, args);
    }
}
