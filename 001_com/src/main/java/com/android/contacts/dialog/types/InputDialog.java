package com.android.contacts.dialog.types;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.android.contacts.dialog.callback.CustomViewProvider;
import com.android.contacts.dialog.listener.DialogListener;

/** Shows the screen's input view ({@link CustomViewProvider}); the screen reads it on the answer. */
public class InputDialog extends DialogListener {

    @Override
    public void build(AlertDialog.Builder builder, Activity host, int dialogId) {
        View view = host instanceof CustomViewProvider ? ((CustomViewProvider) host).initCustomView(dialogId) : null;
        if (view != null) {
            builder.setView(view);
        }
    }
}
