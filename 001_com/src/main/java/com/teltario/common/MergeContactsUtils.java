package com.teltario.common;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.AggregationExceptions;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.teltario.contacts.R;
import com.teltario.mergecontacts.MergeContactsService;

import java.util.ArrayList;
import java.util.List;

import common.contacts.core.AccountConstants;

/**
 * Finding and merging duplicate contacts: the contacts provider lists raw contacts of different contacts that
 * share a name or a number within an account; merging joins raw contacts into one contact (aggregation
 * exceptions that keep them together).
 */
public class MergeContactsUtils {
    private static final String TAG = "MergeContactsUtils";
    private static final Uri BASE = Uri.parse("content://com.android.contacts");

    /** The account types left out of merging: SIM cards, whose contacts can't be joined. */
    public static String[] getFilters(Context context) {
        return new String[] {AccountConstants.SimAccount.SIM_ACCOUNT_TYPE, AccountConstants.SimAccount.SIM_ACCOUNT_TYPE + "2",
                "com.android.sim"};
    }

    /** The selection arguments of the duplicate queries: the account types left out. */
    public static String[] getMergeSelectionArgs(Context context) {
        return getFilters(context);
    }

    /** Joins the raw contacts (ids) into the first one's contact; whether the provider took the batch. */
    public static boolean mergeContacts(Context context, ArrayList<Integer> rawContactIds) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        for (int i = 1; i < rawContactIds.size(); i++) {
            operations.add(ContentProviderOperation.newUpdate(AggregationExceptions.CONTENT_URI)
                    .withValue(AggregationExceptions.TYPE, AggregationExceptions.TYPE_KEEP_TOGETHER)
                    .withValue(AggregationExceptions.RAW_CONTACT_ID1, rawContactIds.get(0))
                    .withValue(AggregationExceptions.RAW_CONTACT_ID2, rawContactIds.get(i)).build());
        }
        try {
            context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, operations);
            return true;
        } catch (RemoteException | OperationApplicationException e) {
            Log.e(TAG, "merge failed: " + e);
            return false;
        }
    }

    /**
     * The automatic merge: raw contacts of one account with the same name and a number in common are joined.
     * The result holds how many contacts were merged away, under "bundle_result_merged_count".
     */
    public static Bundle mergeContacts(Context context, Intent intent, boolean automatic) {
        int merged = 0;
        List<ArrayList<Integer>> groups = new ArrayList<>();
        try (Cursor c = context.getContentResolver().query(Uri.withAppendedPath(BASE, "merge_contacts_by_number"),
                null, null, getMergeSelectionArgs(context), null)) {
            String lastKey = null, lastName = null;
            ArrayList<Integer> group = null;
            while (c != null && c.moveToNext()) {
                String key = c.getString(c.getColumnIndex("account_type")) + "/" + c.getString(c.getColumnIndex("account_name"))
                        + "/" + c.getString(c.getColumnIndex("same_number"));
                String name = c.getString(c.getColumnIndex("display_name"));
                if (!key.equals(lastKey)) {
                    group = new ArrayList<>();
                    groups.add(group);
                    lastKey = key;
                    lastName = name;
                }
                if (automatic && TextUtils.equals(name, lastName) && !group.contains(c.getInt(0))) {
                    group.add(c.getInt(0));
                }
            }
        }
        for (ArrayList<Integer> group : groups) {
            if (group.size() > 1) {
                if (mergeContacts(context, group)) {
                    merged += group.size() - 1;
                }
            }
        }
        Bundle result = new Bundle();
        result.putInt("bundle_result_merged_count", merged);
        return result;
    }

    /** Whether the duplicate cursor (by name, or by number) holds a group of two rows or more. */
    public static boolean hasMergeableContacts(Context context, Cursor cursor, boolean byName) {
        String column = byName ? "display_name" : "same_number";
        String last = null;
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            String key = cursor.getString(cursor.getColumnIndex("account_type")) + "/"
                    + cursor.getString(cursor.getColumnIndex("account_name")) + "/" + cursor.getString(cursor.getColumnIndex(column));
            if (key.equals(last)) {
                return true;
            }
            last = key;
        }
        return false;
    }

    /** Puts a duplicate group's header (its title) into the container. */
    public static void bindHeader(LayoutInflater inflater, ViewGroup container) {
        inflater.inflate(R.layout.asus_duplicate_list_header, container, true);
    }

    /**
     * The periodic check is due: the full check for duplicates runs in the merge service, and an alarm sends this
     * broadcast again a day on, and each day after.
     */
    public static void schedulePeriodicChecks(Context context) {
        MergeContactsService.Launcher.enqueue(context, new Intent("asus.intent.action.FULL_MERGE_CONTACTS_CHECKING"));
        PendingIntent check = PendingIntent.getBroadcast(context, 0, new Intent("asus.intent.action.MERGE_CONTACTS_CHECKING_PERIODICALLY")
                .setPackage(context.getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).setInexactRepeating(AlarmManager.RTC,
                System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, check);
    }
}
