package com.android.contacts.link;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract.AggregationExceptions;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.RawContacts;
import android.widget.ListView;

import com.android.contacts.link.LinkedRawContactsAdapter.LinkedContactItem;

import java.util.ArrayList;

/**
 * The raw contacts joined into one contact (extra {@link #EXTRA_CONTACT_ID}); a tap on a row's split button keeps
 * that raw contact apart from the others, which makes it a contact of its own.
 */
public class LinkedContactsActivity extends Activity {
    public static final String ACTION_LINK_CONTACT = "com.android.contacts.action.LINK_CONTACT";
    public static final String EXTRA_CONTACT_ID = "com.android.contacts.action.CONTACT_ID";

    /** A contact and the raw contact that gives it its name. */
    public static class LinkedContact {
        private final long mId;
        private final long mNameRawId;

        public LinkedContact(long id, long nameRawId) {
            mId = id;
            mNameRawId = nameRawId;
        }

        public long getId() {
            return mId;
        }

        public long getNameRawId() {
            return mNameRawId;
        }
    }

    private LinkedRawContactsAdapter mAdapter;
    private long mContactId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContactId = getIntent().getLongExtra(EXTRA_CONTACT_ID, -1);
        ListView list = new ListView(this);
        mAdapter = new LinkedRawContactsAdapter(this);
        mAdapter.setSplitContactClickListener(v -> new LoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                (LinkedContactItem) v.getTag()));
        list.setAdapter(mAdapter);
        setContentView(list);
        new LoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** Splits off the given raw contact, if any, then reads the contact's raw contacts. */
    private class LoadTask extends AsyncTask<LinkedContactItem, Void, LinkedContact> {
        private final ArrayList<LinkedContactItem> mItems = new ArrayList<LinkedContactItem>();

        @Override
        protected LinkedContact doInBackground(LinkedContactItem... split) {
            ContentResolver resolver = getContentResolver();
            if (split.length > 0) {
                for (LinkedContactItem other : mAdapter.getItemList()) {
                    if (other.getRawId() != split[0].getRawId()) {
                        ContentValues values = new ContentValues();
                        values.put(AggregationExceptions.TYPE, AggregationExceptions.TYPE_KEEP_SEPARATE);
                        values.put(AggregationExceptions.RAW_CONTACT_ID1, other.getRawId());
                        values.put(AggregationExceptions.RAW_CONTACT_ID2, split[0].getRawId());
                        resolver.update(AggregationExceptions.CONTENT_URI, values, null, null);
                    }
                }
            }
            long nameRawId;
            try (Cursor c = resolver.query(ContentUris.withAppendedId(Contacts.CONTENT_URI, mContactId),
                    new String[] {Contacts.NAME_RAW_CONTACT_ID}, null, null, null)) {
                if (c == null || !c.moveToFirst()) {
                    return null;
                }
                nameRawId = c.getLong(0);
            }
            try (Cursor c = resolver.query(RawContacts.CONTENT_URI, new String[] {RawContacts._ID,
                    RawContacts.DISPLAY_NAME_PRIMARY, RawContacts.DISPLAY_NAME_ALTERNATIVE, RawContacts.ACCOUNT_NAME,
                    RawContacts.ACCOUNT_TYPE, RawContacts.DATA_SET}, RawContacts.CONTACT_ID + " = ? AND "
                    + RawContacts.DELETED + " = 0", new String[] {String.valueOf(mContactId)}, RawContacts._ID)) {
                while (c.moveToNext()) {
                    mItems.add(mAdapter.new LinkedContactItem(mItems.isEmpty(), c.getLong(0), mContactId,
                            c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5)));
                }
            }
            return new LinkedContact(mContactId, nameRawId);
        }

        @Override
        protected void onPostExecute(LinkedContact contact) {
            if (contact == null) {
                finish();
                return;
            }
            ArrayList<LinkedContact> contacts = new ArrayList<LinkedContact>();
            contacts.add(contact);
            mAdapter.setData(contacts, mItems);
        }
    }
}
