package com.android.providers.contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.CallLog;

/**
 * Stand-in for the platform's call log (authority {@code call_log}), registered by the start command and the
 * tests: the {@code calls} table with the columns the app reads, plus the vendor columns {@code block} and
 * {@code sim_index}. Newest calls first unless a sort order is given; {@code ?limit=} is honoured.
 */
public class CallLogProvider extends ContentProvider {
    private static final int CALLS = 1, CALLS_ID = 2, CALLS_FILTER = 3;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(CallLog.AUTHORITY, "calls", CALLS);
        MATCHER.addURI(CallLog.AUTHORITY, "calls/#", CALLS_ID);
        MATCHER.addURI(CallLog.AUTHORITY, "calls/filter/*", CALLS_FILTER);
    }

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, presentation INTEGER DEFAULT 1, "
                + "date INTEGER, duration INTEGER DEFAULT 0, data_usage INTEGER, type INTEGER, features INTEGER DEFAULT 0, "
                + "subscription_component_name TEXT, subscription_id TEXT, phone_account_address TEXT, "
                + "new INTEGER DEFAULT 1, name TEXT, numbertype INTEGER, numberlabel TEXT, countryiso TEXT, "
                + "voicemail_uri TEXT, is_read INTEGER DEFAULT 0, geocoded_location TEXT, lookup_uri TEXT, "
                + "matched_number TEXT, normalized_number TEXT, photo_id INTEGER DEFAULT 0, photo_uri TEXT, "
                + "formatted_number TEXT, transcription TEXT, last_modified INTEGER DEFAULT 0, "
                + "block INTEGER DEFAULT 0, sim_index INTEGER DEFAULT 0)");
        return true;
    }

    @Override
    public void shutdown() {
        db.close();
    }

    @Override
    public String getType(Uri uri) {
        return MATCHER.match(uri) == CALLS_ID ? CallLog.Calls.CONTENT_ITEM_TYPE : CallLog.Calls.CONTENT_TYPE;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables("calls");
        qb.appendWhere(where(uri, null));
        Cursor c = qb.query(db, projection, selection, args, null, null,
                sortOrder != null ? sortOrder : CallLog.Calls.DEFAULT_SORT_ORDER, uri.getQueryParameter("limit"));
        c.setNotificationUri(getContext().getContentResolver(), CallLog.CONTENT_URI);
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insertOrThrow("calls", null, values);
        notifyChange();
        return ContentUris.withAppendedId(CallLog.Calls.CONTENT_URI, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        int count = db.update("calls", values, where(uri, selection), args);
        notifyChange();
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        int count = db.delete("calls", where(uri, selection), args);
        notifyChange();
        return count;
    }

    private static String where(Uri uri, String selection) {
        String where = selection == null || selection.isEmpty() ? "1" : "(" + selection + ")";
        switch (MATCHER.match(uri)) {
            case CALLS: return where;
            case CALLS_ID: return where + " AND _id = " + ContentUris.parseId(uri);
            case CALLS_FILTER: return where + " AND number LIKE " + DatabaseUtils.sqlEscapeString("%" + uri.getLastPathSegment() + "%");
            default: throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    private void notifyChange() {
        getContext().getContentResolver().notifyChange(CallLog.Calls.CONTENT_URI, null, false);
    }
}
