package c.a.b.p;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Groups;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;

import java.util.ArrayList;

import c.b.d.c.GroupsDatabaseHelper;

/**
 * Helpers of the global-groups provider. A global group joins one account group per account
 * ({@code group_raw_id_collect} holds their ids, comma separated).
 */
public class GlobalGroupUtils {
    public static final long INVALID_ID = -1;
    private static final String TABLE = "asus_global_groups";

    private static SQLiteDatabase db(Context context) {
        return GroupsDatabaseHelper.getInstance(context).getWritableDatabase();
    }

    private static String column(Context context, long globalId, String column) {
        try (Cursor c = db(context).query(TABLE, new String[] {column}, "_id = ?",
                new String[] {String.valueOf(globalId)}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** A group the system made (it has a system id, or is read-only) can't be deleted. */
    public static boolean isSystemGroup(Context context, long globalId) {
        try (Cursor c = db(context).query(TABLE, new String[] {"system_id", "group_is_read_only"}, "_id = ?",
                new String[] {String.valueOf(globalId)}, null, null, null)) {
            return c.moveToFirst() && (!TextUtils.isEmpty(c.getString(0)) || c.getInt(1) != 0);
        }
    }

    public static String getRawIdCollect(Context context, Long globalId) {
        return column(context, globalId, "group_raw_id_collect");
    }

    /** The ids of the account groups the global group joins, or null. */
    public static String[] getGroupRawIds(Context context, long globalId) {
        String collect = getRawIdCollect(context, globalId);
        return TextUtils.isEmpty(collect) ? null : collect.split(",");
    }

    public static String getGroupTitle(Context context, long globalId) {
        return column(context, globalId, "title");
    }

    public static Uri withId(Uri uri, long id) {
        return ContentUris.withAppendedId(uri, id);
    }

    /** The collect with the id added, or null when it is there already. */
    public static String updateRawIdCollect(String[] rawIds, long rawId) {
        if (rawIds == null) {
            return String.valueOf(rawId);
        }
        for (String id : rawIds) {
            if (id.equals(String.valueOf(rawId))) {
                return null;
            }
        }
        return TextUtils.join(",", rawIds) + "," + rawId;
    }

    /** Arguments of a membership selection: the raw contact and the membership mimetype. */
    public static String[] getMembershipArgs(String rawContactId, String collect) {
        return new String[] {rawContactId, GroupMembership.CONTENT_ITEM_TYPE};
    }

    /** "(1,2)" from "1,2"; only numbers pass. */
    public static String toInClause(String collect) {
        StringBuilder sb = new StringBuilder("(");
        for (String id : collect.split(",")) {
            sb.append(sb.length() > 1 ? "," : "").append(Long.parseLong(id.trim()));
        }
        return sb.append(')').toString();
    }

    public static String toRawIdInClause(String collect) {
        return TextUtils.isEmpty(collect) ? "(-1)" : toInClause(collect);
    }

    private static String isValue(String column, String value, ArrayList<String> args) {
        if (value == null) {
            return column + " IS NULL";
        }
        args.add(value);
        return column + " IS ?";
    }

    public static int getMaxSort(Context context) {
        try (Cursor c = db(context).rawQuery("SELECT MAX(sort) FROM " + TABLE, null)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    public static long insertGroup(SQLiteDatabase db, ContentValues values) {
        return db.insert(TABLE, null, values);
    }

    /**
     * The account group the raw contact joins: the one of its account among {@code rawId} and the other groups of
     * the global group, made in that account when there is none. Returns its id, or -1.
     */
    public static long addMembership(Context context, String rawId, long rawContactId, long globalId) {
        String accountName = null, accountType = null;
        try (Cursor c = context.getContentResolver().query(ContentUris.withAppendedId(RawContacts.CONTENT_URI,
                rawContactId), new String[] {RawContacts.ACCOUNT_NAME, RawContacts.ACCOUNT_TYPE}, null, null, null)) {
            if (c == null || !c.moveToFirst()) {
                return INVALID_ID;
            }
            accountName = c.getString(0);
            accountType = c.getString(1);
        }
        String collect = getRawIdCollect(context, globalId);
        if (!TextUtils.isEmpty(collect)) {
            ArrayList<String> args = new ArrayList<>();
            String where = Groups._ID + " IN " + toInClause(collect) + " AND "
                    + isValue(Groups.ACCOUNT_NAME, accountName, args) + " AND "
                    + isValue(Groups.ACCOUNT_TYPE, accountType, args);
            try (Cursor g = context.getContentResolver().query(Groups.CONTENT_URI, new String[] {Groups._ID},
                    where, args.toArray(new String[0]), null)) {
                if (g != null && g.moveToFirst()) {
                    return g.getLong(0);
                }
            }
        }
        ContentValues group = new ContentValues();
        group.put(Groups.TITLE, getGroupTitle(context, globalId));
        group.put(Groups.ACCOUNT_NAME, accountName);
        group.put(Groups.ACCOUNT_TYPE, accountType);
        Uri uri = context.getContentResolver().insert(Groups.CONTENT_URI, group);
        return uri == null ? INVALID_ID : ContentUris.parseId(uri);
    }

    /** Members: the raw contacts in any of the global group's account groups. */
    public static int getSummaryCount(Context context, long globalId) {
        String collect = getRawIdCollect(context, globalId);
        if (TextUtils.isEmpty(collect)) {
            return 0;
        }
        try (Cursor c = context.getContentResolver().query(Data.CONTENT_URI, new String[] {Data.RAW_CONTACT_ID},
                Data.MIMETYPE + " = ? AND " + GroupMembership.GROUP_ROW_ID + " IN " + toInClause(collect),
                new String[] {GroupMembership.CONTENT_ITEM_TYPE}, null)) {
            return c == null ? 0 : c.getCount();
        }
    }

    /** The account groups take the global group's title. */
    public static void updateTitle(Context context, String title, long globalId) {
        String collect = getRawIdCollect(context, globalId);
        if (!TextUtils.isEmpty(collect)) {
            ContentValues values = new ContentValues();
            values.put(Groups.TITLE, title);
            context.getContentResolver().update(Groups.CONTENT_URI, values,
                    Groups._ID + " IN " + toInClause(collect), null);
        }
    }

    /** Counts the members again and tells the observers. */
    public static void notifyGroupChanged(Context context, Long globalId) {
        ContentValues values = new ContentValues();
        values.put("summ_count", getSummaryCount(context, globalId));
        db(context).update(TABLE, values, "_id = ?", new String[] {String.valueOf(globalId)});
        context.getContentResolver().notifyChange(ProviderContracts.NotifyUris.CONTENT_URI, null);
    }

    /** Updates the groups; a new title reaches their account groups too. */
    public static int updateGroups(SQLiteDatabase db, ContentValues values, String selection, String[] args,
            Context context) {
        String title = values.getAsString("title");
        ArrayList<Long> ids = new ArrayList<>();
        if (title != null) {
            try (Cursor c = db.query(TABLE, new String[] {"_id"}, selection, args, null, null, null)) {
                while (c.moveToNext()) {
                    ids.add(c.getLong(0));
                }
            }
        }
        int count = db.update(TABLE, values, selection, args);
        for (long id : ids) {
            updateTitle(context, title, id);
        }
        context.getContentResolver().notifyChange(ProviderContracts.NotifyUris.CONTENT_URI, null);
        return count;
    }
}
