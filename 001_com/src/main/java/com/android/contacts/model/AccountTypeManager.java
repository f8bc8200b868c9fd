package com.android.contacts.model;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorDescription;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncAdapterType;
import android.content.pm.PackageManager;
import android.provider.ContactsContract;

import com.android.contacts.model.account.AccountType;
import com.android.contacts.model.account.AccountWithDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's accounts that hold contacts, and their types, labelled as their authenticators label them.
 */
public class AccountTypeManager {
    private static AccountTypeManager sInstance;
    private final Context mContext;

    private AccountTypeManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized AccountTypeManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AccountTypeManager(context);
        }
        return sInstance;
    }

    public AccountType getAccountType(String accountType, String dataSet) {
        CharSequence label = null;
        for (AuthenticatorDescription auth : AccountManager.get(mContext).getAuthenticatorTypes()) {
            if (auth.type.equals(accountType) && auth.labelId != 0) {
                try {
                    label = mContext.getPackageManager().getResourcesForApplication(auth.packageName)
                            .getString(auth.labelId);
                } catch (PackageManager.NameNotFoundException e) {
                    // the authenticator's package is gone: no label
                }
            }
        }
        return new AccountType(accountType, dataSet, label);
    }

    /**
     * The accounts whose type syncs contacts; with {@code contactWritableOnly}, those whose sync adapter
     * also takes changes back.
     */
    public List<AccountWithDataSet> getAccounts(boolean contactWritableOnly) {
        List<AccountWithDataSet> accounts = new ArrayList<AccountWithDataSet>();
        SyncAdapterType[] adapters = ContentResolver.getSyncAdapterTypes();
        for (Account account : AccountManager.get(mContext).getAccounts()) {
            for (SyncAdapterType adapter : adapters) {
                if (ContactsContract.AUTHORITY.equals(adapter.authority) && account.type.equals(adapter.accountType)
                        && (!contactWritableOnly || adapter.supportsUploading())) {
                    accounts.add(new AccountWithDataSet(account.name, account.type, null));
                    break;
                }
            }
        }
        return accounts;
    }
}
