package com.android.contacts.list;

/**
 * The actions offered while the contacts are unavailable.
 */
public interface OnContactsUnavailableActionListener {
    void onCreateNewContactAction();

    void onAddAccountAction();

    void onImportContactsFromFileAction();

    void onFreeInternalStorageAction();
}
