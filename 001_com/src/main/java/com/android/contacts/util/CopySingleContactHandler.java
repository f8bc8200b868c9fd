/*
 * Copies one contact to a SIM card or to another account, and can delete the original afterwards.
 * performCopyContact picks the card slot and starts a background task. Task callbacks then report
 * a space calculation to getCalculateResult and an export outcome to performSimExport. Status and
 * keep-original dialogs report their button presses to onNewEvent. There, the keep answer sets
 * mIsKeepEnable and starts SimExportTask on the list that getCalculateResult stored. All UI work
 * goes through a weak activity reference, which refreshActivity can swap for a newer activity.
 */
package com.android.contacts.util;

import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.ComponentName;
import android.content.ContentProviderResult;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.os.AsyncTask;
import android.os.RemoteException;
import android.provider.ContactsContract.RawContacts;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.JobIntentService;

import dialog.DialogHelper;
import dialog.DialogLauncher;

import common.contacts.core.AccountConstants.SimAccount;
import common.contacts.core.model.ContactInfo;
import common.contacts.core.sim.SimCardManager;
import common.contacts.core.sim.SimExportTask;
import common.contacts.core.sim.SimImportTask;
import com.android.contacts.activities.ImportContactsDialogActivity;
import com.android.contacts.model.account.AccountWithDataSet;
import com.android.contacts.simcardmanage.SimCardContact;
import com.teltario.contacts.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class CopySingleContactHandler implements DialogHelper.EventListener, SimExportTask.Callback, SimImportTask.Callback {
    public static final int COLUMN_SPACE_NOT_ENOUGH_DIALOG = 9;
    public static final int SIM_CONTACT_NO_PHONE_NUMBER_DIALOG = 11;
    public static final int SIM_NOT_SUPPORT_SOME_DATA_DIALOG = 12;
    public static final int SPACE_FULL_DIALOG = 6;
    public static final int SPACE_NOT_ENOUGH_DIALOG = 5;
    public static final String TAG = "CopySingleContactHandler";
    /**
     * One shared handler for the process, created by getInstance. It holds its activity only
     * weakly, so callers retarget it with refreshActivity when a new activity takes over.
     */
    public static CopySingleContactHandler instance;
    /**
     * Stored from every calculation result. After a successful export it decides whether the
     * restriction dialog appears and whether the activity stays open.
     */
    public boolean hasSimNotSupportData;
    public boolean isSimContact;
    /**
     * Weak so that the handler does not keep a closed activity alive. The dialog paths re-read
     * get() and check it for null before showing anything.
     */
    public WeakReference mActivityWeakRef;
    public boolean mIsCopyFromSimContact;
    /**
     * Whether the source contact survives the copy. performCopyContact sets it, the keep dialog's
     * answer overwrites it, and performSimExport reads it to skip the deletes.
     */
    public boolean mIsKeepEnable;
    /**
     * Target card slot; stays -1 until performCopyContact sets it.
     */
    public int simIndex = -1;
    /**
     * Status code of the last status dialog chosen, one of the *_DIALOG constants; 0 before any.
     */
    public int simStatus = 0;
    /**
     * Contacts handed over by the calculation callback. Only statuses 0, 2 and 3, which can still
     * go on to an export, store them here for excuteSimExportTask.
     */
    public List toExportSimContacts;

    public CopySingleContactHandler(Activity activity) {
        this.mActivityWeakRef = new WeakReference(activity);
    }

    /**
     * Logs success when either delete worked; only two false values count as a failure.
     */
    public static void checkDeleteIsSuccessAndLog(boolean simDeleted, boolean rawDeleted) {
        Log.d(TAG, !simDeleted && !rawDeleted ? "DELETE_FAIL" : "DELETE_SUCCESS");
    }

    /**
     * Builds one provider delete per raw contact id. For example, id 42 gives the selection "_id =
     * 42".
     */
    public static boolean deleteRawContacts(Context context, ArrayList rawContactIds) {
        ArrayList operations = new ArrayList();
        Iterator it = rawContactIds.iterator();
        while (it.hasNext()) {
            long longValue = ((Long) it.next()).longValue();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("_id = ");
            stringBuilder.append(longValue);
            operations.add(ContentProviderOperation.newDelete(RawContacts.CONTENT_URI).withSelection(stringBuilder.toString(), null).build());
        }
        boolean deleted = false;
        try {
            // All the deletes run in one batch on the contacts authority. An exception anywhere
            // makes the whole call return false.
            ContentProviderResult[] applyBatch = context.getContentResolver().applyBatch("com.android.contacts", operations);
            if (applyBatch != null) {
                Log.d(TAG, "delete result length:" + applyBatch.length);
                // Success means only that the result array is non-empty; the row counts inside the
                // results are not checked. An empty id list gives an empty batch and so false.
                if (applyBatch.length > 0) {
                    deleted = true;
                }
                return deleted;
            }
            Log.d(TAG, "delete results is null");
            return false;
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        } catch (OperationApplicationException e2) {
            e2.printStackTrace();
            return false;
        }
    }

    /**
     * Rejects negative ids before any lookup. It returns true only when the card contact has a
     * positive card id and the card delete reports at least one removed entry.
     */
    public static boolean deleteSIMContactsUtil(Context context, long simContactId) {
        boolean deleted = false;
        if (simContactId < 0) {
            Log.e(TAG, "Invalid arguments for deleteContact request");
            return false;
        }
        SimCardManager instance = SimCardManager.getInstance(context);
        SimCardContact contact = instance.getContact(simContactId);
        Log.d(TAG, "contact.getSimId():" + contact.getSimId());
        if (contact.getSimId() > 0) {
            if (instance.deleteContact(contact.getSlotIndex(), contact.getSimId()) > 0) {
                deleted = true;
            }
            if (!deleted) {
                Log.d(TAG, "delete SIM fail !!!!");
            }
        }
        return deleted;
    }

    /**
     * The provider row is deleted only after the card delete succeeded. True needs both deletes to succeed.
     */
    public static boolean deleteSimContact(Context context, long simContactId, long rawContactId) {
        boolean deleteSIMContactsUtil = deleteSIMContactsUtil(context, simContactId);
        int deletedRows = 0;
        if (deleteSIMContactsUtil) {
            // Runs only after the card entry is gone, and removes the provider row by its _id.
            deletedRows = context.getContentResolver().delete(RawContacts.CONTENT_URI, "_id = " + rawContactId, null);
        }
        if (deleteSIMContactsUtil && deletedRows > 0) {
            return true;
        }
        return false;
    }

    /**
     * Starts the export on the shared thread pool with the current slot, keep and source flags. If
     * nothing was stored, it only logs.
     */
    private void excuteSimExportTask() {
        List list = this.toExportSimContacts;
        if (list == null || list.isEmpty()) {
            Log.d(TAG, "toCopySimContacts is empty");
        } else {
            new SimExportTask((Context) this.mActivityWeakRef.get(), this.simIndex, this.mIsKeepEnable, this.mIsCopyFromSimContact, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new List[]{this.toExportSimContacts});
        }
    }

    /**
     * Creates the handler lazily. A later call with another activity returns the existing handler,
     * still bound to the first activity, so callers chain refreshActivity to retarget it.
     */
    public static CopySingleContactHandler getInstance(Activity activity) {
        if (instance == null) {
            instance = new CopySingleContactHandler(activity);
        }
        return instance;
    }

    /**
     * Asks whether to keep the original contact. The answer returns to onNewEvent as dialog 62,
     * which sets mIsKeepEnable and starts the export.
     */
    private void showKeepDialog() {
        if (this.mActivityWeakRef.get() != null) {
            DialogLauncher.showDialog(null, ((Activity) this.mActivityWeakRef.get()).getString(R.string.asuscontacts_verizon_copy_and_keep_original_contact_dialog), ((Activity) this.mActivityWeakRef.get()).getString(android.R.string.yes), ((Activity) this.mActivityWeakRef.get()).getString(android.R.string.no), null, true, 62, null, null, this, new DialogLauncher.PlatformDialogFragment(), ((Activity) this.mActivityWeakRef.get()).getFragmentManager(), true);
        }
    }

    /**
     * Maps a status to a dialog: SPACE_FULL shows 173, SIM_CONTACT_NO_PHONE_NUMBER shows 175, and
     * SIM_NOT_SUPPORT_SOME_DATA shows 176 only while the activity is not finishing.
     * SPACE_NOT_ENOUGH and COLUMN_SPACE_NOT_ENOUGH both fall to the last block; any other code
     * shows nothing.
     */
    private void simStatusShowDialog(int status) {
        if (status != SPACE_NOT_ENOUGH_DIALOG) {
            if (status == SPACE_FULL_DIALOG) {
                if (this.mActivityWeakRef.get() != null) {
                    DialogLauncher.showDialog(((Activity) this.mActivityWeakRef.get()).getString(R.string.dialog_copy_to_sim_title), ((Activity) this.mActivityWeakRef.get()).getString(R.string.sim_space_is_full), ((Activity) this.mActivityWeakRef.get()).getString(android.R.string.ok), null, null, false, 173, null, null, this, new DialogLauncher.PlatformDialogFragment(), ((Activity) this.mActivityWeakRef.get()).getFragmentManager(), true);
                }
                return;
            } else if (status != COLUMN_SPACE_NOT_ENOUGH_DIALOG) {
                if (status == SIM_CONTACT_NO_PHONE_NUMBER_DIALOG) {
                    if (this.mActivityWeakRef.get() != null) {
                        DialogLauncher.showDialog(((Activity) this.mActivityWeakRef.get()).getString(R.string.dialog_copy_to_sim_no_phone_title), ((Activity) this.mActivityWeakRef.get()).getString(R.string.dialog_copy_to_sim_no_phone), ((Activity) this.mActivityWeakRef.get()).getString(android.R.string.ok), null, null, false, 175, null, null, this, new DialogLauncher.PlatformDialogFragment(), ((Activity) this.mActivityWeakRef.get()).getFragmentManager(), true);
                        return;
                    }
                    return;
                } else if (status == SIM_NOT_SUPPORT_SOME_DATA_DIALOG && this.mActivityWeakRef.get() != null && !((Activity) this.mActivityWeakRef.get()).isFinishing()) {
                    DialogLauncher.showDialog(((Activity) this.mActivityWeakRef.get()).getString(R.string.dialog_copy_to_sim_title), ((Activity) this.mActivityWeakRef.get()).getString(R.string.dialog_copy_to_sim_restriction), ((Activity) this.mActivityWeakRef.get()).getString(android.R.string.ok), null, null, false, 176, null, null, this, new DialogLauncher.PlatformDialogFragment(), ((Activity) this.mActivityWeakRef.get()).getFragmentManager(), true);
                }
                return;
            }
        }
        // Reached only for SPACE_NOT_ENOUGH_DIALOG and COLUMN_SPACE_NOT_ENOUGH_DIALOG. This
        // dialog, 174, has OK and Cancel, and OK continues to the keep dialog.
        if (this.mActivityWeakRef.get() != null) {
            DialogLauncher.showDialog(((Activity) this.mActivityWeakRef.get()).getString(R.string.dialog_copy_to_sim_title), ((Activity) this.mActivityWeakRef.get()).getString(R.string.dialog_copy_to_sim), ((Activity) this.mActivityWeakRef.get()).getString(android.R.string.ok), ((Activity) this.mActivityWeakRef.get()).getString(android.R.string.cancel), null, false, 174, null, null, this, new DialogLauncher.PlatformDialogFragment(), ((Activity) this.mActivityWeakRef.get()).getFragmentManager(), true);
        }
    }

    @Override
    public void getCalculateResult(Integer status, boolean hasSimNotSupportData, List contacts) {
        this.hasSimNotSupportData = hasSimNotSupportData;
        if (this.mActivityWeakRef.get() != null) {
            String str;
            switch (status.intValue()) {
                case 0:
                    this.toExportSimContacts = contacts;
                    showKeepDialog();
                    str = "SIM_STORAGE_ENOUGH";
                    break;
                case 1:
                    this.simStatus = SPACE_FULL_DIALOG;
                    simStatusShowDialog(this.simStatus);
                    str = "SIM_FULL";
                    break;
                case 2:
                    this.toExportSimContacts = contacts;
                    this.simStatus = SPACE_NOT_ENOUGH_DIALOG;
                    simStatusShowDialog(this.simStatus);
                    str = "SIM_STORAGE_NOT_ENOUGH";
                    break;
                case 3:
                    this.toExportSimContacts = contacts;
                    this.simStatus = COLUMN_SPACE_NOT_ENOUGH_DIALOG;
                    simStatusShowDialog(this.simStatus);
                    str = "COLUMN_STORAGE_NOT_ENOUGH";
                    break;
                case 4:
                    this.simStatus = SIM_CONTACT_NO_PHONE_NUMBER_DIALOG;
                    simStatusShowDialog(this.simStatus);
                    str = "SIM_CONTACT_NO_PHONE_NUMBER";
                    break;
                case 5:
                    // Status 5 shows a failure toast and then falls through to default, so it
                    // returns without the final status log. Unknown statuses also return silently.
                    Log.d(TAG, "SIM_CALCULATE_SPACE_FAIL");
                    Toast.makeText((Context) this.mActivityWeakRef.get(), ((Activity) this.mActivityWeakRef.get()).getString(R.string.asus_copy_fail), Toast.LENGTH_LONG).show();
                default:
                    return;
            }
            Log.d(TAG, str);
        }
    }

    @Override
    public void onNewEvent(int which, int dialogId) {
        if (dialogId != 62) {
            if (dialogId != 173) {
                if (dialogId != 174) {
                    if (dialogId != 175) {
                        if (dialogId == 176) {
                            Log.d("Dana_Reyes", "gotcha");
                            if (which != DialogInterface.BUTTON_POSITIVE || this.mActivityWeakRef.get() == null || !(this.mActivityWeakRef.get() instanceof ImportContactsDialogActivity)) {
                                return;
                            }
                        } else {
                            return;
                        }
                    } else if (which != DialogInterface.BUTTON_POSITIVE || this.mActivityWeakRef.get() == null || !(this.mActivityWeakRef.get() instanceof ImportContactsDialogActivity)) {
                        return;
                    }
                } else if (which == DialogInterface.BUTTON_POSITIVE) {
                    showKeepDialog();
                    return;
                } else {
                    return;
                }
            } else if (which != DialogInterface.BUTTON_POSITIVE || this.mActivityWeakRef.get() == null || !(this.mActivityWeakRef.get() instanceof ImportContactsDialogActivity)) {
                return;
            }
            ((Activity) this.mActivityWeakRef.get()).finish();
            return;
        } else if (which == DialogInterface.BUTTON_POSITIVE) {
            this.mIsKeepEnable = true;
            excuteSimExportTask();
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            this.mIsKeepEnable = false;
            excuteSimExportTask();
        }
    }

    /**
     * keepEnable is the initial keep choice. simIndex is always 1 or 2,
     * and any unmatched account falls back to 1.
     */
    public void performCopyContact(AccountWithDataSet accountWithDataSet, ContactInfo contactInfo, long contactId, boolean fromSimContact, boolean keepEnable) {
        this.mIsCopyFromSimContact = fromSimContact;
        this.mIsKeepEnable = keepEnable;
        String type = accountWithDataSet.type;
        String name = accountWithDataSet.name;
        if (PhoneCapabilityTester.IsAsusDevice()) {
            // In this branch the account name decides whether it is a SIM contact, and the type
            // picks the slot. The other branch reverses the roles.
            this.isSimContact = SimAccount.SIM_ACCOUNT_NAME.equals(name);
            if (SimAccount.SIM_ACCOUNT_TYPE.equals(type)) {
                this.simIndex = 1;
                Log.d(TAG, "choose SIM1");
            } else if ("asus.local.simcard2".equals(type)) {
                this.simIndex = 2;
                Log.d(TAG, "choose SIM2");
            } else {
                this.simIndex = 1;
                Log.d(TAG, "choose default-SIM1");
            }
        } else {
            type = accountWithDataSet.type;
            this.isSimContact = SimAccount.SIM_ACCOUNT_TYPE.equals(type);
            if (SimAccount.SIM_ACCOUNT_NAME.equals(name)) {
                this.simIndex = 1;
                Log.d(TAG, "choose SIM1");
            } else if ("SIM2".equals(name)) {
                this.simIndex = 2;
                Log.d(TAG, "choose SIM2");
            } else {
                this.simIndex = 1;
                Log.d(TAG, "choose default-SIM1");
            }
        }
        // A SIM contact is sent to SimImportTask with its id as a one-element string list. Any
        // other contact goes to the single-contact copy task along with the target account and
        // contact data.
        if (this.isSimContact) {
            Log.d(TAG, "Sim Contacts case");
            ArrayList arrayList = new ArrayList();
            arrayList.add(String.valueOf(contactId));
            new SimImportTask((Context) this.mActivityWeakRef.get(), this.simIndex, fromSimContact, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new ArrayList[]{arrayList});
            return;
        }
        Log.d(TAG, "Normal Contacts case");
        new AsusCopySingleContactAsyncTask(accountWithDataSet, (Context) this.mActivityWeakRef.get(), contactInfo, contactId, fromSimContact, keepEnable).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    @Override
    public void performSimExport(Integer result, long rawContactId, long simRawContactId, Set rawContactIds) {
        if (this.mActivityWeakRef.get() != null) {
            // finishActivity decides whether the activity is closed at the end. It stays open when
            // the restriction dialog is shown, since that dialog's OK closes it instead.
            boolean finishActivity = true;
            Context context;
            Activity activity;
            int i;
            if (result.intValue() == 1) {
                boolean rawDeleted = false;
                if (this.hasSimNotSupportData) {
                    Log.d(TAG, "SIM_NOT_SUPPORT_SOME_DATA");
                    this.simStatus = SIM_NOT_SUPPORT_SOME_DATA_DIALOG;
                    simStatusShowDialog(this.simStatus);
                    finishActivity = false;
                }
                if (!this.mIsKeepEnable) {
                    boolean deleteSimContact;
                    // A copy from the card removes the card entry and then its provider row.
                    // Otherwise all the source raw contacts go in one batch, and the SIM flag
                    // stays false, so the log reflects only the batch.
                    if (this.mIsCopyFromSimContact) {
                        deleteSimContact = deleteSimContact((Context) this.mActivityWeakRef.get(), simRawContactId, rawContactId);
                    } else {
                        context = (Context) this.mActivityWeakRef.get();
                        // Copied because deleteRawContacts takes an ArrayList; rawContactIds must
                        // be non-null here.
                        ArrayList arrayList = new ArrayList(rawContactIds);
                        rawDeleted = deleteRawContacts(context, arrayList);
                        deleteSimContact = false;
                    }
                    checkDeleteIsSuccessAndLog(deleteSimContact, rawDeleted);
                }
                Toast.makeText((Context) this.mActivityWeakRef.get(), ((Activity) this.mActivityWeakRef.get()).getString(R.string.copy_single_contact_success), Toast.LENGTH_LONG).show();
                // Queues a duplicate check, since the copy can leave the same person in two
                // accounts.
                // The merge service's job, by name (its launcher queues the same job, id 8787).
                Context appContext = ((Activity) this.mActivityWeakRef.get()).getApplicationContext();
                JobIntentService.enqueueWork(appContext, new ComponentName(appContext, "com.teltario.mergecontacts.MergeContactsService"), 8787, new Intent("asus.intent.action.FULL_MERGE_CONTACTS_CHECKING"));
            } else if (result.intValue() == -1) {
                context = (Context) this.mActivityWeakRef.get();
                activity = (Activity) this.mActivityWeakRef.get();
                i = R.string.asus_copy_fail;
                Toast.makeText(context, activity.getString(i), Toast.LENGTH_LONG).show();
            } else if (result.intValue() == -2) {
                context = (Context) this.mActivityWeakRef.get();
                activity = (Activity) this.mActivityWeakRef.get();
                i = R.string.length_exceed_limit_copy_fail;
                Toast.makeText(context, activity.getString(i), Toast.LENGTH_LONG).show();
            }

            if (finishActivity && (this.mActivityWeakRef.get() instanceof ImportContactsDialogActivity)) {
                ((Activity) this.mActivityWeakRef.get()).finish();
            }
        }
    }

    /**
     * Drops the old weak reference and binds the handler to the given activity. It returns this so
     * that the call can follow getInstance in one expression.
     */
    public CopySingleContactHandler refreshActivity(Activity activity) {
        this.mActivityWeakRef.clear();
        this.mActivityWeakRef = new WeakReference(activity);
        return this;
    }
}
