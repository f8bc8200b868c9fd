/*
 * Callback contract for code that reacts when a birthday notification is opened.
 */
package com.android.contacts.birthdaymanage;

public interface BDListener {
    public void onSaveAndExitActivity(int raw_contact_id);
}
