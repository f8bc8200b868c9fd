package com.android.contacts.model.account;

import android.content.Context;

import com.teltario.contacts.R;

/**
 * An account type (with its data set), and the label the user knows it by.
 */
public class AccountType {
    public final String accountType;
    public final String dataSet;
    private final CharSequence mLabel;

    public AccountType(String accountType, String dataSet, CharSequence label) {
        this.accountType = accountType;
        this.dataSet = dataSet;
        this.mLabel = label;
    }

    /** The authenticator's label, else the type's name; "Phone" for contacts kept on the device. */
    public CharSequence getDisplayLabel(Context context) {
        if (mLabel != null) {
            return mLabel;
        }
        return accountType != null ? accountType : context.getString(R.string.account_phone);
    }
}
