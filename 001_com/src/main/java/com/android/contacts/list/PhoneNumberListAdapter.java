package com.android.contacts.list;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;

/**
 * Phone numbers of the contacts, one row each.
 */
public class PhoneNumberListAdapter extends DataRowListAdapter {

    public PhoneNumberListAdapter(Context context, boolean removeDuplicates, long groupId) {
        super(context, removeDuplicates ? Phone.CONTENT_URI.buildUpon()
                .appendQueryParameter("remove_duplicate_entries", "true").build() : Phone.CONTENT_URI, groupId);
    }

    public void bindPhoneNumber(ContactListItemView view, Cursor cursor) {
        bindData(view, cursor);
    }

    /** The number's data row. */
    public Uri getContactsUri(Cursor cursor) {
        return Phone.CONTENT_URI.buildUpon().appendPath(cursor.getString(0)).build();
    }

    @Override
    public Uri getContactUri(int partitionIndex, Cursor cursor) {
        return getContactsUri(cursor);
    }
}
