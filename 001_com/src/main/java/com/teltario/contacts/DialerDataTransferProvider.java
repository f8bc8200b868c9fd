/*
 * Serves dialer settings to other apps as read-only, single-row cursors. query maps the URI path
 * under one authority to a numeric code, picks a column set, and has DialerDataHelper build the
 * one row. Codes 1 to 3 use buildRow, 4 and 5 use buildSettingRow, and 6 builds its row from the
 * caller's own projection. The write methods store nothing and return 0 or null, and getType
 * returns null.
 */
package com.teltario.contacts;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.util.Log;

import lib.dialer.transfer.DialerColumns;
import lib.dialer.transfer.DialerDataHelper;

public class DialerDataTransferProvider extends ContentProvider {

    public static String TAG = "DialerDataTransferProvider";

    /**
     * Shared static matcher whose codes 1 to 6 are the case labels in query, so a path added here
     * also needs a matching case there, or queries on it throw.
     */
    public static final UriMatcher uriMatcher;

    static {
        // With NO_MATCH as the root code, unknown paths match as -1 and fall to the default branch
        // of query.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.teltario.contacts.dialerdatatransfer.provider",
                "speed_dial_table", 1);
        uriMatcher.addURI("com.teltario.contacts.dialerdatatransfer.provider",
                "dialer_pref_boolean", 2);
        uriMatcher.addURI("com.teltario.contacts.dialerdatatransfer.provider",
                "dialer_pref_string", 3);
        uriMatcher.addURI("com.teltario.contacts.dialerdatatransfer.provider",
                "asus_setting", 4);
        uriMatcher.addURI("com.teltario.contacts.dialerdatatransfer.provider",
                "asus_sim_setting", 5);
        uriMatcher.addURI("com.teltario.contacts.dialerdatatransfer.provider",
                "display_option", 6);
    }

    @Override
    public boolean onCreate() {
        // No setup happens here: the matcher is built in the static block, and rows are built
        // fresh on each query.
        return false;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Writes are not supported: delete and update report zero rows, and insert returns null,
        // leaving all data unchanged.
        return 0;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        // The matched code is passed on to the row builder along with the column set.
        final int requestCode = uriMatcher.match(uri);
        Log.d(TAG, "query(): requestCode = " + requestCode);

        switch (requestCode) {
            case 1: {
                // The same column array sizes both the cursor and the row, so the builder must
                // return one value per column, or addRow throws.
                final MatrixCursor cursor = new MatrixCursor(DialerColumns.SPEED_DIAL_COLUMNS);
                final Object[] row = DialerDataHelper.buildRow(getContext(),
                        DialerColumns.SPEED_DIAL_COLUMNS, requestCode);
                cursor.addRow(row);
                return cursor;
            }
            case 2: {
                final MatrixCursor cursor = new MatrixCursor(
                        DialerColumns.DIALER_PREF_BOOLEAN_COLUMNS);
                final Object[] row = DialerDataHelper.buildRow(getContext(),
                        DialerColumns.DIALER_PREF_BOOLEAN_COLUMNS, requestCode);
                cursor.addRow(row);
                return cursor;
            }
            case 3: {
                final MatrixCursor cursor = new MatrixCursor(
                        DialerColumns.DIALER_PREF_STRING_COLUMNS);
                final Object[] row = DialerDataHelper.buildRow(getContext(),
                        DialerColumns.DIALER_PREF_STRING_COLUMNS, requestCode);
                cursor.addRow(row);
                return cursor;
            }
            case 4: {
                final MatrixCursor cursor = new MatrixCursor(DialerColumns.ASUS_SETTING_COLUMNS);
                final Object[] row = DialerDataHelper.buildSettingRow(getContext(),
                        DialerColumns.ASUS_SETTING_COLUMNS, requestCode);
                cursor.addRow(row);
                return cursor;
            }
            case 5: {
                final MatrixCursor cursor = new MatrixCursor(DialerColumns.ASUS_SIM_SETTING_COLUMNS);
                final Object[] row = DialerDataHelper.buildSettingRow(getContext(),
                        DialerColumns.ASUS_SIM_SETTING_COLUMNS, requestCode);
                cursor.addRow(row);
                return cursor;
            }
            case 6: {
                // Unlike the other cases, the columns come from the caller, and the projection
                // reaches MatrixCursor and the builder unchanged, so callers must pass explicit
                // column names.
                MatrixCursor cursor = new MatrixCursor(projection);
                Object[] row = DialerDataHelper.buildDisplayRow(getContext(),
                        projection, requestCode);
                cursor.addRow(row);
                return cursor;
            }
            default:
                // Any URI not registered above, such as another table name on this authority,
                // matches as -1 and throws instead of returning null.
                throw new IllegalStateException("Unknown URL: " + uri.toString());
        }
    }
}
