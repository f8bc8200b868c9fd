package com.android.providers.blocklist;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;

/**
 * Stand-in for the system's block-list provider (authority {@code blocklist}), registered by the start command
 * and the tests: one SQLite table of blocked and white-listed numbers and contacts. Selections may compare
 * numbers with {@code PHONE_NUMBERS_EQUAL}. Changes notify observers.
 */
public class BlockListProvider extends ContentProvider {
    private static final Uri CONTENT_URI = Uri.parse("content://blocklist/blocklist");
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI("blocklist", "blocklist", 1);
        MATCHER.addURI("blocklist", "blocklist/#", 2);
    }

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE blocklist (_id INTEGER PRIMARY KEY AUTOINCREMENT, displayname TEXT, "
                + "numbertype INTEGER, contactid INTEGER, contactlookup TEXT, incontacts INTEGER DEFAULT 0, "
                + "phoneminmatch TEXT)");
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
        Cursor c = db.query("blocklist", projection, where(uri, selection), args, null, null, sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), CONTENT_URI);
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        String number = row.getAsString("displayname");
        if (number != null && !row.containsKey("phoneminmatch")) {
            row.put("phoneminmatch", PhoneNumberUtils.toCallerIDMinMatch(number));
        }
        long id = db.insertOrThrow("blocklist", null, row);
        notifyChange();
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        int count = db.update("blocklist", values, where(uri, selection), args);
        notifyChange();
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        int count = db.delete("blocklist", where(uri, selection), args);
        notifyChange();
        return count;
    }

    private static String where(Uri uri, String selection) {
        String where = selection == null || selection.isEmpty() ? "1" : "(" + selection + ")";
        switch (MATCHER.match(uri)) {
            case 1: return where;
            case 2: return where + " AND _id = " + ContentUris.parseId(uri);
            default: throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    private void notifyChange() {
        getContext().getContentResolver().notifyChange(CONTENT_URI, null, false);
    }
}
