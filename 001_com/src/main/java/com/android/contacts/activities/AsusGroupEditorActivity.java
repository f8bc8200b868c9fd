package com.android.contacts.activities;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.contacts.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Edits a global group ({@link Intent#ACTION_EDIT} on its URI): its name and which contacts are members.
 * With the extra {@code direct_close} it closes once saved. The VIP group's title can't be changed.
 */
public class AsusGroupEditorActivity extends Activity {
    private static final String MEMBERSHIP = Data.MIMETYPE + " = '" + GroupMembership.CONTENT_ITEM_TYPE
            + "' AND data2 = ?";
    private long mGroupId;
    private EditText mTitle;
    private ListView mList;
    private final List<Long> mContactIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri groupUri = getIntent().getData();
        mGroupId = ContentUris.parseId(groupUri);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mTitle = new EditText(this);
        mTitle.setHint(R.string.group_name);
        root.addView(mTitle);
        Button save = new Button(this);
        save.setText(R.string.group_save);
        root.addView(save);
        mList = new ListView(this);
        mList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        root.addView(mList);
        setContentView(root);

        try (Cursor c = getContentResolver().query(groupUri, new String[] {"title"}, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                mTitle.setText(c.getString(0));
            }
        }
        // the VIP group keeps its title: the VIP tab finds its group by it
        mTitle.setEnabled(!"VIP".equals(mTitle.getText().toString()));
        List<String> names = new ArrayList<>();
        try (Cursor c = getContentResolver().query(Contacts.CONTENT_URI,
                new String[] {Contacts._ID, Contacts.DISPLAY_NAME}, null, null, Contacts.SORT_KEY_PRIMARY)) {
            while (c != null && c.moveToNext()) {
                mContactIds.add(c.getLong(0));
                names.add(c.getString(1));
            }
        }
        mList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        Set<Long> members = members(this, mGroupId);
        for (int i = 0; i < mContactIds.size(); i++) {
            mList.setItemChecked(i, members.contains(mContactIds.get(i)));
        }
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    void save() {
        if (mTitle.isEnabled()) {
            ContentValues values = new ContentValues();
            values.put("title", mTitle.getText().toString());
            getContentResolver().update(getIntent().getData(), values, null, null);
        }
        List<Long> added = new ArrayList<>();
        for (int i = 0; i < mContactIds.size(); i++) {
            if (mList.isItemChecked(i)) {
                added.add(mContactIds.get(i));
            } else {
                getContentResolver().delete(Data.CONTENT_URI, MEMBERSHIP + " AND " + Data.RAW_CONTACT_ID
                        + " IN (SELECT _id FROM raw_contacts WHERE contact_id = ?)",
                        new String[] {String.valueOf(mGroupId), String.valueOf(mContactIds.get(i))});
            }
        }
        addMembers(this, mGroupId, added);
        setResult(RESULT_OK);
        if (getIntent().getBooleanExtra("direct_close", false)) {
            finish();
        }
    }

    /** The contacts in the group. */
    public static Set<Long> members(Context context, long groupId) {
        Set<Long> ids = new HashSet<>();
        try (Cursor c = context.getContentResolver().query(Data.CONTENT_URI, new String[] {Data.CONTACT_ID},
                MEMBERSHIP, new String[] {String.valueOf(groupId)}, null)) {
            while (c != null && c.moveToNext()) {
                ids.add(c.getLong(0));
            }
        }
        return ids;
    }

    /** Puts the contacts that aren't members yet into the group: a membership row for their first raw contact. */
    public static void addMembers(Context context, long groupId, List<Long> contactIds) {
        Set<Long> members = members(context, groupId);
        for (long contactId : contactIds) {
            if (members.contains(contactId)) {
                continue;
            }
            try (Cursor c = context.getContentResolver().query(RawContacts.CONTENT_URI,
                    new String[] {RawContacts._ID}, RawContacts.CONTACT_ID + " = ?",
                    new String[] {String.valueOf(contactId)}, RawContacts._ID)) {
                if (c != null && c.moveToFirst()) {
                    ContentValues row = new ContentValues();
                    row.put(Data.RAW_CONTACT_ID, c.getLong(0));
                    row.put(Data.MIMETYPE, GroupMembership.CONTENT_ITEM_TYPE);
                    row.put(Data.DATA2, groupId);
                    context.getContentResolver().insert(Data.CONTENT_URI, row);
                }
            }
        }
    }
}
