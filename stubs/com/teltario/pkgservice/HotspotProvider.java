package com.teltario.pkgservice;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Stand-in for the places app's hotspot provider ({@code com.teltario.pkgservice.hotspotprovider}), registered by
 * the start command and the tests. Two SQLite tables: {@code single-entry} (one favourite place a row:
 * subject, uri, address, latitude, longitude, whitelist, locations, category, order) and {@code custom-fields}
 * (key, value, hotspot). As the app calls it, a selection is no SQL but a hotspot's URI: the row of that uri, or the
 * custom fields of that hotspot; no selection means all rows. An inserted place gets the URI
 * {@link #HOTSPOT_BASE}{@code <id>}, which insert returns.
 */
public class HotspotProvider extends ContentProvider {
    public static final String AUTHORITY = "com.teltario.pkgservice.hotspotprovider";
    public static final String HOTSPOT_BASE = "http://provider.example/pkg/resource/hotspot/";
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    private static final String[] TABLES = {"single_entry", "custom_fields"};
    private static final String[] KEYS = {"uri", "hotspot"};

    static {
        MATCHER.addURI(AUTHORITY, "single-entry", 0);
        MATCHER.addURI(AUTHORITY, "custom-fields", 1);
    }

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE single_entry (_id INTEGER PRIMARY KEY AUTOINCREMENT, subject TEXT, uri TEXT, "
                + "address TEXT, latitude REAL DEFAULT 0, longitude REAL DEFAULT 0, whitelist TEXT, locations TEXT, "
                + "category TEXT, \"order\" INTEGER DEFAULT 0)");
        // key and value first: the app reads a custom field's columns 0 and 1 without a projection
        db.execSQL("CREATE TABLE custom_fields (\"key\" TEXT, value TEXT, hotspot TEXT, _id INTEGER PRIMARY KEY)");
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
        int table = MATCHER.match(uri);
        String[] columns = null;
        if (projection != null) {
            columns = new String[projection.length];
            for (int i = 0; i < projection.length; i++) {
                columns[i] = "\"" + projection[i] + "\"";
            }
        }
        String order = sortOrder == null ? null : sortOrder.replaceAll("\\b(order|key)\\b(?=\\s+(ASC|DESC)|\\s*,|\\s*$)", "\"$1\"");
        Cursor c = db.query(TABLES[table], columns, where(table, selection), args(selection), null, null, order);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int table = MATCHER.match(uri);
        long id = db.insert(TABLES[table], null, quoted(values));
        if (id < 0) {
            return null;
        }
        Uri result = Uri.withAppendedPath(uri, String.valueOf(id));
        if (table == 0) {
            String hotspot = values.getAsString("uri");
            if (hotspot == null) {
                hotspot = HOTSPOT_BASE + id;
                db.execSQL("UPDATE single_entry SET uri = ? WHERE _id = ?", new Object[] {hotspot, id});
            }
            result = Uri.parse(hotspot);
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        int table = MATCHER.match(uri);
        if (values.size() == 0) {
            return 0;
        }
        int count = db.update(TABLES[table], quoted(values), where(table, selection), args(selection));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        int table = MATCHER.match(uri);
        int count = db.delete(TABLES[table], where(table, selection), args(selection));
        if (table == 0 && selection != null) {
            db.delete("custom_fields", "hotspot = ?", new String[] {selection});
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    private static String where(int table, String selection) {
        return selection == null ? null : KEYS[table] + " = ?";
    }

    private static String[] args(String selection) {
        return selection == null ? null : new String[] {selection};
    }

    private static ContentValues quoted(ContentValues values) {
        ContentValues row = new ContentValues();
        for (String key : values.keySet()) {
            Object value = values.get(key);
            String column = "\"" + key + "\"";
            if (value == null) {
                row.putNull(column);
            } else if (value instanceof Number) {
                row.put(column, ((Number) value).doubleValue());
            } else {
                row.put(column, value.toString());
            }
        }
        return row;
    }
}
