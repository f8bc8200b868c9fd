package com.android.contacts.blocklist;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;

import com.android.contacts.R;

/**
 * Offers to save a number as a new contact or to add it to an existing one.
 */
public class AddToContactsDialog extends DialogFragment {
    private static final String ARG_NUMBER = "number";

    public static AddToContactsDialog newInstance(String number) {
        AddToContactsDialog dialog = new AddToContactsDialog();
        Bundle args = new Bundle();
        args.putString(ARG_NUMBER, number);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String number = getArguments().getString(ARG_NUMBER);
        return new AlertDialog.Builder(getActivity())
                .setTitle(number)
                .setItems(R.array.add_to_contacts_choices, (dialog, which) -> {
                    Intent intent = which == 0
                            ? new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI)
                            : new Intent(Intent.ACTION_INSERT_OR_EDIT).setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
                    startActivity(intent.putExtra(ContactsContract.Intents.Insert.PHONE, number));
                })
                .create();
    }
}
