package com.android.contacts.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.util.Log;
import android.widget.Toast;

import com.android.contacts.activities.ImportContactsDialogActivity;
import com.android.contacts.model.account.AccountWithDataSet;
import com.android.contacts.simcardmanage.ExportImportProgressDialogFragment;
import com.android.contacts.simcardmanage.SimCardContact;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.VCardResultParser;
import com.teltario.contacts.R;

import common.contacts.core.sim.SimCardManager;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Runs an import the user picked in the import/export menu, into the chosen account. */
public class AccountSelectionUtil {
    private static final String TAG = "AccountSelectionUtil";
    public static final int REQUEST_IMPORT_VCARD = 1;
    private static AccountWithDataSet sVCardAccount;

    /**
     * resId is the menu item: from a SIM card, each of its entries becomes a contact of the account, under the host's
     * progress dialog, until done or cancelled, and then the host finishes; from storage, the host's file picker is
     * asked for a vCard file (its answer goes to the activity's onActivityResult, and on to importVCard), and the
     * account is kept for it.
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
                            SimCardContact.addDataRows(ops, addRawContact(ops, account), entries.get(i).name, entries.get(i).number);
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
            sVCardAccount = account;
            try {
                ((Activity) context).startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("text/x-vcard"),
                        REQUEST_IMPORT_VCARD);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, R.string.missing_app, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** The host's file picker answered: each card of the vCard file becomes a contact of the account picked. */
    public static void importVCard(Context context, Uri file) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        try (InputStream in = context.getContentResolver().openInputStream(file)) {
            for (String card : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("(?i)(?<=END:VCARD)")) {
                AddressBookParsedResult entry = new VCardResultParser().parse(new Result(card.trim(), null, null, BarcodeFormat.QR_CODE));
                if (entry != null) {
                    int first = addRawContact(ops, sVCardAccount);
                    addRows(ops, first, StructuredName.CONTENT_ITEM_TYPE, entry.getNames() == null ? null : new String[] {entry.getNames()[0]});
                    addRows(ops, first, Phone.CONTENT_ITEM_TYPE, entry.getPhoneNumbers());
                    addRows(ops, first, Email.CONTENT_ITEM_TYPE, entry.getEmails());
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "vCard not read", e);
            Toast.makeText(context, R.string.asus_copy_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        apply(context, ops);
    }

    /** Adds the insert of a raw contact of the account, and returns its index for the data rows' back reference. */
    private static int addRawContact(List<ContentProviderOperation> ops, AccountWithDataSet account) {
        ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
                .withValue(RawContacts.ACCOUNT_NAME, account == null ? null : account.name)
                .withValue(RawContacts.ACCOUNT_TYPE, account == null ? null : account.type)
                .withValue(RawContacts.DATA_SET, account == null ? null : account.dataSet).build());
        return ops.size() - 1;
    }

    private static void addRows(List<ContentProviderOperation> ops, int rawContactOp, String mimeType, String[] values) {
        for (int i = 0; values != null && i < values.length; i++) {
            ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI).withValueBackReference(Data.RAW_CONTACT_ID, rawContactOp)
                    .withValue(Data.MIMETYPE, mimeType).withValue(Data.DATA1, values[i]).build());
        }
    }

    private static void apply(Context context, ArrayList<ContentProviderOperation> ops) {
        try {
            context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
        } catch (Exception e) {
            Log.e(TAG, "import failed", e);
            Toast.makeText(context, R.string.asus_copy_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
