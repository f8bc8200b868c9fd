package com.android.contacts.model.account;

import android.accounts.Account;

/** An account (name and type) with the data set its contacts belong to, null for the account's own. */
public class AccountWithDataSet extends Account {
    public final String dataSet;

    public AccountWithDataSet(String name, String type, String dataSet) {
        super(name, type);
        this.dataSet = dataSet;
    }
}
