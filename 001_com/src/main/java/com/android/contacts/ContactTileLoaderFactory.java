package com.android.contacts;

import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;

/**
 * Columns of the contact tiles, in the order ContactTileAdapter reads them.
 */
public class ContactTileLoaderFactory {
    public static final int CONTACT_ID = 0, DISPLAY_NAME = 1, STARRED = 2, PHOTO_URI = 3, LOOKUP_KEY = 4,
            HAS_PHONE_NUMBER = 5, BIRTHDAY = 6;

    /** The VIP group's members, read from their membership data rows. */
    public static final String[] COLUMNS_VIP = new String[] {
            Data.CONTACT_ID, Contacts.DISPLAY_NAME, Contacts.STARRED, Contacts.PHOTO_URI, Contacts.LOOKUP_KEY,
            Contacts.HAS_PHONE_NUMBER, "birthday",
    };
}
