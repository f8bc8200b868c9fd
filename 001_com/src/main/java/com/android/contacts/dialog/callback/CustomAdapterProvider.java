package com.android.contacts.dialog.callback;

import android.widget.ListAdapter;

/** Gives a list dialog its items, or null for none. */
public interface CustomAdapterProvider {
    ListAdapter initCustomAdapter(int dialogId);
}
