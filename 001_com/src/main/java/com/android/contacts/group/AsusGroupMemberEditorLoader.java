package com.android.contacts.group;

import android.content.Context;
import android.content.CursorLoader;
import android.provider.ContactsContract.Contacts;

public class AsusGroupMemberEditorLoader extends CursorLoader {
    // This is where we store the group id.
    private long mGroupId;

    /**
     * Constructor. Loads contacts matching the given selection; the type is
     * not used.
     */
    public AsusGroupMemberEditorLoader(Context context, long groupId, int type, String selection) {
        super(context);

        mGroupId = groupId;
        setUri(Contacts.CONTENT_URI);
        setProjection(AsusGroupEditorQuery.PROJECTION);
        setSelection(selection);
        // No arguments are bound, so any values must already be written into the selection string.
        setSelectionArgs(null);
        // Null leaves row order to the provider's default.
        setSortOrder(null);
    }

    /** Columns queried for the group member editor. */
    public static class AsusGroupEditorQuery {
        /**
         * Cursor column positions follow this order, so reordering entries shifts every column
         * index.
         */
        public static final String[] PROJECTION = new String[] {
            Contacts._ID,
            Contacts.NAME_RAW_CONTACT_ID,
            Contacts.DISPLAY_NAME,
            Contacts.PHOTO_THUMBNAIL_URI,
            Contacts.LOOKUP_KEY,
            Contacts.STARRED,
            Contacts.HAS_PHONE_NUMBER,
            Contacts.PHOTO_ID,
            "isSim",
        };
    }

}
