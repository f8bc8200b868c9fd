package com.android.contacts.backupandrestore;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.android.contacts.util.ImplicitIntentsUtil;
import com.teltario.contacts.R;

import java.io.File;
import java.util.List;

/**
 * Lists the call-log backups. With com.android.contacts.calllog.RESTORE the chosen one is put back
 * into the call log; with com.android.contacts.calllog.SENDOUT it is shared.
 */
public class CallLogRestoreActivity extends ListActivity {
    public static final String ACTION_RESTORE = "com.android.contacts.calllog.RESTORE";
    private List<File> mBackups;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBackups = CallLogBackup.listBackups();
        String[] names = new String[mBackups.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = mBackups.get(i).getName();
        }
        setTitle(ACTION_RESTORE.equals(getIntent().getAction()) ? R.string.restore_calllog : R.string.send_calllog_backup);
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        final File backup = mBackups.get(position);
        if (!ACTION_RESTORE.equals(getIntent().getAction())) {
            Uri uri = FileProvider.getUriForFile(this, "com.teltario.contacts.files", backup);
            Intent send = new Intent(Intent.ACTION_SEND).setType("application/calllog-backup")
                    .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            ImplicitIntentsUtil.startActivityOutsideApp(this,
                    Intent.createChooser(send, getString(R.string.send_calllog_backup)));
            finish();
            return;
        }
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                return CallLogBackup.restoreFromFile(getApplicationContext(), backup);
            }

            @Override
            protected void onPostExecute(Integer restored) {
                Toast.makeText(getApplicationContext(), restored < 0 ? getString(R.string.restore_calllog_fail)
                        : getResources().getQuantityString(R.plurals.calls_restored, restored, restored),
                        Toast.LENGTH_SHORT).show();
                finish();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
