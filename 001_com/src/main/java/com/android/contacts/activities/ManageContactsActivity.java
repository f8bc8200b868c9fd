package com.android.contacts.activities;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.contacts.util.ImplicitIntentsUtil;
import com.teltario.contacts.R;
import com.teltario.mergecontacts.AsusMergeDuplicateActivity;

/**
 * Manage contacts: import/export, the default account for new contacts and merging duplicates, each
 * row opening its screen.
 */
public class ManageContactsActivity extends ListActivity {
    private Intent[] mScreens;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.manage_contacts);
        mScreens = new Intent[] {
                new Intent(ImportContactsDialogActivity.DIALOG_ACTION).putExtra(
                        ImportContactsDialogActivity.EXTRA_DIALOG_ACTION, ImportContactsDialogActivity.ACTION_IMPORT),
                new Intent(this, SelectDefaultAccountActivity.class),
                new Intent(this, AsusMergeDuplicateActivity.class)};
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new String[] {
                getString(R.string.contact_browse_menu_import_export), getString(R.string.tab_contacts_title),
                getString(R.string.contact_browse_menu_merge)}));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        ImplicitIntentsUtil.startActivityInApp(this, mScreens[position]);
    }
}
