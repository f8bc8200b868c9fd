package com.android.contacts.util;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;
import android.provider.ContactsContract.RawContacts;
import android.util.Log;
import android.widget.Toast;

import com.android.contacts.model.account.AccountWithDataSet;
import com.android.contacts.simcardmanage.SimCardContact;
import com.teltario.contacts.R;

import common.contacts.core.sim.SimCardManager;

import java.util.ArrayList;

/** Runs an import the user picked in the import/export menu, into the chosen account. */
public class AccountSelectionUtil {
    private static final String TAG = "AccountSelectionUtil";

    /**
     * resId is the menu item: from a SIM card, each of its entries becomes a contact of the account; from storage,
     * the host's file picker is asked for a vCard file, with the account as extras.
     */
    public static void doImport(Context context, int resId, AccountWithDataSet account) {
        if (resId == R.string.import_from_sim || resId == R.string.import_from_sim1 || resId == R.string.import_from_sim2) {
            ArrayList<ContentProviderOperation> ops = new ArrayList<>();
            for (SimCardContact entry : SimCardManager.getInstance(context).getContacts(resId == R.string.import_from_sim2 ? 2 : 1)) {
                int first = ops.size();
                ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
                        .withValue(RawContacts.ACCOUNT_NAME, account == null ? null : account.name)
                        .withValue(RawContacts.ACCOUNT_TYPE, account == null ? null : account.type)
                        .withValue(RawContacts.DATA_SET, account == null ? null : account.dataSet).build());
                SimCardContact.addDataRows(ops, first, entry.name, entry.number);
            }
            try {
                context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
            } catch (Exception e) {
                Log.e(TAG, "SIM import failed", e);
                Toast.makeText(context, R.string.asus_copy_fail, Toast.LENGTH_SHORT).show();
            }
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
