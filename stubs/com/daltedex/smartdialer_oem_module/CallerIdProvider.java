package com.daltedex.smartdialer_oem_module;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;

/**
 * Stand-in for the caller-ID module's provider (authority
 * {@code com.daltedex.smartdialer_oem_module.callerid}), registered by the start command and the tests. It
 * holds what the module knows of numbers (inserted into {@code caller}): a name (a person's or a business's), a
 * tag with its status and count, a logo; {@code caller/<number>} answers the row whose number matches.
 */
public class CallerIdProvider extends ContentProvider {
    private static final String[] COLUMNS = {"number", "name", "tag_name", "tag_status", "tag_times", "logo"};
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE caller (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, name TEXT, "
                + "tag_name TEXT, tag_status INTEGER DEFAULT 0, tag_times INTEGER DEFAULT 0, logo BLOB)");
        return true;
    }

    @Override
    public void shutdown() {
        db.close();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String[] columns = projection != null ? projection : COLUMNS;
        MatrixCursor result = new MatrixCursor(columns);
        String number = uri.getPathSegments().size() > 1 ? uri.getLastPathSegment() : null;
        try (Cursor c = db.query("caller", null, null, null, null, null, "_id")) {
            while (c.moveToNext()) {
                if (number == null || PhoneNumberUtils.compare(number, c.getString(c.getColumnIndex("number")))) {
                    Object[] row = new Object[columns.length];
                    for (int i = 0; i < columns.length; i++) {
                        int at = c.getColumnIndex(columns[i]);
                        row[i] = c.getType(at) == Cursor.FIELD_TYPE_BLOB ? c.getBlob(at) : c.getString(at);
                    }
                    result.addRow(row);
                }
            }
        }
        return result;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insertOrThrow("caller", null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update("caller", values, selection, args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete("caller", selection, args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
