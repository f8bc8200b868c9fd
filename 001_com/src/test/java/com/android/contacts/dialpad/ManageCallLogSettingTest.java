package com.android.contacts.dialpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.preference.Preference;
import android.preference.SwitchPreference;
import android.provider.CallLog.Calls;
import android.widget.EditText;
import android.widget.ListView;

import com.android.contacts.StandIns;
import com.android.contacts.backupandrestore.CallLogBackup;
import com.android.contacts.backupandrestore.CallLogRestoreActivity;
import com.teltario.contacts.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

/** J21: call-log settings: backup to a file, restore from it, the Smart MO switch. */
@RunWith(RobolectricTestRunner.class)
public class ManageCallLogSettingTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        StandIns.register();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (String number : new String[] {"5550101", "5550202"}) {
            StandIns.insert(app.getContentResolver(), "content://call_log/calls number:s:" + number
                    + " type:i:1 date:l:${millis-1} duration:i:30");
        }
    }

    private int calls() {
        try (Cursor c = app.getContentResolver().query(Calls.CONTENT_URI, null, null, null, null)) {
            return c.getCount();
        }
    }

    private ManageCallLogSetting settings() throws Exception {
        ManageCallLogSetting activity = Robolectric.buildActivity(ManageCallLogSetting.class,
                new Intent().putExtra("extra_has_call_log", true)).setup().get();
        StandIns.settle();
        return activity;
    }

    @Test
    public void backupWritesTheCallsAndRestoreBringsThemBack() throws Exception {
        ManageCallLogSetting activity = settings();
        assertNull(activity.findPreference("dialer_call_restore"));
        Preference backup = activity.findPreference("dialer_call_backup");
        assertTrue(activity.onPreferenceClick(backup));
        StandIns.settle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        StandIns.settle();
        AlertDialog nameDialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) nameDialog.findViewById(R.id.edit_area)).setText("mine/week");
        nameDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIns.settle();
        File file = CallLogBackup.file("sdcard/ASUS/Calllog/Backup/mineweek.clbu");
        String saved = new String(Files.readAllBytes(file.toPath()));
        assertTrue(saved.contains("5550101") && saved.contains("5550202"));
        assertEquals(app.getString(R.string.call_log_backup_success), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        app.getContentResolver().delete(Calls.CONTENT_URI, null, null);
        activity = settings();
        assertNotNull(activity.findPreference("dialer_call_restore"));
        activity.onPreferenceClick(activity.findPreference("dialer_call_restore"));
        Intent restore = shadowOf(app).getNextStartedActivity();
        assertEquals(CallLogRestoreActivity.class.getName(),
                app.getPackageManager().resolveActivity(restore, 0).activityInfo.name);
        ListView list = Robolectric.buildActivity(CallLogRestoreActivity.class, restore).setup().get().getListView();
        list.performItemClick(null, 0, 0);
        StandIns.settle();
        assertEquals(2, calls());
    }

    @Test
    public void emptyFileNameStartsNoBackup() throws Exception {
        ManageCallLogSetting activity = settings();
        activity.onNewEvent(0, 16);
        StandIns.settle();
        AlertDialog nameDialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) nameDialog.findViewById(R.id.edit_area)).setText("");
        nameDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIns.settle();
        assertEquals(app.getString(R.string.call_log_backup_filename_empty_notification),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertTrue(CallLogBackup.listBackups().isEmpty());
    }

    @Test
    public void smartMoSwitchEnqueuesTheServiceAfterThreeSeconds() throws Exception {
        ManageCallLogSetting activity = settings();
        // updatePreferenceVisibility takes the switch off the screen; its listener is driven directly.
        Field field = ManageCallLogSetting.class.getDeclaredField("smartMoSwitch");
        field.setAccessible(true);
        SwitchPreference smartMo = (SwitchPreference) field.get(activity);
        smartMo.getOnPreferenceChangeListener().onPreferenceChange(smartMo, true);
        JobScheduler jobs = app.getSystemService(JobScheduler.class);
        assertTrue(jobs.getAllPendingJobs().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        JobInfo job = jobs.getAllPendingJobs().get(0);
        assertEquals(1010, job.getId());
    }
}
