package com.android.contacts.interactions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.provider.ContactsContract.Contacts;

import com.android.contacts.R;

/**
 * Asks before deleting a contact, then deletes it.
 */
public class ContactDeletionInteraction {

    public static void start(final Activity activity, final Uri contactUri, final boolean finishWhenDone) {
        if (contactUri == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.delete_contact_confirm)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Uri contact = Contacts.lookupContact(activity.getContentResolver(), contactUri);
                        if (contact != null) {
                            activity.getContentResolver().delete(contact, null, null);
                        }
                        if (finishWhenDone) {
                            activity.finish();
                        }
                    }
                }).show();
    }
}
