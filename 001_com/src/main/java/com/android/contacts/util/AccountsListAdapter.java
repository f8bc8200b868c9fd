package com.android.contacts.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.contacts.model.account.AccountWithDataSet;

import common.contacts.core.model.AccountHelper;

import java.util.ArrayList;
import java.util.List;

/** The accounts a list shows, by name and type, with the current account first when one is given. */
public class AccountsListAdapter extends BaseAdapter {
    /** Which accounts the list offers. */
    public enum AccountListFilter {
        /** Every account contacts can be written to, the SIM cards with room among them. */
        ACCOUNTS_CONTACT_WRITABLE,
        /** The writable accounts but the SIM cards, or but the first or second card. */
        ACCOUNTS_GROUP_WRITABLE_NOSIM, ACCOUNTS_GROUP_WRITABLE_NOSIM1, ACCOUNTS_GROUP_WRITABLE_NOSIM2
    }

    private final Context mContext;
    private final List<AccountWithDataSet> mAccounts = new ArrayList<>();

    public AccountsListAdapter(Context context, AccountListFilter filter) {
        this(context, filter, null);
    }

    public AccountsListAdapter(Context context, AccountListFilter filter, AccountWithDataSet currentAccount) {
        mContext = context;
        for (AccountWithDataSet account : AccountHelper.getInstance(context).getAccounts(true)) {
            int slot = AccountHelper.simSlot(account);
            boolean left = slot > 0 && (filter == AccountListFilter.ACCOUNTS_GROUP_WRITABLE_NOSIM
                    || filter == AccountListFilter.ACCOUNTS_GROUP_WRITABLE_NOSIM1 && slot == 1
                    || filter == AccountListFilter.ACCOUNTS_GROUP_WRITABLE_NOSIM2 && slot == 2);
            if (!left) {
                mAccounts.add(account.equals(currentAccount) ? 0 : mAccounts.size(), account);
            }
        }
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
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).name);
        ((TextView) view.findViewById(android.R.id.text2)).setText(getItem(position).type);
        return view;
    }
}
