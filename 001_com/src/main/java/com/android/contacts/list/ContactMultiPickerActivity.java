package com.android.contacts.list;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.android.contacts.R;
import com.android.contacts.activities.AsusGroupEditorActivity;
import com.android.contacts.simcardmanage.ExportImportProgressDialogFragment;
import com.android.contacts.simcardmanage.SimCardContact;

import common.contacts.core.sim.SimExportTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks several contacts by their phone numbers (or e-mail addresses, when asked for {@link Email#CONTENT_TYPE}),
 * optionally within one group. With the extra {@code group_uri} the picked contacts join that global group;
 * otherwise the result holds {@code displayname_array} and {@code uri_array} (their lookup URIs), leaving out the
 * contacts of {@code list_member}. Asked for a SIM export, the picked numbers are written to the card of
 * {@code simIndex} while it has room, under a progress dialog whose Cancel stops the export; the contacts the card
 * had no room for are then listed ({@link DisplayExportFailedActivity}).
 */
public class ContactMultiPickerActivity extends Activity implements ContactPickerListFilterWindow.IFilterWindowDismiss,
        ExportImportProgressDialogFragment.OnExportImportDialogListener {
    private AsusDeleteAllAdapter mAdapter;
    private Button mFilter;
    private int mPickerType;
    private final Map<Long, Integer> mGroupCounts = new HashMap<>();
    private SimExportTask mSimExportTask;
    private ProgressDialog mSimProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPickerType = Email.CONTENT_TYPE.equals(getIntent().getType()) ? 1 : 0;
        mAdapter = mPickerType == 1 ? new ContactsEmailPickerAdapter(this, 0) : new ContactsPhonePickerAdapter(this, 0);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mFilter = new Button(this);
        mFilter.setText(R.string.menu_showAllGroup);
        mFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactPickerListFilterWindow window = new ContactPickerListFilterWindow(mPickerType);
                window.setFilterWindoeDismissListener(ContactMultiPickerActivity.this);
                window.makePopupWindow(ContactMultiPickerActivity.this, mFilter, mGroupCounts);
            }
        });
        root.addView(mFilter);
        ListView list = new ListView(this);
        list.setId(android.R.id.list);
        list.setAdapter(mAdapter);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button done = new Button(this);
        done.setId(android.R.id.button1);
        done.setText(R.string.picker_done);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        root.addView(done);
        setContentView(root);
        load();
    }

    @Override
    protected void onDestroy() {
        mAdapter.changeCursor(null);
        super.onDestroy();
    }

    private void load() {
        final CursorLoader loader = new CursorLoader(this);
        mAdapter.configureLoader(loader, 0);
        new AsyncTask<Void, Void, Cursor>() {
            @Override
            protected Cursor doInBackground(Void... params) {
                return loader.loadInBackground();
            }

            @Override
            protected void onPostExecute(Cursor cursor) {
                mAdapter.changeCursor(cursor);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onFilterWindowDismiss(long groupID, String groupName, int groupCount, Map<Long, Integer> groupCountMap) {
        mFilter.setTag(groupID);
        mFilter.setText(groupName);
        ((DataRowListAdapter) mAdapter).setGroupFilter(groupID);
        load();
    }

    @Override
    public void setIsCancel(Boolean isCancel) {
        if (isCancel) {
            mSimExportTask.cancel(false);
        }
    }

    @Override
    public void setSimProgressDialog(ProgressDialog pd) {
        mSimProgressDialog = pd;
    }

    public AsusDeleteAllAdapter getAdapter() {
        return mAdapter;
    }

    void done() {
        List<Long> excluded = new ArrayList<>();
        long[] members = getIntent().getLongArrayExtra("list_member");
        for (int i = 0; members != null && i < members.length; i++) {
            excluded.add(members[i]);
        }
        ArrayList<Long> ids = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        ArrayList<Uri> lookups = new ArrayList<>();
        List<SimCardContact> simContacts = new ArrayList<>();
        int slot = getIntent().getIntExtra("simIndex", 1);
        for (Uri row : mAdapter.getSelectedUris()) {
            try (Cursor c = getContentResolver().query(Data.CONTENT_URI, new String[] {Data.CONTACT_ID,
                    Contacts.DISPLAY_NAME, Contacts.LOOKUP_KEY, Data.DATA1, Data.RAW_CONTACT_ID}, Data._ID + " = ?",
                    new String[] {String.valueOf(ContentUris.parseId(row))}, null)) {
                if (c != null && c.moveToFirst() && !ids.contains(c.getLong(0))
                        && !excluded.contains(c.getLong(0))) {
                    ids.add(c.getLong(0));
                    names.add(c.getString(1));
                    lookups.add(Contacts.getLookupUri(c.getLong(0), c.getString(2)));
                    simContacts.add(new SimCardContact(c.getString(1), c.getString(3), -1, slot, c.getLong(4)));
                }
            }
        }
        String groupUri = getIntent().getStringExtra("group_uri");
        Intent result = new Intent();
        if ("asus.intent.action.ASUS_MULTIPLE_PICKER_SIM_EXPORT".equals(getIntent().getAction())) {
            ExportImportProgressDialogFragment.newInstance(1, simContacts.size()).show(getFragmentManager(), "sim_export");
            getFragmentManager().executePendingTransactions();
            mSimExportTask = new SimExportTask(this, slot, true, false, (written, first, simFirst, sources) -> {
                mSimProgressDialog.dismiss();
                if (written != 0) {
                    Toast.makeText(getApplicationContext(), written == 1 ? R.string.copy_single_contact_success
                            : R.string.sim_space_is_full, Toast.LENGTH_LONG).show();
                }
                ArrayList<Integer> failed = new ArrayList<>();
                for (int i = 0; written == -1 && i < simContacts.size(); i++) {
                    if (!sources.contains(simContacts.get(i).rawContactId)) {
                        failed.add(ids.get(i).intValue());
                    }
                }
                if (!failed.isEmpty()) {
                    startActivity(new Intent(this, DisplayExportFailedActivity.class)
                            .putIntegerArrayListExtra("exportFailList", failed));
                }
                setResult(RESULT_OK, result);
                finish();
            }) {
                @Override
                protected void onProgressUpdate(Integer... written) {
                    mSimProgressDialog.setProgress(written[0]);
                }
            };
            mSimExportTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, simContacts);
            return;
        } else if (groupUri != null) {
            AsusGroupEditorActivity.addMembers(this, ContentUris.parseId(Uri.parse(groupUri)), ids);
        } else {
            result.putStringArrayListExtra("displayname_array", names);
            result.putParcelableArrayListExtra("uri_array", lookups);
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
