package com.android.contacts.group;

import android.app.Activity;
import android.content.Context;
import android.provider.ContactsContract.Contacts;

import com.android.contacts.R;
import com.android.contacts.preference.ContactsPreferences;

/**
 * How groups and their members are shown.
 */
public class GroupDetailDisplayUtils {

    /** The title shown for a group: the system VIP group in the user's language, other titles as they are. */
    public static String getTranslatedGroupTitle(Context context, String title) {
        return "VIP".equals(title) ? context.getString(R.string.vip_tab) : title;
    }

    /** Members sorted as the user sorts contacts: by given or by family name. */
    public static String getDefaultGroupOrder(Activity activity) {
        return new ContactsPreferences(activity).getSortOrder() == ContactsPreferences.SORT_ORDER_ALTERNATIVE
                ? Contacts.SORT_KEY_ALTERNATIVE : Contacts.SORT_KEY_PRIMARY;
    }
}
