package com.android.contacts;

import android.content.Intent;
import android.net.Uri;

/**
 * Helpers shared by the contacts screens.
 */
public class ContactsUtils {
    private ContactsUtils() {
    }

    /** An intent that calls the number. */
    public static Intent getCallIntent(String number) {
        return new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", number, null));
    }
}
