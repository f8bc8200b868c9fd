package com.android.contacts.model.account;

import android.text.TextUtils;

/**
 * An account that holds contacts: name, type and data set (each may be null for the device's own contacts).
 */
public class AccountWithDataSet {
    public final String name;
    public final String type;
    public final String dataSet;

    public AccountWithDataSet(String name, String type, String dataSet) {
        this.name = name;
        this.type = type;
        this.dataSet = dataSet;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AccountWithDataSet && TextUtils.equals(name, ((AccountWithDataSet) o).name)
                && TextUtils.equals(type, ((AccountWithDataSet) o).type)
                && TextUtils.equals(dataSet, ((AccountWithDataSet) o).dataSet);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(name, type, dataSet);
    }

    @Override
    public String toString() {
        return name == null ? "" : name;
    }
}
