package com.android.contacts.model;

import android.net.Uri;

import com.android.contacts.detail.MyProfileItem;

import java.util.ArrayList;

/**
 * A loaded contact: its lookup URI and, for the user's own profile, the groups of the "Me" list.
 */
public class Contact {
    private final Uri mLookupUri;
    private final ArrayList<MyProfileItem> mMyProfileItems;

    public Contact(Uri lookupUri, ArrayList<MyProfileItem> myProfileItems) {
        mLookupUri = lookupUri;
        mMyProfileItems = myProfileItems;
    }

    public Uri getLookupUri() {
        return mLookupUri;
    }

    public ArrayList<MyProfileItem> getMyProfileItems() {
        return mMyProfileItems;
    }
}
