package com.android.contacts.contactpicker;

import android.app.ProgressDialog;

import com.android.contacts.R;

/** The picker's busy dialog: searching the company directory, or writing the vCard. */
public class WaitDialog extends ProgressDialog {
    public WaitDialog(ContactPicker activity, int id) {
        super(activity);
        setIndeterminate(true);
        setCancelable(false);
        setMessage(activity.getString(id == ContactPicker.WAIT_DIALOG_VCARD_WRITING_ID
                ? R.string.picker_wait_vcard : R.string.picker_wait_searching));
    }
}
