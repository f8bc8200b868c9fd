package com.android.contacts.model.account;

import android.accounts.AccountManager;
import android.accounts.AuthenticatorDescription;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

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

    /** The authenticator's icon, else the phone's account icon. */
    public Drawable getIcon(Context context) {
        for (AuthenticatorDescription auth : AccountManager.get(context).getAuthenticatorTypes()) {
            if (auth.type.equals(accountType) && auth.iconId != 0) {
                Drawable icon = context.getPackageManager().getDrawable(auth.packageName, auth.iconId, null);
                if (icon != null) {
                    return icon;
                }
            }
        }
        return context.getDrawable(R.drawable.ic_account_phone);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AccountType && TextUtils.equals(accountType, ((AccountType) o).accountType)
                && TextUtils.equals(dataSet, ((AccountType) o).dataSet);
    }

    @Override
    public int hashCode() {
        return 31 * (accountType == null ? 0 : accountType.hashCode()) + (dataSet == null ? 0 : dataSet.hashCode());
    }

    /** The authenticator's label, else the type's name; "Phone" for contacts kept on the device. */
    public CharSequence getDisplayLabel(Context context) {
        if (mLabel != null) {
            return mLabel;
        }
        return accountType != null ? accountType : context.getString(R.string.account_phone);
    }
}
