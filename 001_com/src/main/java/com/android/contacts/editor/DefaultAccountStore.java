package com.android.contacts.editor;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.contacts.model.account.AccountWithDataSet;

/** The account new contacts go to, kept in the app's preferences. */
public class DefaultAccountStore {
    private static final String PREFS = "default_account", NAME = "name", TYPE = "type", DATA_SET = "data_set";
    private final SharedPreferences mPrefs;

    private DefaultAccountStore(Context context) {
        mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static DefaultAccountStore get(Context context) {
        return new DefaultAccountStore(context.getApplicationContext());
    }

    /** Stores the account; null clears the choice. */
    public void setDefaultAccount(AccountWithDataSet account) {
        if (account == null) {
            mPrefs.edit().clear().apply();
        } else {
            mPrefs.edit().putString(NAME, account.name).putString(TYPE, account.type)
                    .putString(DATA_SET, account.dataSet).apply();
        }
    }

    /** The stored account, or null when none was chosen. */
    public AccountWithDataSet getDefaultAccount() {
        String name = mPrefs.getString(NAME, null), type = mPrefs.getString(TYPE, null);
        return name == null || type == null ? null : new AccountWithDataSet(name, type, mPrefs.getString(DATA_SET, null));
    }
}
