package com.android.contacts.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.contacts.R;
import com.android.contacts.model.AccountTypeManager;
import com.android.contacts.model.account.AccountWithDataSet;

import java.util.List;

/**
 * The accounts to choose from, one row each (name and type).
 */
public class AccountsListAdapter extends BaseAdapter {
    public enum AccountListFilter {
        ALL_ACCOUNTS, ACCOUNTS_CONTACT_WRITABLE, ACCOUNTS_GROUP_WRITABLE
    }

    private final Context mContext;
    private final List<AccountWithDataSet> mAccounts;

    public AccountsListAdapter(Context context, AccountListFilter filter) {
        mContext = context;
        mAccounts = AccountTypeManager.getInstance(context).getAccounts(filter != AccountListFilter.ALL_ACCOUNTS);
    }

    @Override
    public int getCount() {
        return mAccounts.size();
    }

    @Override
    public AccountWithDataSet getItem(int position) {
        return mAccounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        AccountWithDataSet account = getItem(position);
        view.setPadding(32, 24, 32, 24);
        view.setText(account.name == null ? mContext.getString(R.string.account_phone)
                : account.name + " (" + account.type + ")");
        return view;
    }
}
