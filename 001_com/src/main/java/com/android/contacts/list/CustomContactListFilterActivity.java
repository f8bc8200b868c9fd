package com.android.contacts.list;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ListActivity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.teltario.contacts.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Contacts to display: all of them, or those of one account. The choice is kept in the "contacts_filter"
 * preference (empty for all, else the account's type and name).
 */
public class CustomContactListFilterActivity extends ListActivity {
    public static final String PREF_FILTER = "contacts_filter";
    private final List<String> mFilters = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.contacts_to_display);
        List<String> labels = new ArrayList<>();
        labels.add(getString(R.string.all_contacts));
        mFilters.add("");
        for (Account account : AccountManager.get(this).getAccounts()) {
            labels.add(account.name);
            mFilters.add(account.type + "/" + account.name);
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, labels));
        getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        String current = PreferenceManager.getDefaultSharedPreferences(this).getString(PREF_FILTER, "");
        getListView().setItemChecked(Math.max(0, mFilters.indexOf(current)), true);
    }

    @Override
    protected void onListItemClick(ListView l, android.view.View v, int position, long id) {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString(PREF_FILTER, mFilters.get(position)).apply();
        finish();
    }
}
