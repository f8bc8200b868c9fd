/*
 * Keeps a widget table of contacts in step with contact changes. Each start request adds its
 * contact, raw contact or deleted contact ids to static sets and starts a thread that calls sync.
 * sync waits a second so that bursts of requests collapse into one run. Then, under a lock, it
 * drains the update sets into an SQL IN selection for syncOneContact and the delete set into one
 * for syncDelete. syncOneContact copies names and sort keys from the contacts provider into
 * matching widget rows and keeps each row's action only if checkAction still finds it. Both paths
 * broadcast an update so widgets refresh, and the service stops itself once the last pending
 * thread finishes.
 */
package com.android.contacts.miniwidget;

import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.ContactsContract.Contacts;
import android.util.Log;

import com.android.contacts.AsusDbExtends;
import com.android.contacts.util.PhoneCapabilityTester;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Acts both as a started service and as the Runnable for its own worker threads; the id sets,
 * locks and mStart are static, so every instance and thread shares them.
 */
public class SyncService extends Service implements Runnable {
    /**
     * Serializes whole sync runs, so only one thread at a time queries and writes the widget
     * table.
     */
    private static Object mSyncLock = new Object();
    /**
     * Guards the three id sets and isDelete between onStart and the draining steps in sync.
     */
    private static Object mIntentLock = new Object();

    /**
     * Holds the deleted flag of the most recent request only; it decides which set that request's
     * ids are added to.
     */
    static private boolean isDelete = false;

    /**
     * Pending contact ids to refresh; being a set, an id sent by several requests is synced once.
     */
    static private Set<Long> mContactsIdSet = new HashSet<Long>();
    /**
     * Pending raw contact ids, matched against the contacts' name raw contact id column.
     */
    static private Set<Long> mRawContactsIdSet = new HashSet<Long>();
    /**
     * Pending contact ids whose widget rows are to be deleted.
     */
    static private Set<Long> mDeleteContactsIdSet = new HashSet<Long>();

    /**
     * Start time of the newest sync call; each thread overwrites it, so an older thread that sees
     * it move during its one-second wait returns early.
     */
    private static long mStart;

    /**
     * Count of worker threads started and not yet finished; the service stops only when this
     * reaches zero.
     */
    private final AtomicInteger mPendingThreads = new AtomicInteger();
    /**
     * Start id of the latest request, handed to stopSelf by whichever thread finishes last.
     */
    private volatile int mLastStartId;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        synchronized (mIntentLock) {
            // A null intent records nothing and returns before any thread is started or counted.
            if (intent == null) {
                Log.d("AsusContactWigdetSync", "intent == null");
                return;
            }
            ArrayList<String> contacts_ids = intent.getStringArrayListExtra("contact_id");
            ArrayList<String> rawContacts_ids = intent.getStringArrayListExtra("raw_contact_id");
            isDelete = intent.getBooleanExtra("deleted", false);
            if (isDelete) {
                if (contacts_ids != null && contacts_ids.size() > 0) {
                    for (String contacts_id : contacts_ids) {
                        mDeleteContactsIdSet.add(Long.parseLong(contacts_id));
                        if (AsusDbExtends.DEBUG)
                            Log.d("AsusContactWigdetSync", "delete contact_id = " + contacts_id);
                    }
                }
            } else {
                if (contacts_ids != null && contacts_ids.size() > 0) {
                    for (String id : contacts_ids) {
                        mContactsIdSet.add(Long.parseLong(id));
                        if (AsusDbExtends.DEBUG)
                            Log.d("AsusContactWigdetSync", "update contact_id = " + id);
                    }
                }
                if (rawContacts_ids != null && rawContacts_ids.size() > 0) {
                    for (String id : rawContacts_ids) {
                        mRawContactsIdSet.add(Long.parseLong(id));
                        if (AsusDbExtends.DEBUG)
                            Log.d("AsusContactWigdetSync", "update rawContact_id = " + id);
                    }
                }
            }
            if (AsusDbExtends.DEBUG)
                Log.d("AsusContactWigdetSync", "sync isdelete = " + isDelete);

        }

        // The count is raised before the thread starts, so a thread finishing meanwhile cannot see
        // zero while this request is outstanding.
        mPendingThreads.incrementAndGet();
        mLastStartId = startId;
        new Thread(this).start();

    }

    @Override
    public void run() {
        sync(this);
        // stopSelf(int) does nothing if a newer start id has been delivered, so a request arriving
        // after this read keeps the service running.
        int lastStartId = mLastStartId;
        if (mPendingThreads.decrementAndGet() == 0) {
            this.stopSelf(lastStartId);
        }
    }

    /**
     * Builds the list of actions the contact offers: action -1 with null data, whatever
     * ActionLoader adds for the contact, and action 6 with the contact id as data. It then returns
     * true if any entry is equal to the stored action under WidgetAction.equals.
     */
    private boolean checkAction(Context context, long contact_id, WidgetAction action) {
        boolean check = false;
        ArrayList<WidgetAction> actions = new ArrayList<WidgetAction>();
        actions.add(new WidgetAction(context, -1, null));
        new ActionLoader(context, contact_id).load(actions, false);
        actions.add(new WidgetAction(context, 6, String.valueOf(contact_id)));
        for (WidgetAction act : actions) {
            if (act.equals(action)) {
                check = true;
                break;
            }
        }

        return check;
    }

    /**
     * Queries contacts matching where and refreshes every widget row tied to each one. Rows are
     * looked up first by contact_id. Only if none match does it look them up by the contact's name
     * raw contact id, and that path also rewrites contact_id, covering rows whose stored contact
     * id no longer matches.
     */
    private void syncOneContact(Context context, String where) {
        Cursor cursor1 = null;
        Cursor cursor2 = null;
        Cursor cursor3 = null;
        Uri uri = Contacts.CONTENT_URI;
        ContentResolver cr = context.getContentResolver();
        // Collects the touched widget ids, without duplicates, for the broadcast after the loop.
        Set<Long> widget_id_set = new HashSet<Long>();
        try {
            // A null projection returns all contact columns, which covers every column read by
            // name below.
            cursor3 = cr.query(uri, null, where, null, null);
            if (cursor3 != null && cursor3.moveToFirst()) {
                do {
                    long contact_id = cursor3.getLong(cursor3
                            .getColumnIndex(Contacts._ID));
                    cursor1 = cr.query(ContactsWidgetProvider.CONTENT_URI, null, "contact_id = "
                            + contact_id, null, null);
                    if (cursor1.moveToFirst()) {
                        do {
                            ContentValues values = new ContentValues();
                            values.put("name_raw_contact_id", cursor3.getLong(cursor3
                                    .getColumnIndex(Contacts.NAME_RAW_CONTACT_ID)));
                            values.put("display_name_primary", cursor3.getString(cursor3
                                    .getColumnIndex(Contacts.DISPLAY_NAME)));
                            values.put("display_name_alternative", cursor3.getString(cursor3
                                    .getColumnIndex(Contacts.DISPLAY_NAME_ALTERNATIVE)));
                            values.put("sort_key_primary", cursor3.getString(cursor3
                                    .getColumnIndex(Contacts.SORT_KEY_PRIMARY)));
                            values.put("sort_key_alternative", cursor3.getString(cursor3
                                    .getColumnIndex(Contacts.SORT_KEY_ALTERNATIVE)));
                            // Every refreshed row has select_in_edit_contacts reset to 0.
                            values.put("select_in_edit_contacts", 0);
                            WidgetAction action = new WidgetAction(context,
                                    cursor1.getInt(cursor1
                                            .getColumnIndex("action")),
                                    cursor1.getString(cursor1
                                            .getColumnIndex("data")));
                            // An action the contact no longer offers is cleared to -1 with empty
                            // data instead of being kept.
                            if (checkAction(context, contact_id, action)) {
                                values.put("action", action.getAction());
                                values.put("data", action.getData());
                            } else {
                                values.put("action", -1);
                                values.put("data", "");
                            }
                            // This update binds contact id and widget id as arguments, while the
                            // fallback update below builds its selection by concatenating the
                            // numbers.
                            String update_where = "contact_id = ? AND widget_id =?";
                            long widget_id = cursor1.getLong(cursor1
                                    .getColumnIndex("widget_id"));
                            String selectionArgs[] = new String[2];
                            selectionArgs[0] = String.valueOf(cursor3.getLong(cursor3
                                    .getColumnIndex(Contacts._ID)));
                            selectionArgs[1] = String.valueOf(widget_id);
                            widget_id_set.add(widget_id);
                            cr.update(ContactsWidgetProvider.CONTENT_URI, values, update_where,
                                    selectionArgs);
                        } while (cursor1.moveToNext());
                    } else {
                        // Fallback when no widget row holds this contact id: rows keyed by the
                        // name raw contact id are updated and given the current contact_id.
                        long name_raw_id = cursor3.getLong(cursor3
                                .getColumnIndex(Contacts.NAME_RAW_CONTACT_ID));
                        try {
                            cursor2 = cr.query(ContactsWidgetProvider.CONTENT_URI, null,
                                    "name_raw_contact_id = " + name_raw_id, null, null);
                            if (cursor2.moveToFirst()) {
                                do {
                                    ContentValues values = new ContentValues();
                                    values.put("contact_id", cursor3.getLong(cursor3
                                            .getColumnIndex(Contacts._ID)));
                                    values.put("name_raw_contact_id", cursor3.getLong(cursor3
                                            .getColumnIndex(Contacts.NAME_RAW_CONTACT_ID)));
                                    values.put("display_name_primary", cursor3.getString(cursor3
                                            .getColumnIndex(Contacts.DISPLAY_NAME)));
                                    values.put("display_name_alternative", cursor3.getString(cursor3
                                            .getColumnIndex(Contacts.DISPLAY_NAME_ALTERNATIVE)));
                                    values.put("sort_key_primary", cursor3.getString(cursor3
                                            .getColumnIndex(Contacts.SORT_KEY_PRIMARY)));
                                    values.put("sort_key_alternative", cursor3.getString(cursor3
                                            .getColumnIndex(Contacts.SORT_KEY_ALTERNATIVE)));
                                    values.put("select_in_edit_contacts", 0);
                                    WidgetAction action = new WidgetAction(context,
                                            cursor2.getInt(cursor2
                                                    .getColumnIndex("action")),
                                            cursor2.getString(cursor2
                                                    .getColumnIndex("data")));
                                    if (checkAction(context, contact_id, action)) {
                                        values.put("action", action.getAction());
                                        values.put("data", action.getData());
                                    } else {
                                        values.put("action", -1);
                                        values.put("data", "");
                                    }
                                    long widget_id = cursor2.getLong(cursor2
                                            .getColumnIndex("widget_id"));
                                    widget_id_set.add(widget_id);
                                    cr.update(ContactsWidgetProvider.CONTENT_URI, values,
                                            "name_raw_contact_id = " + name_raw_id
                                                    + " AND widget_id = " + widget_id,
                                            null);

                                } while (cursor2.moveToNext());
                            }
                        } finally {
                            if (cursor2 != null) {
                                cursor2.close();
                                cursor2 = null;
                            }
                        }
                    }
                    // Closed for each contact before the next one's query, so cursors do not pile
                    // up; the outer finally covers an exception thrown mid-loop.
                    if (cursor1 != null) {
                        cursor1.close();
                        cursor1 = null;
                    }
                } while (cursor3.moveToNext());
            }
        } catch (Exception e) {
            // Any exception ends the method here, so no broadcast is sent even for rows already
            // updated.
            Log.d("SyncService", e.toString());
            return;
        } finally {
            if (cursor1 != null) {
                cursor1.close();
                cursor1 = null;
            }
            if (cursor2 != null) {
                cursor2.close();
                cursor2 = null;
            }
            if (cursor3 != null) {
                cursor3.close();
                cursor3 = null;
            }

        }

        // The broadcast carries the touched widget ids as an int array, with each long narrowed by
        // a cast. If nothing matched, it is still sent, with a zero-length array.
        Intent intent = new Intent();
        intent.setAction("com.teltario.contactswidget.CONTACTS_UPDATE");
        int[] i_widget_id_array = new int[widget_id_set.size()];
        int i = 0;
        for (long l_widget_id : widget_id_set) {
            i_widget_id_array[i] = (int) l_widget_id;
            i++;
        }
        intent.putExtra("widget_ids", i_widget_id_array);
        context.sendBroadcast(intent);
        // After a one-second pause, the same broadcast is sent again when the boolean resource
        // with that numeric id is true. The sleep runs on the worker thread while mSyncLock is
        // held, delaying any waiting run.
        SystemClock.sleep(1000);
        if (getResources().getBoolean(2131558416)) {
            context.sendBroadcast(intent);
        }
    }

    /**
     * Deletes the widget rows whose contact_id matches and broadcasts only if at least one row was
     * removed. The broadcast asks for a full update through allupdate rather than listing widget
     * ids, since the deleted rows are not read before deletion.
     */
    private void syncDelete(Context context, String deleteWhere) {

        // Logged whatever the debug flag, with the selection passed through privacyLogCheck first.
        Log.d("AsusContactWigdetSync", "sync delete selection = "
                + PhoneCapabilityTester.privacyLogCheck(deleteWhere));
        ContentResolver cr = context.getContentResolver();
        int num = cr.delete(ContactsWidgetProvider.CONTENT_URI, deleteWhere, null);
        if (num > 0) {
            Intent intent = new Intent();
            intent.setAction("com.teltario.contactswidget.CONTACTS_UPDATE");
            intent.putExtra("allupdate", true);
            context.sendBroadcast(intent);
            SystemClock.sleep(1000);
            if (getResources().getBoolean(2131558416)) {
                context.sendBroadcast(intent);
            }
        }

    }

    /**
     * Debounces, then drains. For example, if threads A and B enter 300 ms apart, A wakes to find
     * mStart set by B 700 ms earlier and returns. B then sees a gap of 1000 ms, which is not under
     * 1000, and does the work with both requests' ids in the sets.
     */
    private void sync(Context context) {
        mStart = System.currentTimeMillis();
        try {
            Thread.sleep(1000);
            long finish = System.currentTimeMillis();
            // A newer request reset mStart while sleeping; let that run do the work
            if (finish - mStart < 1000) {
                Log.d("AsusContactWigdetSync", "now - mStart = " + (finish - mStart));
                return;
            }
        } catch (InterruptedException e) {
            // On interruption the wait is cut short, but the sync still goes ahead.
            e.printStackTrace();
            Log.d("AsusContactWigdetSync", e.toString());
        }

        // Held for the whole run, including queries and sleeps, so a thread that passed the wait
        // blocks here until the previous run ends.
        synchronized (mSyncLock) {
            Log.d("AsusContactWigdetSync", "sync start");
            String selection = null;
            String deleteSelection = null;
            String selectionRawContacts = null;
            String selectionContacts = null;

            // Each prefix survives only if its set is non-empty; otherwise the variable becomes
            // null.
            selectionRawContacts = "name_raw_contact_id IN ( ";
            selectionContacts = "_id IN ( ";

            synchronized (mIntentLock) {
                // Ids are appended with a trailing ", " and the last two characters are cut, so
                // ids 5 and 9 give "_id IN ( 5, 9)", in HashSet order. Because the set is cleared
                // while mIntentLock is held, ids that onStart adds after this point wait for the
                // next run.
                boolean hasContactsSelection = mContactsIdSet.size() > 0 ? true : false;
                if (hasContactsSelection) {
                    for (long id : mContactsIdSet) {
                        selectionContacts += id + ", ";
                    }
                    mContactsIdSet.clear();
                    selectionContacts = selectionContacts.substring(0,
                            selectionContacts.length() - 2);
                    selectionContacts = selectionContacts + ")";
                } else {
                    selectionContacts = null;
                }
                boolean hasRawContactsSelection = mRawContactsIdSet.size() > 0 ? true : false;
                if (hasRawContactsSelection) {
                    for (long id : mRawContactsIdSet) {
                        selectionRawContacts += id + ", ";
                    }
                    mRawContactsIdSet.clear();
                    selectionRawContacts = selectionRawContacts.substring(0,
                            selectionRawContacts.length() - 2);
                    selectionRawContacts = selectionRawContacts + ")";
                } else {
                    selectionRawContacts = null;
                }
            }

            // Joining both lists with OR refreshes a contact if either its _id or its name raw
            // contact id is listed.
            if (selectionContacts != null && selectionRawContacts != null) {
                selection = selectionContacts + " OR " + selectionRawContacts;
            } else if (selectionContacts != null) {
                selection = selectionContacts;
            } else if (selectionRawContacts != null) {
                selection = selectionRawContacts;
            }
            if (AsusDbExtends.DEBUG)
                Log.d("AsusContactWigdetSync", "sync selection = "
                        + PhoneCapabilityTester.privacyLogCheck(selection));
            // With no pending update ids, syncOneContact and its broadcast are skipped.
            if (selection != null) {
                syncOneContact(context, selection);
            }

            // Updates always run before deletes in one run. syncDelete, including its sleep, runs
            // after mIntentLock is released, so onStart does not wait for it.
            synchronized (mIntentLock) {
                if (mDeleteContactsIdSet.size() > 0) {
                    // Built the same way as the update lists, but against the widget table's
                    // contact_id column.
                    deleteSelection = "contact_id IN ( ";
                    for (long id : mDeleteContactsIdSet) {
                        deleteSelection += id + ", ";
                    }
                    mDeleteContactsIdSet.clear();
                    deleteSelection = deleteSelection.substring(0,
                            deleteSelection.length() - 2);
                    deleteSelection = deleteSelection + ")";
                }
            }
            if (deleteSelection != null) {
                syncDelete(context, deleteSelection);
            }
            Log.d("AsusContactWigdetSync", "sync stop");
        }
    }

}
