package com.android.contacts.util;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.widget.Toast;

import com.android.contacts.R;
import com.android.contacts.model.account.AccountWithDataSet;

/**
 * Copies a contact into another account: a new raw contact there with the same data rows (group memberships stay in the old account).
 */
public class AsusCopySingleContactAyncTask extends AsyncTask<Void, Void, Uri> {
    private static final String[] COPIED = {Data.MIMETYPE, Data.DATA1, Data.DATA2, Data.DATA3, Data.DATA4,
            Data.DATA5, Data.DATA6, Data.DATA7, Data.DATA8, Data.DATA9, Data.DATA10, Data.DATA15};
    private final AccountWithDataSet mAccount;
    private final Activity mActivity;
    private final long mContactId;

    public AsusCopySingleContactAyncTask(AccountWithDataSet account, Activity activity, long contactId) {
        mAccount = account;
        mActivity = activity;
        mContactId = contactId;
    }

    @Override
    protected Uri doInBackground(Void... params) {
        ContentValues raw = new ContentValues();
        raw.put(RawContacts.ACCOUNT_NAME, mAccount.name);
        raw.put(RawContacts.ACCOUNT_TYPE, mAccount.type);
        raw.put(RawContacts.DATA_SET, mAccount.dataSet);
        Uri rawUri = mActivity.getContentResolver().insert(RawContacts.CONTENT_URI, raw);
        long rawId = Long.parseLong(rawUri.getLastPathSegment());
        try (Cursor c = mActivity.getContentResolver().query(Data.CONTENT_URI, COPIED, Data.CONTACT_ID + " = ? AND "
                + Data.MIMETYPE + " <> ?", new String[] {String.valueOf(mContactId), GroupMembership.CONTENT_ITEM_TYPE}, null)) {
            while (c != null && c.moveToNext()) {
                ContentValues row = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(c, row);
                row.put(Data.RAW_CONTACT_ID, rawId);
                mActivity.getContentResolver().insert(Data.CONTENT_URI, row);
            }
        }
        return rawUri;
    }

    @Override
    protected void onPostExecute(Uri rawUri) {
        Toast.makeText(mActivity, R.string.copy_contact_done, Toast.LENGTH_SHORT).show();
    }
}
