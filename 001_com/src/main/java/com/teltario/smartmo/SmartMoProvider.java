package com.teltario.smartmo;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.Arrays;
import java.util.List;

/** The app's own store of Smart MO's tables: recommendation, top_number and feedback. */
public class SmartMoProvider extends ContentProvider {
    private static final List<String> TABLES = Arrays.asList("recommendation", "top_number", "feedback");
    private SQLiteOpenHelper mHelper;

    @Override
    public boolean onCreate() {
        mHelper = new SQLiteOpenHelper(getContext(), "smartmo.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE recommendation (_id INTEGER PRIMARY KEY, week_of_year INTEGER, time_zone TEXT, "
                        + "recommendation_threshold REAL, recommendation_first TEXT, recommendation_second TEXT)");
                db.execSQL("CREATE TABLE top_number (_id INTEGER PRIMARY KEY, week_of_year INTEGER, top_first TEXT, "
                        + "top_second TEXT, top_third TEXT)");
                db.execSQL("CREATE TABLE feedback (_id INTEGER PRIMARY KEY, week_of_year INTEGER, "
                        + "recommendation_threshold REAL, user_feedback INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static String table(Uri uri) {
        String table = uri.getPathSegments().isEmpty() ? null : uri.getPathSegments().get(0);
        if (!TABLES.contains(table)) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return table;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return mHelper.getReadableDatabase().query(table(uri), projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, mHelper.getWritableDatabase().insert(table(uri), null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return mHelper.getWritableDatabase().update(table(uri), values, selection, args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return mHelper.getWritableDatabase().delete(table(uri), selection, args);
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/vnd." + SmartMoUtils.AUTHORITY + "." + table(uri);
    }
}
