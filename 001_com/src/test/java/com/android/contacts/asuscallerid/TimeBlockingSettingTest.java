package com.android.contacts.asuscallerid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.MultiSelectListPreference;
import android.preference.Preference;
import android.provider.Settings;
import android.widget.TimePicker;

import com.android.contacts.StandIns;
import com.android.contacts.util.PhoneCapabilityTester;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** J09: the time-blocking schedule in Settings.Global and its broadcasts; J12: the caller-ID module check. */
@RunWith(RobolectricTestRunner.class)
public class TimeBlockingSettingTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();

    /** The app's global-groups provider (the groups part) answers the two groups. */
    public static class Groups extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[] {"_id", "title"});
            c.addRow(new Object[] {3, "Family"});
            c.addRow(new Object[] {7, "Frequent"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private ActivityController<TimeBlockingSetting> start() throws Exception {
        Robolectric.setupContentProvider(Groups.class, "com.teltario.contacts.provider.asuscontactsprovider");
        Intent intent = new Intent().setComponent(new ComponentName(app, TimeBlockingSetting.class));
        ActivityController<TimeBlockingSetting> controller =
                Robolectric.buildActivity(TimeBlockingSetting.class, intent).setup();
        StandIns.settle();
        return controller;
    }

    private static void change(Preference preference, Object value) {
        preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value);
    }

    private List<Intent> broadcasts(String action) {
        List<Intent> sent = new java.util.ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                sent.add(intent);
            }
        }
        return sent;
    }

    @Test
    public void scheduleIsStoredAndCheckedWhenTheScreenCloses() throws Exception {
        ActivityController<TimeBlockingSetting> controller = start();
        TimeBlockingSetting screen = controller.get();
        assertEquals(2, Settings.Global.getInt(resolver, AsusCallerID.ASUS_TIME_BLOCK_MODE_FREQUENT_GROUP_ID));
        MultiSelectListPreference groups = (MultiSelectListPreference) screen.findPreference("allow_groups");
        assertEquals("Frequently contacted", groups.getEntries()[1].toString());

        change(screen.findPreference("scheduling_on_off"), true);
        Preference from = screen.findPreference("time_blocking_allow_from");
        from.getOnPreferenceClickListener().onPreferenceClick(from);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        TimePicker face = findPicker(picker.getWindow().getDecorView());
        face.setHour(22);
        face.setMinute(30);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        change(screen.findPreference("time_blocking_repeat"), new HashSet<>(Arrays.asList("4", "2")));
        change(screen.findPreference("allow_calls_from"), "1");
        assertTrue(groups.isEnabled());
        change(groups, new HashSet<>(Arrays.asList("3")));
        change(screen.findPreference("time_blocking_repeated_calls"), true);

        assertEquals(1, Settings.Global.getInt(resolver, "TIME_BLOCK_SCHEDULE_ENABLE"));
        assertEquals("10:30 PM", Settings.Global.getString(resolver, "TIME_BLOCK_START"));
        assertNotNull(Settings.Global.getString(resolver, "TIME_BLOCK_END"));
        assertEquals("24", Settings.Global.getString(resolver, "TIME_BLOCK_REPEAT"));
        assertEquals(1, Settings.Global.getInt(resolver, "TIME_BLOCK_ALLOW_TYPE"));
        assertEquals("(3)", Settings.Global.getString(resolver, "TIME_BLOCK_GROUP_LIST"));
        assertEquals(1, Settings.Global.getInt(resolver, "TIME_BLOCK_ALLOW_REPEATED_CALLS"));
        assertEquals("Family", groups.getSummary().toString());

        controller.pause().stop();
        assertEquals(1, broadcasts("asus.intent.action.TIME_SCHEDULE_CHECK").size());
        // The start and the end of the window are armed to notify the phone.
        assertEquals(2, shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().size());
    }

    private static TimePicker findPicker(android.view.View view) {
        if (view instanceof TimePicker) {
            return (TimePicker) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TimePicker found = findPicker(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void turningTheScheduleOffSendsTheDisableAndBlockingFollowsTheSetting() throws Exception {
        Settings.Global.putInt(resolver, "TIME_BLOCK_SCHEDULE_ENABLE", 1);
        Settings.Global.putString(resolver, "TIME_BLOCK_START", "00:15 AM");
        Settings.Global.putString(resolver, "TIME_BLOCK_REPEAT", "1234567");
        ActivityController<TimeBlockingSetting> controller = start();
        TimeBlockingSetting screen = controller.get();
        assertEquals("Every day", screen.findPreference("time_blocking_repeat").getSummary().toString());
        assertTrue(screen.findPreference("time_blocking_allow_from").getSummary().toString().startsWith("12:15"));

        change(screen.findPreference("scheduling_on_off"), false);
        Intent disable = broadcasts("asus.intent.action.TIME_SCHEDULE_DISABLE").get(0);
        assertFalse(disable.getBooleanExtra("TIME_SCHEDULE_ENABLE", true));
        assertFalse(screen.findPreference("time_blocking_allow_from").isEnabled());

        // The on/off box only asks the phone; it shows what the phone then stores.
        Preference onOff = screen.findPreference("time_blocking_on_off");
        change(onOff, true);
        assertTrue(broadcasts("asus.intent.action.TIME_BLOCK_ENABLE").get(0).getBooleanExtra("TIME_BLOCK_ENABLE", false));
        Settings.Global.putInt(resolver, "TIME_BLOCK_ENABLE", 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((android.preference.CheckBoxPreference) onOff).isChecked());
        controller.pause().stop();
        assertTrue(shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().isEmpty());
    }

    @Test
    public void aStoredGroupListWithNoGroupsYetOpensTheScreen() throws Exception {
        Settings.Global.putString(resolver, "TIME_BLOCK_GROUP_LIST", "(3)");
        Robolectric.setupContentProvider(com.teltario.contacts.provider.AsusContactsProvider.class,
                "com.teltario.contacts.provider.asuscontactsprovider");
        TimeBlockingSetting screen = Robolectric.buildActivity(TimeBlockingSetting.class,
                new Intent().setComponent(new ComponentName(app, TimeBlockingSetting.class))).setup().get();
        StandIns.settle();
        assertFalse(screen.findPreference("allow_groups").isEnabled());
    }

    @Test
    public void touchPalIsInstalledOnceTheModuleIs() {
        assertFalse(CallguardUtil.isTouchPalInstalled(app));
        PackageInfo module = new PackageInfo();
        module.packageName = AsusCallerID.MODULE_PACKAGE;
        shadowOf(app.getPackageManager()).installPackage(module);
        assertTrue(CallguardUtil.isTouchPalInstalled(app));
    }
}
