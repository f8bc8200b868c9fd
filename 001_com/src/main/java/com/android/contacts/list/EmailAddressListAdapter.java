package com.android.contacts.list;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Email;

/**
 * E-mail addresses of the contacts, one row each.
 */
public class EmailAddressListAdapter extends DataRowListAdapter {

    public EmailAddressListAdapter(Context context, long groupId) {
        super(context, Email.CONTENT_URI, groupId);
    }

    public void bindEmailAddress(ContactListItemView view, Cursor cursor) {
        bindData(view, cursor);
    }

    /** The address's data row. */
    public Uri getContactUri(Cursor cursor) {
        return getContactUri(1, cursor);
    }
}
