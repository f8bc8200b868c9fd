package com.daltedex.smartdialer_oem_module;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Stand-in for the caller-ID module's call-guard provider (authority
 * {@code com.daltedex.smartdialer_oem_module.callguard}), registered by the start command and the tests: the
 * numbers the user marked ({@code marked_call_logs}: key, tag, tag_type, isuploaded) and the query counters
 * ({@code statistics}), each path a SQLite table.
 */
public class CallGuardDataProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE marked_call_logs (_id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT, tag TEXT, "
                + "tag_type TEXT, isuploaded INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE statistics (_id INTEGER PRIMARY KEY AUTOINCREMENT, success_reverse INTEGER DEFAULT 0, "
                + "success_mark INTEGER DEFAULT 0, success_unmark INTEGER DEFAULT 0, total_query_count INTEGER DEFAULT 0, "
                + "total_query_mark_count INTEGER DEFAULT 0)");
        return true;
    }

    @Override
    public void shutdown() {
        db.close();
    }

    private static String table(Uri uri) {
        String table = uri.getPathSegments().get(0);
        if (!table.equals("marked_call_logs") && !table.equals("statistics")) {
            throw new IllegalArgumentException("unknown " + uri);
        }
        return table;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return db.query(table(uri), projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insertOrThrow(table(uri), null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update(table(uri), values, selection, args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete(table(uri), selection, args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
