package com.android.contacts.model.account;

import android.accounts.Account;
import android.text.TextUtils;

/** An account and, for accounts that keep several sets of contacts, the data set within it (or null). */
public class AccountWithDataSet extends Account {
    public final String dataSet;

    public AccountWithDataSet(String name, String type, String dataSet) {
        super(name, type);
        this.dataSet = TextUtils.isEmpty(dataSet) ? null : dataSet;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AccountWithDataSet && super.equals(o) && TextUtils.equals(dataSet, ((AccountWithDataSet) o).dataSet);
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + (dataSet == null ? 0 : dataSet.hashCode());
    }

    @Override
    public String toString() {
        return "AccountWithDataSet {name=" + name + ", type=" + type + ", dataSet=" + dataSet + "}";
    }
}
