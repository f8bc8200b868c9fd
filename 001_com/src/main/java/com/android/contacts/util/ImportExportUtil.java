/*
 * Builds the import/export menu as a list of string resource ids and acts on the user's choice.
 * getImportExportDialogItemList chooses the entries from SIM slot state and configuration
 * booleans. importExportContacts turns a chosen position into an export dialog or an import.
 * handleImportRequest picks the destination account for an import and asks the user when more than
 * one fits. Dialog answers go to the caller's EventListener under the dialog ids and keys that the
 * caller supplies.
 */
package com.android.contacts.util;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import dialog.DialogHelper.EventListener;
import dialog.DialogLauncher;

import common.contacts.core.AccountConstants.SimAccount;
import common.contacts.core.model.AccountHelper;
import common.contacts.core.sim.SimCardManager;
import common.contacts.core.sim.SimManager;

import com.android.contacts.model.account.AccountWithDataSet;
import com.teltario.contacts.R;

import java.util.ArrayList;
import java.util.List;

public class ImportExportUtil {
    public static final String TAG = "ImportExportUtil";

    /**
     * Appends to the caller's list and returns that same list, so existing entries stay in front.
     * SIM entries come first, and the storage-card entries are appended last whenever their config
     * flags allow.
     */
    public static ArrayList getImportExportDialogItemList(Context context, Resources resources, ArrayList arrayList) {
        SimCardManager instance = SimCardManager.getInstance(context);
        Integer valueOf;
        // Under this model flag only import entries are offered, and only when at least one
        // account exists. Slot presence is judged by isAvailable instead of read and write access.
        if (PhoneCapabilityTester.IS_ASUS_MAX_PRO) {
            if (AccountHelper.getInstance(context).getAccounts(true).size() > 0) {
                if (SimManager.isMultiSim(context)) {
                    boolean isAvailable = instance.isAvailable(1);
                    boolean isAvailable2 = instance.isAvailable(2);
                    if (isAvailable && resources.getBoolean(R.bool.config_allow_sim_import)) {
                        arrayList.add(Integer.valueOf(R.string.import_from_sim1));
                    }
                    if (isAvailable2 && resources.getBoolean(R.bool.config_allow_sim_import)) {
                        valueOf = Integer.valueOf(R.string.import_from_sim2);
                        arrayList.add(valueOf);
                    }
                } else if (instance.isAvailable(1) && resources.getBoolean(R.bool.config_allow_sim_import)) {
                    valueOf = Integer.valueOf(R.string.import_from_sim);
                    arrayList.add(valueOf);
                }
            }
        } else if (SimManager.isMultiSim(context)) {
            boolean canRead = instance.canRead(1);
            boolean canRead2 = instance.canRead(2);
            boolean canWrite = instance.canWrite(1);
            boolean canWrite2 = instance.canWrite(2);
            if (canRead && resources.getBoolean(R.bool.config_allow_sim_import)) {
                arrayList.add(Integer.valueOf(R.string.import_from_sim1));
                if (canWrite) {
                    arrayList.add(Integer.valueOf(R.string.export_to_sim1));
                }
            }
            if (canRead2 && resources.getBoolean(R.bool.config_allow_sim_import)) {
                arrayList.add(Integer.valueOf(R.string.import_from_sim2));
                if (canWrite2) {
                    valueOf = Integer.valueOf(R.string.export_to_sim2);
                    arrayList.add(valueOf);
                }
            }
        } else {
            boolean canRead3 = instance.canRead(1);
            boolean canWrite3 = instance.canWrite(1);
            if (canRead3 && resources.getBoolean(R.bool.config_allow_sim_import)) {
                arrayList.add(Integer.valueOf(R.string.import_from_sim));
                if (canWrite3) {
                    valueOf = Integer.valueOf(R.string.export_to_sim);
                    arrayList.add(valueOf);
                }
            }
        }
        if (resources.getBoolean(R.bool.config_allow_import_from_sdcard)) {
            arrayList.add(Integer.valueOf(R.string.import_from_sdcard));
        }
        if (resources.getBoolean(R.bool.config_allow_export_to_sdcard)) {
            arrayList.add(Integer.valueOf(R.string.export_to_sdcard));
        }
        return arrayList;
    }

    /**
     * itemId is the chosen item's resource id. The context must be an Activity, because it is cast to
     * get the fragment manager. Accounts are cast to AccountWithDataSet when exactly one remains.
     */
    public static void handleImportRequest(int itemId, Context context, EventListener listener, int accountDialogId, int itemKey) {
        List accounts = AccountHelper.getInstance(context).getAccounts(true);
        int size = accounts.size();
        int simIndex = -1;
        // For a SIM import the SIM account itself is not a valid target, so the first matching
        // account is taken off the count and its index remembered. Storage-card imports count
        // every account.
        if (itemId == R.string.import_from_sim || itemId == R.string.import_from_sim1 || itemId == R.string.import_from_sim2) {
            int size2 = accounts.size();
            boolean IsAsusDevice = PhoneCapabilityTester.IsAsusDevice();
            String simAccountKey = SimAccount.SIM_ACCOUNT_TYPE;
            // On this kind of device the SIM account is matched by name; otherwise it is matched
            // by type, with a different type string under the model flag.
            if (IsAsusDevice) {
                simAccountKey = SimAccount.SIM_ACCOUNT_NAME;
                Log.d(TAG, "nSize:" + size2);
                for (int i4 = 0; i4 < size2; i4++) {
                    Account account = (Account) accounts.get(i4);
                    Log.d(TAG, "acunt.type:" + account.type);
                    if (simAccountKey.equals(account.name)) {
                        size--;
                        simIndex = i4;
                        Log.d(TAG, "accountNum:" + size);
                        break;
                    }
                }
            } else {
                if (PhoneCapabilityTester.IS_ASUS_MAX_PRO) {
                    simAccountKey = "com.android.sim";
                }
                Log.d(TAG, "nSize:" + size2);
                for (int i5 = 0; i5 < size2; i5++) {
                    Account account2 = (Account) accounts.get(i5);
                    Log.d(TAG, "acunt.type:" + account2.type);
                    if (simAccountKey.equals(account2.type)) {
                        size--;
                        simIndex = i5;
                        Log.d(TAG, "accountNum:" + size);
                        break;
                    }
                }
            }
        }
        // With two or more accounts the user picks one in dialog accountDialogId, and the item id
        // travels along under key itemKey. With one account it is used directly; with none, a null
        // account is passed.
        if (size > 1) {
            DialogLauncher.showDialog(context.getString(R.string.dialog_new_contact_account), null, null, null, null, true, accountDialogId, new int[]{itemKey}, new Object[]{Integer.valueOf(itemId)}, listener, new DialogLauncher.PlatformDialogFragment(), ((Activity) context).getFragmentManager(), true);
            return;
        }
        AccountWithDataSet obj = null;
        if (size == 1) {
            // The one remaining account sits at index 0 unless the SIM account was there, in which
            // case it is at index 1. For example, accounts [SIM, Local] for a SIM import give size
            // 1 and simIndex 0, so Local at index 1 is used.
            obj = (AccountWithDataSet) accounts.get(simIndex == 0 ? 1 : 0);
        }
        AccountSelectionUtil.doImport(context, itemId, obj);
    }

    /**
     * position indexes items to get the selected item's resource id. exportSourceDialogId is the
     * export source dialog, pickerDialogId and pickerKey the export contact picker, and
     * accountDialogId and itemKey are passed on to handleImportRequest.
     */
    public static void importExportContacts(Integer[] items, int position, Context context, EventListener listener, int exportSourceDialogId, int pickerDialogId, int pickerKey, int accountDialogId, int itemKey) {
        int itemId = items[position];
        // manage_sim_contacts skips the switch and goes straight to handleImportRequest, just like
        // the import entries.
        if (itemId != R.string.manage_sim_contacts) {
            switch (itemId) {
                case R.string.export_to_sdcard:
                    DialogLauncher.showDialog(context.getString(R.string.asus_choose_contact_source), null, null, null, null, true, exportSourceDialogId, null, null, listener, new DialogLauncher.PlatformDialogFragment(), ((Activity) context).getFragmentManager(), true);
                    return;
                case R.string.export_to_sim:
                case R.string.export_to_sim1:
                case R.string.export_to_sim2:
                    // On multi-SIM devices the chosen item id travels with the picker dialog so
                    // that the listener can tell the target slot; single-SIM devices pass 0
                    // instead.
                    if (SimManager.isMultiSim(context)) {
                        DialogLauncher.showDialog(context.getString(R.string.asus_select_contacts_from), null, null, null, null, true, pickerDialogId, new int[]{pickerKey}, new Object[]{items[position]}, listener, new DialogLauncher.PlatformDialogFragment(), ((Activity) context).getFragmentManager(), true);
                    } else {
                        DialogLauncher.showDialog(context.getString(R.string.asus_select_contacts_from), null, null, null, null, true, pickerDialogId, new int[]{pickerKey}, new Object[]{Integer.valueOf(0)}, listener, new DialogLauncher.PlatformDialogFragment(), ((Activity) context).getFragmentManager(), true);
                        return;
                    }
                    return;
                default:
                    // Import entries break out of the switch to reach handleImportRequest; any
                    // other id returns without action.
                    switch (itemId) {
                        case R.string.import_from_sdcard:
                        case R.string.import_from_sim:
                        case R.string.import_from_sim1:
                        case R.string.import_from_sim2:
                            break;
                        default:
                            return;
                    }
            }
        }
        handleImportRequest(itemId, context, listener, accountDialogId, itemKey);
    }
}
