package com.android.email.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Stand-in for the e-mail app's provider ({@code com.android.email.provider}), registered by the start command
 * and the tests: SQLite tables {@code account} (address, protocol version, policy key, receive host-auth row) and
 * {@code hostauth} (server address, port, flags: 1 SSL, 8 trust all certificates; login, password, domain).
 */
public class EmailProvider extends ContentProvider {
    public static final String AUTHORITY = "com.android.email.provider";
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, "account", 1);
        MATCHER.addURI(AUTHORITY, "hostauth", 2);
    }

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE account (_id INTEGER PRIMARY KEY AUTOINCREMENT, displayName TEXT, emailAddress TEXT, "
                + "hostAuthKeyRecv INTEGER, hostAuthKeySend INTEGER, flags INTEGER DEFAULT 0, "
                + "securitySyncKey TEXT, protocolVersion TEXT)");
        db.execSQL("CREATE TABLE hostauth (_id INTEGER PRIMARY KEY AUTOINCREMENT, protocol TEXT, address TEXT, "
                + "port INTEGER, flags INTEGER DEFAULT 0, login TEXT, password TEXT, domain TEXT)");
        return true;
    }

    @Override
    public void shutdown() {
        db.close();
    }

    private static String table(Uri uri) {
        switch (MATCHER.match(uri)) {
            case 1: return "account";
            case 2: return "hostauth";
            default: throw new IllegalArgumentException("Unknown URI " + uri);
        }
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
