package com.android.contacts;

import android.net.Uri;
import android.provider.ContactsContract;

/**
 * Where the contacts provider keeps the global (cross-account) groups.
 */
public class AsusGroupListLoader {
    public static Uri getGlobalGroupUri() {
        return Uri.withAppendedPath(ContactsContract.AUTHORITY_URI, "asus_global_groups");
    }
}
