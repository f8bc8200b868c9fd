/*
 * Gives each account type a sort rank so that an ascending sort puts other types first, then
 * Exchange, then local phone, and a Google account without a data set last.
 */
package com.android.contacts.widget;

import com.android.contacts.model.account.AccountType;

public class AsusContactAccount implements Comparable {
    public final AccountType mAccount;
    final int mOrder;

    public AsusContactAccount(AccountType account) {
        mAccount = account;
        if ("com.google".equals(mAccount.accountType) && mAccount.dataSet == null) {
            mOrder = 4;
        } else if ("asus.local.phone".equals(mAccount.accountType)) {
            mOrder = 3;
        } else if ("com.android.exchange".equals(mAccount.accountType)) {
            mOrder = 2;
        } else {
            mOrder = 1;
        }
    }

    @Override
    public int compareTo(Object another) {
        AsusContactAccount other = (AsusContactAccount) another;
        // Ranks lie between 1 and 4, so the subtraction cannot overflow; Google (4) against
        // Exchange (2) gives 2, which places Google after Exchange.
        return mOrder - other.mOrder;
    }

}
