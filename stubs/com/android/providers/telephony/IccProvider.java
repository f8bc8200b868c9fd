package com.android.providers.telephony;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Stand-in for telephony's SIM phone-book provider (authority {@code icc}), registered by the start command and the
 * tests. SQLite-backed: the cards in the slots with their capacity ({@code sim}: slot, capacity) and each card's
 * entries ({@code adn/subId/<slot>}: _id, name, number). A card takes no entry beyond its capacity.
 */
public class IccProvider extends ContentProvider {
    private static final int SIM = 1, ADN = 2;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI("icc", "sim", SIM);
        MATCHER.addURI("icc", "adn/subId/#", ADN);
    }

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE sim (slot INTEGER PRIMARY KEY, capacity INTEGER)");
        db.execSQL("CREATE TABLE adn (_id INTEGER PRIMARY KEY AUTOINCREMENT, slot INTEGER, name TEXT, number TEXT)");
        return true;
    }

    @Override
    public void shutdown() {
        db.close();
    }

    private static String slot(Uri uri) {
        return uri.getLastPathSegment();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        if (MATCHER.match(uri) == SIM) {
            return db.query("sim", projection, selection, args, null, null, sortOrder);
        }
        return db.query("adn", projection, where(uri, selection), args, null, null, sortOrder == null ? "_id" : sortOrder);
    }

    private static String where(Uri uri, String selection) {
        return "slot = " + Long.parseLong(slot(uri)) + (selection == null ? "" : " AND (" + selection + ")");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (MATCHER.match(uri) == SIM) {
            db.insertWithOnConflict("sim", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            return uri;
        }
        long capacity;
        try (Cursor c = db.rawQuery("SELECT capacity - (SELECT COUNT(*) FROM adn WHERE slot = ?1) FROM sim WHERE slot = ?1",
                new String[] {slot(uri)})) {
            capacity = c.moveToFirst() ? c.getLong(0) : 0;
        }
        if (capacity <= 0) {
            return null;
        }
        ContentValues row = new ContentValues(values);
        row.put("slot", Long.parseLong(slot(uri)));
        return ContentUris.withAppendedId(uri, db.insert("adn", null, row));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete("adn", where(uri, selection), args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
