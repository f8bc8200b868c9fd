package com.android.contacts.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The progress dialog of the contacts screens: a spinner and a message.
 */
public class ContactsProgressDialog extends ProgressDialog {

    public ContactsProgressDialog(Context context) {
        super(context);
        setIndeterminate(true);
    }
}
