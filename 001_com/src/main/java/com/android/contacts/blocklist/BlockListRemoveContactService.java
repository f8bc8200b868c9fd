package com.android.contacts.blocklist;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Removes a contact's rows from the block list ({@code android.intent.action.ASUS_BLOCKLIST_REMOVE_CONTACT_SERVICE}).
 */
public class BlockListRemoveContactService extends IntentService {
    public static final String EXTRA_CONTACT_ID =
            "com.android.contacts.blocklist.BlockListRemoveContactService.ContactID";

    public BlockListRemoveContactService() {
        super("BlockListRemoveContactService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String contactId = intent == null ? null : intent.getStringExtra(EXTRA_CONTACT_ID);
        if (!TextUtils.isEmpty(contactId) && TextUtils.isDigitsOnly(contactId)) {
            BlockListUtils.removeBlockedListByByContacts(this, contactId);
        }
    }
}
