package com.android.contacts.model;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.android.contacts.model.account.AccountWithDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts contacts can be kept in: the device's own, then the accounts of the account manager.
 */
public class AccountTypeManager {
    private final Context mContext;

    private AccountTypeManager(Context context) {
        mContext = context;
    }

    public static AccountTypeManager getInstance(Context context) {
        return new AccountTypeManager(context.getApplicationContext());
    }

    public List<AccountWithDataSet> getAccounts(boolean contactWritableOnly) {
        List<AccountWithDataSet> accounts = new ArrayList<>();
        accounts.add(new AccountWithDataSet(null, null, null));
        for (Account account : AccountManager.get(mContext).getAccounts()) {
            accounts.add(new AccountWithDataSet(account.name, account.type, null));
        }
        return accounts;
    }
}
