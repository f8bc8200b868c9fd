/*
 * Serves a local table of global groups through a content provider, where each group can bundle
 * one or more platform contact groups whose row IDs are kept in its group_raw_id_collect column.
 * Every query, insert, update and delete call matches the URI against sUriMatcher and switches on
 * the code. The local table is used through the helper's writable database, while membership rows
 * and platform groups are changed through the content resolver. Query results are copied into
 * in-memory matrix cursors, and group rows get the read-only flag and system ID of platform groups
 * with the same title. The helper must be set by onCreate before any other call.
 */
package com.teltario.contacts.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Groups;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;
import android.util.Log;

import c.a.b.p.GlobalGroupUtils;
import c.a.b.p.ProviderContracts;
import c.a.d.a.SqlBuilder;
import c.b.d.c.GroupsDatabaseHelper;

import java.util.HashMap;
import java.util.Map;

public class AsusContactsProvider extends ContentProvider {
    /**
     * Match codes returned by sUriMatcher; each CRUD method switches on them, so they only need to
     * differ from each other and from NO_MATCH.
     */
    private static final int ASUS_GLOBAL_GROUPS = 22014;
    private static final int ASUS_GLOBAL_GROUPS_ID = 22015;
    private static final int ASUS_GLOBAL_GROUPS_DATA = 22016;
    private static final int ASUS_DELETE_USAGE = 22018;
    private static final int ASUS_GLOBAL_GROUPS_SORT = 22022;
    private static final int ASUS_GLOBAL_GROUPS_UPDATE_LIST = 22023;
    private static final int ASUS_FREQUENT_GROUPS = 22025;

    private static final String ASUS_PROVIDER_AUTHORITY = "com.teltario.contacts.provider.asuscontactsprovider";
    private static final String ASUS_GLOBAL_GROUPS_TABLE = "asus_global_groups";

    protected static final String TAG = "AsusContactsProvider";

    /**
     * Set once in onCreate from the helper's shared instance; every CRUD method opens its writable
     * database, so it must be non-null before the first request.
     */
    public GroupsDatabaseHelper mGroupsDatabaseHelper;

    public static final UriMatcher sUriMatcher;

    static {
        // Built once at class load; a URI that fits no pattern yields NO_MATCH (-1) and reaches
        // each method's default path.
        sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        sUriMatcher.addURI(ASUS_PROVIDER_AUTHORITY,
                "asus_global_groups", ASUS_GLOBAL_GROUPS);
        // The "*" matches one path segment of any text; query binds it as a string argument, while
        // delete and update parse it as a long with ContentUris.parseId.
        sUriMatcher.addURI(ASUS_PROVIDER_AUTHORITY,
                "asus_global_groups/*", ASUS_GLOBAL_GROUPS_ID);
        sUriMatcher.addURI(ASUS_PROVIDER_AUTHORITY,
                "asus_global_groups_data", ASUS_GLOBAL_GROUPS_DATA);
        sUriMatcher.addURI(ASUS_PROVIDER_AUTHORITY,
                "contacts/delete_usage/*", ASUS_DELETE_USAGE);
        sUriMatcher.addURI(ASUS_PROVIDER_AUTHORITY,
                "asus_global_groups_sort/*", ASUS_GLOBAL_GROUPS_SORT);
        sUriMatcher.addURI(ASUS_PROVIDER_AUTHORITY,
                "asus_global_groups_update_list", ASUS_GLOBAL_GROUPS_UPDATE_LIST);
        sUriMatcher.addURI(ASUS_PROVIDER_AUTHORITY,
                "asus_frequent_group", ASUS_FREQUENT_GROUPS);
    }

    /**
     * Returns -1 for an unmatched URI, for a system group and when no membership branch runs;
     * otherwise it returns the count from the local table or from the platform Data delete.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        final int match = sUriMatcher.match(uri);
        int rowCount = -1;

        final SQLiteDatabase db = mGroupsDatabaseHelper.getWritableDatabase();

        switch (match) {
            case ASUS_GLOBAL_GROUPS: {
                rowCount = db.delete(ASUS_GLOBAL_GROUPS_TABLE,
                        selection, selectionArgs);
                getContext().getContentResolver().notifyChange(ProviderContracts.NotifyUris.CONTENT_URI, null);
                break;
            }
            case ASUS_GLOBAL_GROUPS_ID: {
                long id = ContentUris.parseId(uri);
                // A system group is refused before anything is deleted, so its platform groups,
                // memberships and local row all stay.
                if (GlobalGroupUtils.isSystemGroup(getContext(), id))
                    return -1;
                // For each platform group ID in the collection, its membership data rows are
                // removed first and then the platform group row; the local row is deleted only
                // after the loop.
                String[] rawIdCollect = GlobalGroupUtils.getGroupRawIds(getContext(), id);
                if (rawIdCollect != null) {
                    for (int i = 0; i < rawIdCollect.length; i++) {
                        //delete data
                        Uri groupUri = Groups.CONTENT_URI;
                        // Long.valueOf throws NumberFormatException for a non-numeric entry, which
                        // ends the delete after any earlier platform groups are already gone.
                        long groupRawID = Long.valueOf(rawIdCollect[i]);
                        // For platform group 42 this yields
                        // mimetype='vnd.android.cursor.item/group_membership' AND data1 = 42,
                        // since GROUP_ROW_ID is the data1 column.
                        StringBuilder groupWhere = SqlBuilder.
                                build(Data.MIMETYPE + "='" + GroupMembership.CONTENT_ITEM_TYPE + "'"
                                        + " AND " + GroupMembership.GROUP_ROW_ID + " = ").append(String.valueOf(groupRawID));
                        this.getContext().getContentResolver().delete(
                                Data.CONTENT_URI, groupWhere.toString(), null);

                        //delete group info
                        String where = Groups._ID + "=" + String.valueOf(groupRawID);
                        this.getContext().getContentResolver().delete(
                                GlobalGroupUtils.withId(groupUri, groupRawID),
                                where, null);
                    }
                }
                // Local row for the parsed ID is removed last; its count, not the platform counts,
                // is what the caller gets.
                rowCount = db.delete(ASUS_GLOBAL_GROUPS_TABLE,
                    SqlBuilder.build("_id=", id), null);

                getContext().getContentResolver().notifyChange(ProviderContracts.NotifyUris.CONTENT_URI, null);
                return rowCount;
            }
            case ASUS_GLOBAL_GROUPS_DATA: {
                // use raw contact ID to remove membership
                if (selectionArgs.length == 3) {
                    String id = selectionArgs[0];
                    String groupId = selectionArgs[1];
                    String groupRawIdCollect = selectionArgs[2];
                    ContentValues cv = new ContentValues();
                    // The custom ringtone is cleared on the contact whose name raw contact is the
                    // given ID, before the membership delete and whether or not any membership row
                    // matches.
                    cv.putNull(Contacts.CUSTOM_RINGTONE);
                    getContext().getContentResolver().update(Contacts.CONTENT_URI,
                            cv, "name_raw_contact_id = ?", new String[] {id});
                    rowCount = getContext().getContentResolver().delete(Data.CONTENT_URI,
                            RawContacts.Data.RAW_CONTACT_ID + "=? AND "
                                    + Data.MIMETYPE + "=? AND " + GroupMembership.GROUP_ROW_ID + "=?",
                            new String[] {String.valueOf(id),
                                    GroupMembership.CONTENT_ITEM_TYPE,
                                    String.valueOf(groupId)});
                    // Group observers are told only when a membership row was actually removed.
                    if (rowCount > 0) {
                        GlobalGroupUtils.notifyGroupChanged(getContext(), Long.valueOf(groupRawIdCollect));
                    }
                } else if (selectionArgs.length == 2) {
                    String id = selectionArgs[0];
                    String groupId = selectionArgs[1];
                    String groupRawIdCollect = GlobalGroupUtils.getRawIdCollect(getContext(), Long.valueOf(groupId));
                    // An empty collection deletes nothing and leaves rowCount at -1, but the
                    // shared notification below still fires.
                    if (!TextUtils.isEmpty(groupRawIdCollect)) {
                        String[] membershipContentArg = GlobalGroupUtils.getMembershipArgs(
                                String.valueOf(id), groupRawIdCollect);
                        StringBuilder membershipContentWhere = SqlBuilder
                                .build(Data.RAW_CONTACT_ID + " = ?  AND " + Data.MIMETYPE + " = ?  AND " + GroupMembership.GROUP_ROW_ID + " in ")
                                .append(GlobalGroupUtils.toInClause(groupRawIdCollect));
                        rowCount = getContext().getContentResolver().delete(
                                Data.CONTENT_URI, membershipContentWhere.toString(),
                                membershipContentArg);
                        if (rowCount > 0) {
                            GlobalGroupUtils.notifyGroupChanged(getContext(), Long.valueOf(groupId));
                        }
                    }
                }
                // Sent after both branches and for any other argument count; the latter returns
                // -1.
                getContext().getContentResolver().notifyChange(ProviderContracts.NotifyUris.CONTENT_URI, null);
                break;
            }
            default:
                break;
        }
        return rowCount;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is given for any URI.
        return null;
    }

    /**
     * Only the global-groups case returns a row URI; the data case returns null even when the
     * membership was added.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        final int match = sUriMatcher.match(uri);

        final SQLiteDatabase db = mGroupsDatabaseHelper.getWritableDatabase();

        switch (match) {
            case ASUS_GLOBAL_GROUPS: {
                // Without an explicit sort the new group goes last: if the largest sort is 4 it
                // gets 5. The caller's ContentValues is changed in place.
                if (values.containsKey("sort") == false) {
                    int maxSort = GlobalGroupUtils.getMaxSort(getContext());
                    values.put("sort", (maxSort + 1));
                }
                long groupId = GlobalGroupUtils.insertGroup(db, values);
                // INVALID_ID from insertGroup means the row was not written; null is returned and
                // no notification is sent.
                if (groupId == GlobalGroupUtils.INVALID_ID) {
                    return null;
                }
                getContext().getContentResolver().notifyChange(uri, null);
                return ContentUris.withAppendedId(uri, groupId);
            }

            case ASUS_GLOBAL_GROUPS_DATA: {
                // DATA1 carries the local group ID here and RAW_CONTACT_ID the contact; getAsLong
                // returns null for a missing key, and unboxing that null throws
                // NullPointerException.
                long groupRawId = values.getAsLong(Data.DATA1);
                String[] groupRawIds = GlobalGroupUtils.getGroupRawIds(getContext(), groupRawId);
                long contactID = values.getAsLong(Data.RAW_CONTACT_ID);
                // The collection's first entry, or null when the group has none, goes to
                // addMembership; a positive result is stored as the GROUP_ROW_ID (DATA1) of the
                // membership row inserted below.
                long dataRawId = GlobalGroupUtils.addMembership(getContext(),
                        groupRawIds != null ? (groupRawIds[0]) : null, contactID, groupRawId);
                // Title is read before the collection and count change so it can be written back
                // afterwards.
                String groupTitle = GlobalGroupUtils.getGroupTitle(getContext(), groupRawId);
                if (dataRawId > 0) {
                    ContentValues values2 = new ContentValues();
                    values2.put(Data.RAW_CONTACT_ID, contactID);
                    values2.put(Data.DATA1, dataRawId);
                    values2.put(Data.MIMETYPE, GroupMembership.CONTENT_ITEM_TYPE);
                    getContext().getContentResolver().insert(
                            Data.CONTENT_URI, values2);

                    // The column is rewritten only when updateRawIdCollect returns a non-empty
                    // list built from the old IDs plus the new one.
                    String newCollect = GlobalGroupUtils.updateRawIdCollect(groupRawIds,
                            dataRawId);
                    if (!TextUtils.isEmpty(newCollect)) {
                        values2.clear();
                        values2.put("group_raw_id_collect",
                                newCollect);
                        db.update(ASUS_GLOBAL_GROUPS_TABLE,
                                values2, "_id" + "=?", new String[] {
                                        String.valueOf(groupRawId)
                                });
                    }
                    // The count is recomputed after the membership insert instead of being
                    // incremented; with a summary of 7 for group 3 the statement becomes UPDATE
                    // asus_global_groups SET summ_count=7 WHERE _id = 3.
                    int summary = GlobalGroupUtils.getSummaryCount(getContext(),
                            groupRawId);
                    db.execSQL(SqlBuilder
                            .build(
                                    "UPDATE " + ASUS_GLOBAL_GROUPS_TABLE
                                            + " SET summ_count=")
                            .append(String.valueOf(summary))
                            .append(" WHERE " + "_id" + " = "
                                    + String.valueOf(groupRawId))
                            .toString());
                    if (!TextUtils.isEmpty(groupTitle)) {
                        GlobalGroupUtils.updateTitle(getContext(), groupTitle,
                                groupRawId);
                    }
                    //send change notification
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                // When addMembership returns zero or less, nothing is written and no notification
                // is sent.
                break;
            }

        }
        return null;
    }

    @Override
    public boolean onCreate() {
        // Every later request goes through this shared helper.
        mGroupsDatabaseHelper = GroupsDatabaseHelper
                .getInstance(getContext());
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        // Unmatched URIs return null from the default case.
        final int match = sUriMatcher.match(uri);

        final SQLiteDatabase db = mGroupsDatabaseHelper.getWritableDatabase();

        Cursor cursor = null;
        switch (match) {
            case ASUS_GLOBAL_GROUPS: {
                // Rows are read with every column so buildGroupCursor can find the title,
                // read-only and system ID columns before narrowing to the projection.
                cursor = db.query(ASUS_GLOBAL_GROUPS_TABLE, null, selection,
                        selectionArgs, null, null, sortOrder);
                Cursor projectionCursor = buildGroupCursor(cursor, projection);
                // A null result means no platform groups were found; control then falls to
                // buildProjectionCursor, which copies the rows without merging.
                if (projectionCursor != null) {
                    projectionCursor.setNotificationUri(getContext().getContentResolver(), uri);
                    return projectionCursor;
                }
                break;
            }

            case ASUS_GLOBAL_GROUPS_ID: {
                // The last segment is bound as a parameter, so text that is not an ID simply
                // matches no row.
                String orgSelection = "_id" + "= ?";
                cursor = db.query(ASUS_GLOBAL_GROUPS_TABLE, null, orgSelection,
                        new String[] {uri.getLastPathSegment()}, null, null,
                        sortOrder);
                Cursor projectionCursor = buildGroupCursor(cursor, projection);
                if (projectionCursor != null) {
                    projectionCursor.setNotificationUri(getContext().getContentResolver(), uri);
                    return projectionCursor;
                }
                break;
            }

            case ASUS_GLOBAL_GROUPS_DATA: {
                // Only the first matching local group is used; its collection becomes an IN list
                // over GROUP_ROW_ID, returning membership rows of every platform group in it, with
                // projection and sortOrder not applied to the Data query.
                Cursor groupCursor = db.query(ASUS_GLOBAL_GROUPS_TABLE, null,
                        selection, selectionArgs,
                        null, null, sortOrder);
                try {
                    if (groupCursor == null || !groupCursor.moveToFirst()) {
                        return null;
                    }
                    String groupRawIds = groupCursor.getString(groupCursor
                            .getColumnIndex("group_raw_id_collect"));
                    String selectionTem = GroupMembership.MIMETYPE + "='"
                            + GroupMembership.CONTENT_ITEM_TYPE + "'"
                            + " AND " + GroupMembership.GROUP_ROW_ID + " in " + GlobalGroupUtils.toRawIdInClause(groupRawIds);
                    cursor = getContext().getContentResolver().query(
                            Data.CONTENT_URI, null, selectionTem, null, null);
                    cursor.setNotificationUri(getContext().getContentResolver(), uri);
                    return cursor;
                } finally {
                    if (groupCursor != null) {
                        groupCursor.close();
                        groupCursor = null;
                    }
                }
            }

            default:
                return null;
        }

        // Reached only from the first two cases when buildGroupCursor returned null; cursor is
        // still open there.
        Cursor projectionCursor = buildProjectionCursor(cursor, projection);
        projectionCursor.setNotificationUri(getContext().getContentResolver(), uri);
        return projectionCursor;
    }

    /**
     * Output columns are the projection, or every column of orgCursor when projection is null,
     * which then requires a non-null orgCursor. Returns null only when the platform groups query
     * is null or empty, leaving orgCursor open; otherwise orgCursor is closed here.
     */
    public final Cursor buildGroupCursor(Cursor orgCursor, String[] projection) {
        MatrixCursor matrixCursor;
        String[] columnNames;
        Cursor defCursor = null;
        // typeMap maps a title to the sum of GROUP_IS_READ_ONLY over platform groups with that
        // title; systemIds keeps the last non-empty system ID per title. Matching is by title
        // only.
        Map<String, Integer> typeMap = new HashMap<>();
        Map<String, String> systemIds = new HashMap<>();

        if (projection == null) {
            columnNames = orgCursor.getColumnNames();
        } else {
            columnNames = projection;
        }

        matrixCursor = new MatrixCursor(columnNames);

        try {
            // All platform groups are read, with no selection, to build the two maps.
            defCursor = getContext().getContentResolver().query(Groups.CONTENT_URI, null, null, null, null);
            if (defCursor != null && defCursor.moveToFirst()) {
                int isReadOnlyIdx = defCursor.getColumnIndex(Groups.GROUP_IS_READ_ONLY);
                int sysIdIdx = defCursor.getColumnIndex(Groups.SYSTEM_ID);
                int titile_Idx = defCursor.getColumnIndex(Groups.TITLE);

                if (isReadOnlyIdx != -1 && titile_Idx != -1) {
                    do {
                        String currentTitle = defCursor.getString(titile_Idx);
                        final int readOnly = defCursor.getInt(isReadOnlyIdx);
                        // Two platform groups titled Family with read-only flags 1 and 0 leave
                        // Family mapped to 1.
                        typeMap.put(currentTitle, (typeMap.containsKey(currentTitle)) ?
                                Integer.valueOf(typeMap.get(currentTitle) + readOnly) : Integer.valueOf(readOnly));
                        final String sysId = defCursor.getString(sysIdIdx);
                        if (!TextUtils.isEmpty(sysId)) {
                            systemIds.put(currentTitle, sysId);
                        }
                    } while (defCursor.moveToNext());
                }
            } else {
                // The empty result is closed and null returned before orgCursor is touched, so the
                // caller can still copy it.
                matrixCursor.close();
                return null;
            } //end if
        } catch (Exception e) {
            // The failure is logged and building goes on with whatever the maps hold.
            Log.d(TAG, "fail to query emergency/vip due to:" + e.toString());
        } finally {
            if (defCursor != null) {
                defCursor.close();
                defCursor = null;
            }
        } // end try


        try {
            // No local rows gives an empty cursor that still has the chosen columns.
            if (orgCursor == null || !orgCursor.moveToFirst()) {
                return matrixCursor;
            }
            int titleInx = orgCursor.getColumnIndex(Groups.TITLE);
            // Without a title column no merge can be matched, so an empty cursor is returned.
            if (titleInx < 0) return matrixCursor;

            do {
                String currentTitle;
                MatrixCursor.RowBuilder builder = matrixCursor.newRow();
                currentTitle = orgCursor.getString(titleInx);
                for (int i = 0; i < columnNames.length; i++) {
                    Object tmp;
                    String columnName = columnNames[i];
                    // A projection column absent from the table gives index -1 and getType then
                    // throws; the catch below ends the copy, keeping the rows already added.
                    int columnIndex = orgCursor.getColumnIndex(columnName);
                    int type = orgCursor.getType(columnIndex);
                    switch (type) {
                        case Cursor.FIELD_TYPE_NULL:
                            // NULL values pass through as null, except the system ID, which takes
                            // a same-titled platform group's ID when one exists.
                            if (!Groups.SYSTEM_ID.equals(orgCursor.getColumnName(columnIndex))) {
                                builder.add(null);
                                continue;
                            }
                            tmp = systemIds.get(currentTitle);
                            if (tmp == null) {
                                tmp = orgCursor.getString(columnIndex);
                            }
                            break;
                        case Cursor.FIELD_TYPE_INTEGER:
                            if (Groups.GROUP_IS_READ_ONLY.equals(orgCursor.getColumnName(columnIndex))) {
                                int count = (typeMap.containsKey(currentTitle)) ? typeMap.get(currentTitle) : 0;
                                // Read-only becomes 1 when any same-titled platform group is
                                // read-only: a sum of 2 gives 1, a sum of 0 keeps the stored
                                // value.
                                tmp = (count >= 1) ? 1 : orgCursor.getInt(columnIndex);
                            } else {
                                // getInt narrows stored 64-bit integers to int.
                                tmp = orgCursor.getInt(columnIndex);
                            }

                            break;

                        case Cursor.FIELD_TYPE_FLOAT:
                            tmp = orgCursor.getFloat(columnIndex);
                            break;

                        case Cursor.FIELD_TYPE_STRING:
                            // A stored system ID is also replaced by the platform one when the
                            // title has one.
                            if (Groups.SYSTEM_ID.equals(orgCursor.getColumnName(columnIndex))) {
                                tmp = systemIds.get(currentTitle);
                                if (tmp == null) {
                                    tmp = orgCursor.getString(columnIndex);
                                }
                            } else {
                                tmp = orgCursor.getString(columnIndex);
                            }
                            break;

                        case Cursor.FIELD_TYPE_BLOB:
                            tmp = orgCursor.getBlob(columnIndex);
                            break;

                        default:
                            // An unknown field type skips the column, so that row gets one value
                            // fewer.
                            continue;
                    }//end switch
                    builder.add(tmp);
                } //end for

            } while (orgCursor.moveToNext()); // end do
        } catch (Exception e) {
            Log.d(TAG, "fail to dump orgCursor due to:" + e.toString());
            e.printStackTrace();
        } finally {
            // Closed on every path that got past the platform query, whether copying finished or
            // failed.
            if (orgCursor != null) {
                orgCursor.close();
                orgCursor = null;
            }
        }
        return matrixCursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Stays 0 for unmatched URIs and for the data case, which changes nothing.
        int updateCount = 0;
        final int match = sUriMatcher.match(uri);

        final SQLiteDatabase db = mGroupsDatabaseHelper.getWritableDatabase();
        String orgSelection;

        switch (match) {
            case ASUS_GLOBAL_GROUPS: {
                // The update and its row count come from updateGroups.
                updateCount = GlobalGroupUtils.updateGroups(db, values,
                        selection, selectionArgs, getContext());
                break;
            }

            case ASUS_GLOBAL_GROUPS_DATA: {
                break;
            }

            case ASUS_GLOBAL_GROUPS_ID: {
                long id = ContentUris.parseId(uri);
                orgSelection = "_id = " + String.valueOf(id);
                db.update(ASUS_GLOBAL_GROUPS_TABLE, values, orgSelection, null);
                orgSelection = SqlBuilder.build("_id=", ContentUris.parseId(uri));
                updateCount = db.update(ASUS_GLOBAL_GROUPS_TABLE, values, orgSelection, null);
                break;
            }
            case ASUS_GLOBAL_GROUPS_SORT: {
                long id = ContentUris.parseId(uri);
                // The ID is parsed from the sort URI's last segment, and the caller's values are
                // written to that row.
                orgSelection = SqlBuilder.build("_id=", id);
                updateCount = db.update(ASUS_GLOBAL_GROUPS_TABLE, values, orgSelection, null);
                break;
            }
            case ASUS_GLOBAL_GROUPS_UPDATE_LIST: {
                final String title = values.getAsString("title");
                // A missing or empty title returns 0 without touching the database; the title is
                // both the match key and one of the written values, so matched rows keep it.
                if (TextUtils.isEmpty(title)) return 0;
                orgSelection = "title" + " = ?";
                updateCount = db.update(ASUS_GLOBAL_GROUPS_TABLE, values, orgSelection, new String[] {title});
                return updateCount;
            }
            case ASUS_FREQUENT_GROUPS: {
                // The caller's selection is used unchanged, so a null selection updates every row;
                // observers are notified even when nothing changed.
                updateCount = db.update(ASUS_GLOBAL_GROUPS_TABLE, values,
                        selection, selectionArgs);
                getContext().getContentResolver().notifyChange(ProviderContracts.NotifyUris.CONTENT_URI, null);
                return updateCount;
            }
        }
        // Only the frequent-groups case notifies observers; the other cases return their count
        // without a notification.
        return updateCount;
    }

    /**
     * Copies every row of cursor into an in-memory cursor limited to the projection, or to all its
     * columns when projection is null, then closes cursor.
     */
    public final Cursor buildProjectionCursor(Cursor cursor, String[] projection) {
        if (projection == null && cursor != null) {
            projection = cursor.getColumnNames();
        }
        MatrixCursor result = new MatrixCursor(projection);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        MatrixCursor.RowBuilder builder = result.newRow();
                        for (String columnName : projection) {
                            Object tmp;
                            int columnIndex = cursor.getColumnIndex(columnName);
                            int type = cursor.getType(columnIndex);
                            switch (type) {
                                case Cursor.FIELD_TYPE_NULL:
                                    // getString on a NULL field gives null, so the cell stays
                                    // empty.
                                    tmp = cursor.getString(columnIndex);
                                    break;

                                case Cursor.FIELD_TYPE_INTEGER:
                                    // Integers are narrowed to int by getInt.
                                    tmp = cursor.getInt(columnIndex);
                                    break;

                                case Cursor.FIELD_TYPE_FLOAT:
                                    tmp = cursor.getFloat(columnIndex);
                                    break;

                                case Cursor.FIELD_TYPE_STRING:
                                    tmp = cursor.getString(columnIndex);
                                    break;

                                case Cursor.FIELD_TYPE_BLOB:
                                    tmp = cursor.getBlob(columnIndex);
                                    break;

                                default:
                                    // Unknown field types skip the column in that row.
                                    continue;
                            }
                            builder.add(tmp);
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                // Rows copied before the failure stay in the result, which is still returned.
                Log.e(TAG, "create Global Group Correct Projection Cursor Error: " + e.toString());
            } finally {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            }
        }
        return result;
    }
}
