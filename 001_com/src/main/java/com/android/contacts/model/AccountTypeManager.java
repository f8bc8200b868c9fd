package com.android.contacts.model;

import android.accounts.AccountManager;
import android.accounts.AuthenticatorDescription;
import android.content.Context;
import android.content.pm.PackageManager;

import com.android.contacts.model.account.AccountType;

/**
 * The account types of the device, labelled as their authenticators label them.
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
}
