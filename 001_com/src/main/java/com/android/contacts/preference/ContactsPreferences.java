package com.android.contacts.preference;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The user's contact name display order and sort order (default preferences).
 */
public class ContactsPreferences {
    public static final int DISPLAY_ORDER_PRIMARY = 1, DISPLAY_ORDER_ALTERNATIVE = 2;
    public static final int SORT_ORDER_PRIMARY = 1, SORT_ORDER_ALTERNATIVE = 2;
    private final Context mContext;

    public ContactsPreferences(Context context) {
        mContext = context;
    }

    public int getDisplayOrder() {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getInt("android.contacts.DISPLAY_ORDER",
                DISPLAY_ORDER_PRIMARY);
    }

    public int getSortOrder() {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getInt("android.contacts.SORT_ORDER",
                SORT_ORDER_PRIMARY);
    }
}
