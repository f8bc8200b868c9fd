package com.android.contacts.list;

import android.content.ContentUris;
import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.view.View;

/**
 * Rows of one kind of contact data (numbers or addresses), optionally of one global group's members only, sorted
 * by name. Row URIs are the data rows' URIs.
 */
abstract class DataRowListAdapter extends AsusDeleteAllAdapter {
    static final String[] PROJECTION = {Data._ID, Data.CONTACT_ID, Contacts.DISPLAY_NAME, Data.DATA1,
            Contacts.PHOTO_URI, Contacts.LOOKUP_KEY};
    private final Uri mContentUri;
    private long mGroupId;

    DataRowListAdapter(Context context, Uri contentUri, long groupId) {
        super(context);
        mContentUri = contentUri;
        mGroupId = groupId;
    }

    public void setGroupFilter(long groupId) {
        mGroupId = groupId;
    }

    /** Loads the rows: those whose name or value holds the query, of the group's members when one is set. */
    @Override
    public void configureLoader(CursorLoader loader, long directoryId) {
        StringBuilder selection = new StringBuilder("1");
        java.util.List<String> args = new java.util.ArrayList<>();
        if (mGroupId > 0) {
            selection.append(" AND " + Data.RAW_CONTACT_ID + " IN (SELECT raw_contact_id FROM data WHERE mimetype = ? AND data2 = ?)");
            args.add(GroupMembership.CONTENT_ITEM_TYPE);
            args.add(String.valueOf(mGroupId));
        }
        if (isSearchMode() && getQueryString() != null) {
            selection.append(" AND (" + Contacts.DISPLAY_NAME + " LIKE ? OR " + Data.DATA1 + " LIKE ?)");
            args.add("%" + getQueryString() + "%");
            args.add("%" + getQueryString() + "%");
        }
        loader.setUri(mContentUri);
        loader.setProjection(PROJECTION);
        loader.setSelection(selection.toString());
        loader.setSelectionArgs(args.toArray(new String[0]));
        loader.setSortOrder(getSortOrder() == 2 ? Contacts.SORT_KEY_ALTERNATIVE : Contacts.SORT_KEY_PRIMARY);
    }

    @Override
    protected void bindName(ContactListItemView view, Cursor cursor) {
        view.setDisplayName(cursor.getString(2));
    }

    /** The number or address. */
    void bindData(ContactListItemView view, Cursor cursor) {
        view.setLabel(cursor.getString(3));
    }

    @Override
    protected void displayLabel(Cursor cursor, ContactListItemView view) {
        bindData(view, cursor);
    }

    @Override
    protected void bindPhoto(ContactListItemView view, int partitionIndex, Cursor cursor) {
        bindPhoto(view, cursor);
    }

    public void bindPhoto(ContactListItemView view, Cursor cursor) {
        if (mPhotoLoader != null) {
            String photo = cursor.getString(4);
            mPhotoLoader.loadPhoto(view.getPhotoView(), photo == null ? null : Uri.parse(photo), 96, false);
        }
    }

    @Override
    public Uri getContactUri(int partitionIndex, Cursor cursor) {
        return ContentUris.withAppendedId(mContentUri, cursor.getLong(0));
    }

    @Override
    protected void bindView(View itemView, int partition, Cursor cursor, int position) {
        ContactListItemView view = (ContactListItemView) itemView;
        bindSectionHeaderAndDivider(view, position, cursor);
        bindPhoto(view, cursor);
        bindName(view, cursor);
        bindData(view, cursor);
    }
}
