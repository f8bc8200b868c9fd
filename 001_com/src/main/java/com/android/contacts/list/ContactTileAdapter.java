package com.android.contacts.list;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.Contacts;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.android.contacts.ContactPhotoManager;
import com.android.contacts.ContactTileLoaderFactory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows of contact tiles, {@code columnCount} to a row, from a cursor of {@link ContactTileLoaderFactory} columns
 * (one tile per contact).
 */
public class ContactTileAdapter extends BaseAdapter {

    public enum DisplayType {
        STREQUENT, STARRED_ONLY, FREQUENT_ONLY, GROUP_MEMBERS, VIP_MEMBERS
    }

    /** One contact of a tile. */
    public static class ContactEntry {
        public String name;
        public Uri photoUri;
        public Uri lookupKey;
        public long contactId;
        public int starred;
        public int hasPhoneNumber;
        public String birthday;
    }

    private final Context mContext;
    private final ContactTileView.Listener mListener;
    private final int mColumnCount;
    private final DisplayType mDisplayType;
    private final String mMode;
    private ContactPhotoManager mPhotoManager;
    private final List<ContactEntry> mEntries = new ArrayList<>();

    public ContactTileAdapter(Context context, ContactTileView.Listener listener, int columnCount,
            DisplayType displayType, String mode) {
        mContext = context;
        mListener = listener;
        mColumnCount = columnCount;
        mDisplayType = displayType;
        mMode = mode;
    }

    public void setPhotoLoader(ContactPhotoManager photoManager) {
        mPhotoManager = photoManager;
    }

    public void setContactCursor(Cursor cursor) {
        Map<Long, ContactEntry> entries = new LinkedHashMap<>();
        if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
            do {
                long id = cursor.getLong(ContactTileLoaderFactory.CONTACT_ID);
                if (entries.containsKey(id)) {
                    continue;
                }
                ContactEntry entry = new ContactEntry();
                entry.contactId = id;
                entry.name = cursor.getString(ContactTileLoaderFactory.DISPLAY_NAME);
                entry.starred = cursor.getInt(ContactTileLoaderFactory.STARRED);
                String photo = cursor.getString(ContactTileLoaderFactory.PHOTO_URI);
                entry.photoUri = photo == null ? null : Uri.parse(photo);
                entry.lookupKey = Contacts.getLookupUri(id, cursor.getString(ContactTileLoaderFactory.LOOKUP_KEY));
                entry.hasPhoneNumber = cursor.getInt(ContactTileLoaderFactory.HAS_PHONE_NUMBER);
                entry.birthday = cursor.getString(ContactTileLoaderFactory.BIRTHDAY);
                entries.put(id, entry);
            } while (cursor.moveToNext());
        }
        mEntries.clear();
        mEntries.addAll(entries.values());
        notifyDataSetChanged();
    }

    /** Rows of tiles. */
    @Override
    public int getCount() {
        return (mEntries.size() + mColumnCount - 1) / mColumnCount;
    }

    /** The entries of the row. */
    @Override
    public List<ContactEntry> getItem(int position) {
        return mEntries.subList(position * mColumnCount, Math.min(mEntries.size(), (position + 1) * mColumnCount));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (ContactEntry entry : getItem(position)) {
            ContactTileView tile = new ContactTileView(mContext, mListener);
            tile.loadFromContact(entry, mPhotoManager);
            row.addView(tile, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        row.setWeightSum(mColumnCount);
        return row;
    }
}
