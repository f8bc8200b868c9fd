package com.android.contacts.dialog.types;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListAdapter;

import com.android.contacts.dialog.callback.CustomAdapterProvider;
import com.android.contacts.dialog.listener.DialogListener;

/** A list from the screen's {@link CustomAdapterProvider}; the chosen position is the answer. */
public class ListDialog extends DialogListener {

    @Override
    public void build(AlertDialog.Builder builder, Activity host, final int dialogId) {
        ListAdapter adapter = host instanceof CustomAdapterProvider
                ? ((CustomAdapterProvider) host).initCustomAdapter(dialogId) : null;
        if (adapter != null) {
            builder.setAdapter(adapter, (dialog, position) -> onEvent(position, dialogId));
        }
    }
}
