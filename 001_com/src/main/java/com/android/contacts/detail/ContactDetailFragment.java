package com.android.contacts.detail;

import android.app.Fragment;

/**
 * The contact detail. It remembers whether the storage (media images) permission was denied.
 */
public class ContactDetailFragment extends Fragment {
    private static boolean sDenyStoragePermission;

    public static void setDenyStoragePermission(boolean deny) {
        sDenyStoragePermission = deny;
    }
}
