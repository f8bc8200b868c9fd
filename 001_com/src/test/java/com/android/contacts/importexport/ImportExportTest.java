package com.android.contacts.importexport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ContentResolver;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.contacts.StandIns;
import com.android.contacts.activities.ImportContactsDialogActivity;
import com.android.contacts.activities.SelectDefaultAccountActivity;
import com.android.contacts.editor.DefaultAccountStore;
import com.android.contacts.list.ContactEntry;
import com.android.contacts.list.ContactListItemView;
import com.android.contacts.list.DisplayExportFailedActivity;
import com.android.contacts.list.ContactMultiPickerActivity;
import com.android.contacts.simcardmanage.ExportImportProgressDialogFragment;
import com.android.contacts.util.CopySingleContactHandler;
import com.android.contacts.vcard.ExportVCardActivity;
import com.android.contacts.widget.AsusContactAccount;
import com.android.contacts.model.account.AccountType;
import com.teltario.contacts.R;

import common.contacts.core.sim.SimCardManager;
import common.contacts.core.sim.SimImportTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** P10 jobs J43–J48 from their intents, on examples/importexport.seed (two accounts, five contacts, one SIM). */
@RunWith(RobolectricTestRunner.class)
public class ImportExportTest {
    private static final String GOOGLE = "me@example.com";
    private Application app;
    private ContentResolver resolver;

    @Before
    public void seed() throws Exception {
        app = RuntimeEnvironment.getApplication();
        resolver = app.getContentResolver();
        StandIns.register();
        StandIns.seed(resolver, "examples/importexport.seed");
    }

    private ImportContactsDialogActivity dialogActivity(int tag, long contactId) throws Exception {
        ContactEntry entry = new ContactEntry();
        entry.contactId = contactId;
        Intent intent = new Intent(ImportContactsDialogActivity.DIALOG_ACTION).putExtra("dialog_tag", tag)
                .putExtra("long_press_contat_id", contactId)
                .putParcelableArrayListExtra("contact_entry", new ArrayList<>(Arrays.asList(entry)));
        ImportContactsDialogActivity activity = Robolectric.buildActivity(ImportContactsDialogActivity.class, intent)
                .setup().get();
        StandIns.settle();
        return activity;
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Picks the list row whose first text is the label, and lets what it starts run. */
    private static void pick(String label) throws Exception {
        tap(label);
        StandIns.settle();
    }

    private static void tap(String label) {
        ListView list = dialog().getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView text = adapter.getView(i, null, list).findViewById(android.R.id.text1);
            if (label.contentEquals(text.getText())) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(label + " not listed");
    }

    /** Starts a SIM job and taps its progress dialog's Cancel while the first contact is being written. */
    private void cancelDuringTheFirstContact(Runnable job) throws Exception {
        CountDownLatch writing = new CountDownLatch(1), cancelled = new CountDownLatch(1);
        ContentObserver observer = new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                writing.countDown();
                try {
                    cancelled.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
        };
        resolver.registerContentObserver(RawContacts.CONTENT_URI, true, observer);
        job.run();
        assertTrue(writing.await(5, TimeUnit.SECONDS));
        ((ProgressDialog) dialog()).getButton(ProgressDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        cancelled.countDown();
        StandIns.settle();
        resolver.unregisterContentObserver(observer);
        assertFalse(dialog().isShowing());
    }

    private List<String> names(String where, String... args) {
        List<String> names = new ArrayList<>();
        try (Cursor c = resolver.query(Data.CONTENT_URI, new String[] {Data.DISPLAY_NAME},
                Data.MIMETYPE + " = 'vnd.android.cursor.item/name' AND raw_contact_id IN (SELECT _id FROM raw_contacts WHERE "
                        + where + ")", args, Data._ID)) {
            while (c.moveToNext()) {
                names.add(c.getString(0));
            }
        }
        return names;
    }

    @Test
    public void copyToOtherAccountWithoutKeepingTheOriginalAsksForTheMergeCheck() throws Exception {
        ImportContactsDialogActivity activity = dialogActivity(0, 1);
        pick(GOOGLE);
        assertEquals("Keep the original contact after copying?", ((TextView) dialog().findViewById(android.R.id.message)).getText());
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        StandIns.settle();
        assertEquals(Arrays.asList("Cid", "Dee", "Eve", "Ann"), names("account_name = ? AND deleted = 0", GOOGLE));
        assertEquals(Arrays.asList("bob"), names("account_name = 'Phone' AND deleted = 0"));
        assertEquals("Contact copied", ShadowToast.getTextOfLatestToast());
        JobInfo merge = app.getSystemService(JobScheduler.class).getPendingJob(8787);
        assertEquals("com.teltario.mergecontacts.MergeContactsService", merge.getService().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void copyToSimWritesTheCardAfterTheKeepQuestion() throws Exception {
        ImportContactsDialogActivity activity = dialogActivity(0, 3);
        pick("SIM1");
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIns.settle();
        assertEquals(2, SimCardManager.getInstance(app).getContacts(1).size());
        assertEquals("5550103", SimCardManager.getInstance(app).getContacts(1).get(1).number);
        assertEquals(Arrays.asList("Cid"), names("account_type = 'asus.local.simcard'"));
        assertEquals(Arrays.asList("Cid", "Dee", "Eve"), names("account_name = ? AND deleted = 0", GOOGLE));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlyAccountOrBadIdClosesWithAToast() throws Exception {
        assertTrue(dialogActivity(0, -1).isFinishing());
        assertEquals("Couldn't copy the contact", ShadowToast.getTextOfLatestToast());
        assertTrue(dialogActivity(7, 1).isFinishing());
    }

    /** Copying to the SIM stops at the card's room: too little, none, or a contact without a number. */
    @Test
    public void simRoomStatusesShowTheirMessage() throws Exception {
        ImportContactsDialogActivity activity = dialogActivity(1, 0);
        CopySingleContactHandler handler = CopySingleContactHandler.getInstance(activity).refreshActivity(activity);
        check(handler, new ArrayList<>(Arrays.asList("1", "2", "3", "4")), "The SIM card has too little room; only some entries will be copied.");
        check(handler, new ArrayList<>(Arrays.asList("5")), "A contact without a phone number can't be copied to the SIM card.");
        SimCardManager.getInstance(app).insertContact(1, "X", "1");
        SimCardManager.getInstance(app).insertContact(1, "Y", "2");
        assertEquals(-1, SimCardManager.getInstance(app).insertContact(1, "Z", "3"));
        check(handler, new ArrayList<>(Arrays.asList("1")), "The SIM card is full");
    }

    private void check(CopySingleContactHandler handler, ArrayList<String> ids, String message) throws Exception {
        new SimImportTask(app, 1, false, handler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ids);
        StandIns.settle();
        TextView shown = dialog().findViewById(android.R.id.message);
        assertEquals(ShadowDialog.getShownDialogs() + " " + ShadowToast.getTextOfLatestToast(), message,
                shown == null ? null : shown.getText().toString());
    }

    @Test
    public void importFromSimIntoTheChosenAccount() throws Exception {
        ImportContactsDialogActivity activity = dialogActivity(1, 0);
        pick("Import from SIM card");
        pick("Phone");
        assertEquals(Arrays.asList("Ann", "bob", "Sim Sam"), names("account_name = 'Phone'"));
        ProgressDialog progress = (ProgressDialog) dialog();
        assertEquals(1, progress.getMax());
        assertEquals(1, progress.getProgress());
        assertFalse(progress.isShowing());
        assertTrue(activity.isFinishing());
    }

    /** With the SIM's account listed first and one other account, a SIM import goes straight into that one. */
    @Test
    public void importFromSimWithOneOtherAccountGoesIntoIt() throws Exception {
        resolver.delete(RawContacts.CONTENT_URI, "account_name = ?", new String[] {GOOGLE});
        shadowOf(AccountManager.get(app)).addAccount(new Account("SIM1", "asus.local.simcard"));
        dialogActivity(1, 0);
        pick("Import from SIM card");
        assertEquals(Arrays.asList("Ann", "bob", "Sim Sam"), names("account_name = 'Phone'"));
    }

    /** Cancel stops a SIM export and a SIM import after the contact being written; no failure list follows. */
    @Test
    public void cancelStopsSimExportAndImportPartWay() throws Exception {
        ContactMultiPickerActivity sim = Robolectric.buildActivity(ContactMultiPickerActivity.class,
                new Intent("asus.intent.action.ASUS_MULTIPLE_PICKER_SIM_EXPORT").putExtra("simIndex", 1)).setup().get();
        StandIns.settle();
        sim.getAdapter().toggle(0);
        sim.getAdapter().toggle(1);
        cancelDuringTheFirstContact(() -> sim.findViewById(android.R.id.button1).performClick());
        assertEquals(2, SimCardManager.getInstance(app).getContacts(1).size());
        assertTrue(sim.isFinishing());
        assertEquals(null, shadowOf(sim).getNextStartedActivity());

        ImportContactsDialogActivity activity = dialogActivity(1, 0);
        pick("Import from SIM card");
        cancelDuringTheFirstContact(() -> tap(GOOGLE));
        assertEquals(Arrays.asList("Cid", "Dee", "Eve", "Sim Sam"), names("account_name = ?", GOOGLE));
        assertTrue(activity.isFinishing());
    }

    /** The host's file picker answers with a vCard file of two contacts: they join the chosen account. */
    @Test
    public void importFromStorageInsertsThePickedFilesContacts() throws Exception {
        ImportContactsDialogActivity activity = dialogActivity(1, 0);
        pick("Import from storage");
        pick("Phone");
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File("examples/import.vcf"))));
        assertEquals(Arrays.asList("Ann", "bob", "Fay Lin", "Gus Ruiz"), names("account_name = 'Phone'"));
        List<String> rows = new ArrayList<>();
        try (Cursor c = resolver.query(Data.CONTENT_URI, new String[] {Data.DATA1}, Data.RAW_CONTACT_ID + " > 5 AND "
                + Data.MIMETYPE + " <> 'vnd.android.cursor.item/name'", null, Data._ID)) {
            while (c.moveToNext()) {
                rows.add(c.getString(0));
            }
        }
        assertEquals(Arrays.asList("5550201", "5550202", "fay@example.com", "5550203"), rows);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuListsSimAndStorageItemsAndExportsTheAccountAsVCard() throws Exception {
        ImportContactsDialogActivity activity = dialogActivity(1, 0);
        ListAdapter menu = dialog().getListView().getAdapter();
        assertEquals(Arrays.asList("Import from SIM card", "Export to SIM card", "Import from storage", "Export to storage"),
                Arrays.asList(menu.getItem(0), menu.getItem(1), menu.getItem(2), menu.getItem(3)));
        pick("Export to SIM card");
        pick("Phone");
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals("asus.intent.action.ASUS_MULTIPLE_PICKER_SIM_EXPORT", picker.getAction());
        assertEquals(1, picker.getIntExtra("simIndex", 0));
        // four numbers picked for a card with room for two more: two are written, then the card is full
        ContactMultiPickerActivity sim = Robolectric.buildActivity(ContactMultiPickerActivity.class, picker).setup().get();
        StandIns.settle();
        ContactListItemView row = (ContactListItemView) ((ListView) sim.findViewById(android.R.id.list)).getChildAt(0);
        assertTrue(row.getPhotoView().getHeight() <= row.getNameTextView().getHeight() + row.getLabelView().getHeight());
        for (int i = 0; i < sim.getAdapter().getCount(); i++) {
            sim.getAdapter().toggle(i);
        }
        sim.findViewById(android.R.id.button1).performClick();
        StandIns.settle();
        assertEquals(3, SimCardManager.getInstance(app).getContacts(1).size());
        assertEquals("The SIM card is full", ShadowToast.getTextOfLatestToast());
        ProgressDialog progress = (ProgressDialog) dialog();
        assertEquals(4, progress.getMax());
        assertEquals(2, progress.getProgress());
        assertFalse(progress.isShowing());
        assertTrue(sim.isFinishing());
        Intent failed = shadowOf(sim).getNextStartedActivity();
        assertEquals(Arrays.asList(4, 2), failed.getIntegerArrayListExtra("exportFailList"));
        DisplayExportFailedActivity list = Robolectric.buildActivity(DisplayExportFailedActivity.class, failed).setup().get();
        StandIns.settle();
        assertEquals(Arrays.asList("bob", "Dee"), list.displayNames);

        activity = dialogActivity(1, 0);
        pick("Export to storage");
        pick(GOOGLE);
        Intent export = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExportVCardActivity.class.getName(), export.getComponent().getClassName());
        Robolectric.buildActivity(ExportVCardActivity.class, export).setup();
        String vcard = new String(Files.readAllBytes(new File(app.getExternalFilesDir(null), "contacts.vcf").toPath()));
        assertTrue(vcard, vcard.contains("Cid") && vcard.contains("Dee") && vcard.contains("Eve") && !vcard.contains("Ann"));
    }

    @Test
    public void chosenAccountBecomesTheDefault() throws Exception {
        SelectDefaultAccountActivity activity = Robolectric.buildActivity(SelectDefaultAccountActivity.class).setup().get();
        StandIns.settle();
        Dialog shown = ShadowDialog.getLatestDialog();
        ListView list = shown.findViewById(android.R.id.list);
        list.performItemClick(null, 1, 1);
        StandIns.settle();
        assertEquals(GOOGLE, DefaultAccountStore.get(app).getDefaultAccount().name);
        assertTrue(activity.isFinishing());
        assertFalse(shown.isShowing());
    }

    @Test
    public void exportFailedListShowsTheNamesByLetter() throws Exception {
        Intent intent = new Intent(app, DisplayExportFailedActivity.class)
                .putIntegerArrayListExtra("exportFailList", new ArrayList<>(Arrays.asList(3, 2, 1)));
        DisplayExportFailedActivity activity = Robolectric.buildActivity(DisplayExportFailedActivity.class, intent).setup().get();
        StandIns.settle();
        assertEquals(Arrays.asList("Ann", "bob", "Cid"), activity.displayNames);
        assertEquals(3, activity.listView.getAdapter().getCount());
        CursorLoader loader = (CursorLoader) activity.getLoaderManager().<Cursor>getLoader(-1);
        assertEquals("_id IN (?,?,?)", loader.getSelection());
        assertArrayEquals(new String[] {"3", "2", "1"}, loader.getSelectionArgs());
        assertEquals("()", activity.formatList(null));
    }

    @Test
    public void progressDialogCancelTellsTheHost() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        ExportImportProgressDialogFragment.newInstance(1, 5).show(host.getFragmentManager(), "p");
        host.getFragmentManager().executePendingTransactions();
        assertEquals(5, host.dialog.getMax());
        ProgressDialog progress = host.dialog;
        progress.getButton(ProgressDialog.BUTTON_POSITIVE).performClick();
        StandIns.settle();
        assertTrue(host.cancelled);
        assertFalse(progress.isShowing());
        assertTrue(host.dialog != progress && host.dialog.isShowing());
    }

    public static class Host extends android.app.Activity implements ExportImportProgressDialogFragment.OnExportImportDialogListener {
        boolean cancelled;
        ProgressDialog dialog;

        @Override
        public void setIsCancel(Boolean isCancel) {
            cancelled = isCancel;
        }

        @Override
        public void setSimProgressDialog(ProgressDialog pd) {
            dialog = pd;
        }
    }

    @Test
    public void accountsSortPhoneAfterOthersAndBackupAgentIsDeclared() {
        AsusContactAccount google = new AsusContactAccount(new AccountType("com.google", null, null));
        AsusContactAccount phone = new AsusContactAccount(new AccountType("asus.local.phone", null, null));
        AsusContactAccount other = new AsusContactAccount(new AccountType("org.example", null, null));
        assertTrue(other.compareTo(phone) < 0 && phone.compareTo(google) < 0);
        assertEquals("com.android.contacts.backupandrestore.AsusContactsBackupAgent",
                app.getApplicationInfo().backupAgentName);
    }
}
