package com.android.contacts.dialog.listener;

import android.app.Activity;
import android.app.AlertDialog;

import listeners.DefaultDialogListener;

/**
 * A plain message dialog: its buttons go to the screen registered for the dialog's id. The types
 * in {@code dialog.types} add their content in {@link #build}.
 */
public class DialogListener extends DefaultDialogListener {

    /** Adds this type's content; host is the screen registered for the id, or null. */
    public void build(AlertDialog.Builder builder, Activity host, int dialogId) {
    }
}
