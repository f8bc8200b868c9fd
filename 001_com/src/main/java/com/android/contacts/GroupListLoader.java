package com.android.contacts;

import android.content.Context;
import android.content.CursorLoader;
import android.provider.ContactsContract.Groups;

/** Loads the groups of every account with their member counts, by account and then title. */
public class GroupListLoader extends CursorLoader {
    /** Column order the callers read: the group id is column 3 and its title column 4. */
    public static final String[] COLUMNS = {Groups.ACCOUNT_NAME, Groups.ACCOUNT_TYPE, Groups.DATA_SET, Groups._ID,
            Groups.TITLE, Groups.SUMMARY_COUNT};

    public GroupListLoader(Context context) {
        super(context, Groups.CONTENT_SUMMARY_URI, COLUMNS,
                Groups.ACCOUNT_TYPE + " NOT NULL AND " + Groups.ACCOUNT_NAME + " NOT NULL AND " + Groups.DELETED
                        + "=0", null, Groups.ACCOUNT_TYPE + ", " + Groups.ACCOUNT_NAME + ", " + Groups.TITLE
                        + " COLLATE LOCALIZED ASC");
    }
}
