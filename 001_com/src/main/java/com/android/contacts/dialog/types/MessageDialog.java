package com.android.contacts.dialog.types;

import com.android.contacts.dialog.listener.DialogListener;

/** A title, a message and buttons. */
public class MessageDialog extends DialogListener {
}
