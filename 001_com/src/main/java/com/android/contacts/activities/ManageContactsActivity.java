package com.android.contacts.activities;

import android.app.ListActivity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.RawContacts;
import android.widget.ArrayAdapter;

import com.teltario.contacts.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.ArrayList;
import java.util.Map;

/**
 * Manage contacts: where the contacts are kept, as the number of contacts in each account.
 */
public class ManageContactsActivity extends ListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.manage_contacts);
        Map<String, Integer> counts = new LinkedHashMap<>();
        try (Cursor c = getContentResolver().query(RawContacts.CONTENT_URI,
                new String[] {RawContacts.ACCOUNT_NAME}, null, null, RawContacts.ACCOUNT_NAME)) {
            while (c != null && c.moveToNext()) {
                String account = c.getString(0) != null ? c.getString(0) : getString(R.string.phone_storage);
                counts.put(account, counts.getOrDefault(account, 0) + 1);
            }
        }
        List<String> rows = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            rows.add(getResources().getQuantityString(R.plurals.account_contacts, entry.getValue(), entry.getKey(),
                    entry.getValue()));
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
