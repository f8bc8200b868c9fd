package com.teltario.mergecontacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.provider.ContactsContract.Contacts;
import android.widget.ListView;
import android.widget.TextView;

import com.android.contacts.StandIns;
import com.android.contacts.activities.NecessaryPermissionDenyActivity;
import com.teltario.contacts.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowJobScheduler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Merging duplicate contacts (J50–J53) on examples/merge.seed. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MergeContactsTest.KeptWork.class)
public class MergeContactsTest {
    private static final String PREF = "pref_key_ask_when_launch_app";
    private Application app;

    /** The job scheduler keeps the work handed to a job, so a test can run it as the job would. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class KeptWork extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        static final List<Intent> work = new ArrayList<>();

        @Override
        @Implementation
        public int enqueue(JobInfo job, JobWorkItem item) {
            work.add(item.getIntent());
            return super.enqueue(job, item);
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(NecessaryPermissionDenyActivity.REQUIRED_PERMISSIONS);
        KeptWork.work.clear();
        StandIns.register();
        StandIns.seed(app.getContentResolver(), "examples/merge.seed");
    }

    private List<String> contacts() {
        List<String> names = new ArrayList<>();
        try (Cursor c = app.getContentResolver().query(Contacts.CONTENT_URI, null, null, null, null)) {
            while (c.moveToNext()) {
                names.add(c.getString(c.getColumnIndex(Contacts.DISPLAY_NAME)));
            }
        }
        Collections.sort(names);
        return names;
    }

    private void runJob() throws Exception {
        assertEquals("com.teltario.mergecontacts.MergeContactsService",
                app.getSystemService(JobScheduler.class).getPendingJob(8787).getService().getClassName());
        Intent work = KeptWork.work.remove(0);
        Robolectric.buildService(MergeContactsService.class).create().get().onHandleWork(work);
        StandIns.settle();
    }

    private void mergeWith(AsusMergeDuplicateActivity activity, int button) throws Exception {
        activity.findViewById(button).performClick();
        StandIns.settle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIns.settle();
    }

    @Test
    public void mergesTheNameGroupThenTheNumberGroupAndLeavesTheUniqueContact() throws Exception {
        AsusMergeDuplicateActivity activity = Robolectric.buildActivity(AsusMergeDuplicateActivity.class,
                new Intent().putExtra("needAutoMerge", false)).setup().get();
        StandIns.settle();
        ListView list = activity.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(app.getString(R.string.asus_merge_contact_name_hint) + " (1/2)",
                ((TextView) activity.findViewById(R.id.hint_text)).getText().toString());
        mergeWith(activity, R.id.two_merge);

        assertEquals(2, list.getAdapter().getCount());
        assertEquals(app.getString(R.string.asus_merge_contact_phone_hint) + " (2/2)",
                ((TextView) activity.findViewById(R.id.hint_text)).getText().toString());
        TextView number = list.getAdapter().getView(0, null, list).findViewById(R.id.info_number);
        assertEquals("555-0100", number.getText().toString());
        mergeWith(activity, R.id.one_merge);

        assertTrue(activity.isFinishing());
        assertEquals(List.of("Ann Lee", "Bob Stone", "Dana Moss"), contacts());
    }

    @Test
    public void unTickedGroupsStayApartAndNoDuplicatesShowTheEmptyText() throws Exception {
        AsusMergeDuplicateActivity activity = Robolectric.buildActivity(AsusMergeDuplicateActivity.class,
                new Intent().putExtra("needAutoMerge", false)).setup().get();
        StandIns.settle();
        activity.findViewById(R.id.itemCheckSelectAll).performClick();
        assertFalse(activity.findViewById(R.id.two_merge).isEnabled());
        activity.findViewById(R.id.two_skip).performClick();
        StandIns.settle();
        mergeWith(activity, R.id.one_merge);
        assertEquals(List.of("Ann Lee", "Ann Lee", "Bob Stone", "Dana Moss"), contacts());

        activity = Robolectric.buildActivity(AsusMergeDuplicateActivity.class,
                new Intent().putExtra("needAutoMerge", false)).setup().get();
        StandIns.settle();
        mergeWith(activity, R.id.one_merge);
        activity = Robolectric.buildActivity(AsusMergeDuplicateActivity.class,
                new Intent().putExtra("needAutoMerge", false)).setup().get();
        StandIns.settle();
        assertEquals(app.getString(R.string.no_duplicate),
                ((TextView) activity.findViewById(R.id.empty)).getText().toString());
    }

    @Test
    public void theAutomaticMergeRunsFirstAndItsReportStartsTheList() throws Exception {
        StandIns.insert(app.getContentResolver(), "content://com.android.contacts/raw_contacts account_name:s:local account_type:s:local");
        StandIns.insert(app.getContentResolver(), "content://com.android.contacts/raw_contacts account_name:s:local account_type:s:local");
        for (int raw = 6; raw <= 7; raw++) {
            StandIns.insert(app.getContentResolver(), "content://com.android.contacts/data raw_contact_id:l:" + raw
                    + " mimetype:s:vnd.android.cursor.item/name data1:s:Eve%20Park");
            StandIns.insert(app.getContentResolver(), "content://com.android.contacts/data raw_contact_id:l:" + raw
                    + " mimetype:s:vnd.android.cursor.item/phone_v2 data1:s:555%200177 data2:i:2");
        }
        AsusMergeDuplicateActivity activity = Robolectric.buildActivity(AsusMergeDuplicateActivity.class).setup().get();
        StandIns.settle();
        ListView list = activity.findViewById(R.id.list);
        assertEquals(0, list.getAdapter().getCount());

        runJob();
        assertEquals(List.of("Ann Lee", "Ann Lee", "Bob Stone", "Carl Hill", "Dana Moss", "Eve Park"), contacts());
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void theFullCheckAsksAtTheNextLaunchThenThePeriodicCheckIsScheduled() throws Exception {
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(
                "com.teltario.contacts", 1, null);
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(List.of(background));
        Robolectric.buildService(MergeContactsService.class).create().get()
                .onHandleWork(new Intent("asus.intent.action.FULL_MERGE_CONTACTS_CHECKING"));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean(PREF, false));
        assertNull(shadowOf(app).getNextStartedActivity());

        app.sendBroadcast(new Intent("asus.intent.action.MERGE_CONTACTS_CHECKING_PREF").setPackage(app.getPackageName()));
        StandIns.settle();
        assertEquals("asus.intent.action.AUTO_MERGE_CONTACTS_COMFIRM", shadowOf(app).getNextStartedActivity().getAction());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean(PREF, true));

        app.sendBroadcast(new Intent("asus.intent.action.MERGE_CONTACTS_CHECKING_PERIODICALLY").setPackage(app.getPackageName()));
        StandIns.settle();
        assertEquals("asus.intent.action.FULL_MERGE_CONTACTS_CHECKING", KeptWork.work.get(0).getAction());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals("asus.intent.action.MERGE_CONTACTS_CHECKING_PERIODICALLY", shadowOf(alarm.operation).getSavedIntent().getAction());
        runJob();
        assertEquals(List.of("Ann Lee", "Ann Lee", "Bob Stone", "Carl Hill", "Dana Moss"), contacts());
    }

    @Test
    public void theConfirmScreenOpensTheListWithoutTheAutomaticMergeOrFinishes() throws Exception {
        for (int button : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            AutoMergeContactsConfirmActivity confirm = Robolectric.buildActivity(AutoMergeContactsConfirmActivity.class,
                    new Intent("asus.intent.action.AUTO_MERGE_CONTACTS_COMFIRM")).setup().get();
            StandIns.settle();
            ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
            StandIns.settle();
            Intent started = shadowOf(confirm).getNextStartedActivity();
            if (button == AlertDialog.BUTTON_POSITIVE) {
                assertEquals(AsusMergeDuplicateActivity.class.getName(), started.getComponent().getClassName());
                assertFalse(started.getBooleanExtra("needAutoMerge", true));
            } else {
                assertNull(started);
            }
            assertTrue(confirm.isFinishing());
        }
    }
}
