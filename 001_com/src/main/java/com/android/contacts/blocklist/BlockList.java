package com.android.contacts.blocklist;

import android.net.Uri;

/**
 * The contract of the block-list provider (authority {@code blocklist}). Its rows: {@code displayname} (the
 * number, or the contact's name), {@code numbertype} (0 or 1 calls and messages, 2 the white
 * list, 3 calls only, 4 messages only), {@code incontacts} (1 for a contact's row), {@code contactid}, {@code contactlookup}.
 */
public class BlockList {
    public static final Uri CONTENT_URI = Uri.parse("content://blocklist/blocklist");

    /** Whether the screens are laid out for a tablet, and in landscape. */
    public static boolean mIsPad;
    public static boolean mIsLand;
}
