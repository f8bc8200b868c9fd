package com.android.contacts.group;

import android.app.Activity;
import android.content.Context;
import android.provider.ContactsContract.Contacts;

import com.android.contacts.preference.ContactsPreferences;
import com.teltario.contacts.R;

/** How groups and their members are shown. */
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

    /** Members sorted as the user sorts contacts: by given or by family name. */
    public static String getDefaultGroupOrder(Activity activity) {
        return new ContactsPreferences(activity).getSortOrder() == ContactsPreferences.SORT_ORDER_ALTERNATIVE
                ? Contacts.SORT_KEY_ALTERNATIVE : Contacts.SORT_KEY_PRIMARY;
    }
}
