package com.android.contacts.group;

import android.content.Context;

import com.teltario.contacts.R;

/** How groups are shown. */
public class GroupDetailDisplayUtils {

    /** The built-in groups are stored under English titles; they show in the device's language. */
    public static String getTranslatedGroupTitle(Context context, String title) {
        if (title == null) {
            return null;
        }
        switch (title) {
            case "Frequent": return context.getString(R.string.group_title_frequent);
            case "VIP": return context.getString(R.string.group_title_vip);
            case "Family": return context.getString(R.string.group_title_family);
            case "Friends": return context.getString(R.string.group_title_friends);
            case "Coworkers": return context.getString(R.string.group_title_coworkers);
            default: return title;
        }
    }
}
