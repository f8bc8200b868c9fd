package com.android.contacts;

import android.app.Activity;
import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract.Contacts;

/**
 * Saves contact changes off the main thread: starring and unstarring.
 */
public class ContactSaveService extends IntentService {
    public static final String ACTION_SET_STARRED = "setStarred";
    public static final String EXTRA_CONTACT_URI = "contactUri";
    public static final String EXTRA_STARRED_FLAG = "starred";

    public ContactSaveService() {
        super("ContactSaveService");
    }

    public static Intent createSetStarredIntent(Activity activity, Uri contactUri, boolean value) {
        Intent intent = new Intent(activity, ContactSaveService.class);
        intent.setAction(ACTION_SET_STARRED);
        intent.putExtra(EXTRA_CONTACT_URI, contactUri);
        intent.putExtra(EXTRA_STARRED_FLAG, value);
        return intent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null && ACTION_SET_STARRED.equals(intent.getAction())) {
            Uri contactUri = intent.getParcelableExtra(EXTRA_CONTACT_URI);
            Uri lookup = contactUri == null ? null : Contacts.lookupContact(getContentResolver(), contactUri);
            if (lookup != null) {
                ContentValues values = new ContentValues();
                values.put(Contacts.STARRED, intent.getBooleanExtra(EXTRA_STARRED_FLAG, false) ? 1 : 0);
                getContentResolver().update(lookup, values, null, null);
            }
        }
    }
}
