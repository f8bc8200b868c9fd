package com.android.contacts.util;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import com.android.contacts.model.account.AccountWithDataSet;
import com.android.contacts.simcardmanage.SimCardContact;

import common.contacts.core.model.ContactInfo;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Copies one contact into an account: a new raw contact there with the contact's data rows (or, given a
 * ContactInfo, its name and number). The result (1 copied, -1 failed) goes to {@link CopySingleContactHandler},
 * which keeps or deletes the source raw contacts as the user chose.
 */
public class AsusCopySingleContactAsyncTask extends AsyncTask<Void, Void, Integer> {
    private final AccountWithDataSet mAccount;
    private final Context mContext;
    private final ContactInfo mInfo;
    private final long mContactId;
    private final Set<Long> mSources = new LinkedHashSet<>();

    public AsusCopySingleContactAsyncTask(AccountWithDataSet account, Context context, ContactInfo info, long contactId,
                                          boolean fromSim, boolean keep) {
        mAccount = account;
        mContext = context.getApplicationContext();
        mInfo = info;
        mContactId = contactId;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI).withValue(RawContacts.ACCOUNT_NAME, mAccount.name)
                .withValue(RawContacts.ACCOUNT_TYPE, mAccount.type).withValue(RawContacts.DATA_SET, mAccount.dataSet).build());
        try (Cursor c = mContext.getContentResolver().query(Data.CONTENT_URI, null, Data.CONTACT_ID + " = ?",
                new String[] {String.valueOf(mContactId)}, Data._ID)) {
            while (mInfo == null && c != null && c.moveToNext()) {
                mSources.add(c.getLong(c.getColumnIndexOrThrow(Data.RAW_CONTACT_ID)));
                ContentProviderOperation.Builder row = ContentProviderOperation.newInsert(Data.CONTENT_URI)
                        .withValueBackReference(Data.RAW_CONTACT_ID, 0)
                        .withValue(Data.MIMETYPE, c.getString(c.getColumnIndexOrThrow(Data.MIMETYPE)));
                for (int i = 1; i <= 15; i++) {
                    int column = c.getColumnIndexOrThrow("data" + i);
                    row.withValue("data" + i, i == 15 ? c.getBlob(column) : c.getString(column));
                }
                ops.add(row.build());
            }
        }
        if (mInfo != null) {
            SimCardContact.addDataRows(ops, 0, mInfo.name, mInfo.number);
        } else if (mSources.isEmpty()) {
            return -1;
        }
        try {
            mContext.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
            return 1;
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        long first = mSources.isEmpty() ? -1 : mSources.iterator().next();
        CopySingleContactHandler.instance.performSimExport(result, first, first, mSources);
    }
}
