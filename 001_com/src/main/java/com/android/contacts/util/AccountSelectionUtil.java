package com.android.contacts.util;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.provider.ContactsContract.RawContacts;
import android.util.Log;
import android.widget.Toast;

import com.android.contacts.activities.ImportContactsDialogActivity;
import com.android.contacts.model.account.AccountWithDataSet;
import com.android.contacts.simcardmanage.ExportImportProgressDialogFragment;
import com.android.contacts.simcardmanage.SimCardContact;
import com.teltario.contacts.R;

import common.contacts.core.sim.SimCardManager;

import java.util.ArrayList;
import java.util.List;

/** Runs an import the user picked in the import/export menu, into the chosen account. */
public class AccountSelectionUtil {
    private static final String TAG = "AccountSelectionUtil";

    /**
     * resId is the menu item: from a SIM card, each of its entries becomes a contact of the account, under the host's
     * progress dialog, until done or cancelled, and then the host finishes; from storage,
     * the host's file picker is asked for a vCard file, with the account as extras.
     */
    public static void doImport(final Context context, int resId, final AccountWithDataSet account) {
        if (resId == R.string.import_from_sim || resId == R.string.import_from_sim1 || resId == R.string.import_from_sim2) {
            final ImportContactsDialogActivity host = (ImportContactsDialogActivity) context;
            final List<SimCardContact> entries = SimCardManager.getInstance(context).getContacts(resId == R.string.import_from_sim2 ? 2 : 1);
            ExportImportProgressDialogFragment.newInstance(2, entries.size()).show(host.getFragmentManager(), "sim_import");
            host.getFragmentManager().executePendingTransactions();
            new AsyncTask<Void, Integer, Boolean>() {
                @Override
                protected Boolean doInBackground(Void... none) {
                    try {
                        for (int i = 0; i < entries.size() && !host.isSimImportCancelled(); i++) {
                            ArrayList<ContentProviderOperation> ops = new ArrayList<>();
                            ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
                                    .withValue(RawContacts.ACCOUNT_NAME, account == null ? null : account.name)
                                    .withValue(RawContacts.ACCOUNT_TYPE, account == null ? null : account.type)
                                    .withValue(RawContacts.DATA_SET, account == null ? null : account.dataSet).build());
                            SimCardContact.addDataRows(ops, 0, entries.get(i).name, entries.get(i).number);
                            context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
                            publishProgress(i + 1);
                        }
                        return true;
                    } catch (Exception e) {
                        Log.e(TAG, "SIM import failed", e);
                        return false;
                    }
                }

                @Override
                protected void onProgressUpdate(Integer... imported) {
                    host.getSimImportDialog().setProgress(imported[0]);
                }

                @Override
                protected void onPostExecute(Boolean imported) {
                    if (!imported) {
                        Toast.makeText(context, R.string.asus_copy_fail, Toast.LENGTH_SHORT).show();
                    }
                    host.getSimImportDialog().dismiss();
                    host.finish();
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else if (resId == R.string.import_from_sdcard) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("text/x-vcard");
            if (account != null) {
                intent.putExtra("account_name", account.name).putExtra("account_type", account.type)
                        .putExtra("data_set", account.dataSet);
            }
            ImplicitIntentsUtil.startActivityOutsideApp(context, intent, true);
        }
    }
}
