package com.android.contacts.miniwidget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import com.android.contacts.StandIns;
import com.android.contacts.activities.NecessaryPermissionDenyActivity;
import com.android.contacts.util.WidgetPermissionsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** P16: the contacts widget's sync after contacts change (J71) and its permission helpers (J72). */
@RunWith(RobolectricTestRunner.class)
public class WidgetSyncTest {
    private static final String UPDATE = "com.teltario.contactswidget.CONTACTS_UPDATE";
    private Application app;
    private List<ContentProvider> standIns;
    private long rawId, contactId;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        standIns = StandIns.register();
        Uri raw = StandIns.insert(app.getContentResolver(),
                "content://com.android.contacts/raw_contacts account_name:s:local");
        rawId = ContentUris.parseId(raw);
        StandIns.insert(app.getContentResolver(), "content://com.android.contacts/data raw_contact_id:l:" + rawId
                + " mimetype:s:vnd.android.cursor.item/name data1:s:Anna");
        StandIns.insert(app.getContentResolver(), "content://com.android.contacts/data raw_contact_id:l:" + rawId
                + " mimetype:s:vnd.android.cursor.item/phone_v2 data1:s:5551234");
        try (Cursor c = app.getContentResolver().query(raw, new String[] {"contact_id"}, null, null, null)) {
            c.moveToFirst();
            contactId = c.getLong(0);
        }
    }

    @After
    public void tearDown() {
        for (ContentProvider standIn : standIns) {
            standIn.shutdown();
        }
    }

    private void widgetRow(int widgetId, long contact, int action, String data) {
        ContentValues row = new ContentValues();
        row.put("widget_id", widgetId);
        row.put("contact_id", contact);
        row.put("name_raw_contact_id", rawId);
        row.put("display_name_primary", "Ann");
        row.put("select_in_edit_contacts", 1);
        row.put("action", action);
        row.put("data", data);
        app.getContentResolver().insert(ContactsWidgetProvider.CONTENT_URI, row);
    }

    /** Starts the service once per extras, as the contacts provider does, and waits until it stopped itself. */
    private List<Intent> sync(Intent... starts) throws InterruptedException {
        List<SyncService> services = new ArrayList<>();
        for (Intent start : starts) {
            services.add(Robolectric.buildService(SyncService.class, start.setClass(app, SyncService.class))
                    .create().startCommand(0, services.size() + 1).get());
        }
        for (int i = 0; i < 300 && !services.stream().allMatch(s -> shadowOf(s).isStoppedBySelf()); i++) {
            Thread.sleep(20);
        }
        return shadowOf(app).getBroadcastIntents().stream().filter(b -> UPDATE.equals(b.getAction()))
                .collect(Collectors.toList());
    }

    private static Intent ids(String key, long... ids) {
        ArrayList<String> list = new ArrayList<>();
        for (long id : ids) {
            list.add(String.valueOf(id));
        }
        return new Intent().putStringArrayListExtra(key, list);
    }

    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        try (Cursor c = app.getContentResolver().query(ContactsWidgetProvider.CONTENT_URI, new String[] {"widget_id",
                "contact_id", "display_name_primary", "select_in_edit_contacts", "action", "data"}, null, null,
                "widget_id")) {
            while (c.moveToNext()) {
                rows.add(c.getInt(0) + " " + (c.getLong(1) == contactId ? "c" : c.getLong(1)) + " " + c.getString(2)
                        + " " + c.getInt(3) + " " + c.getInt(4) + " " + c.getString(5));
            }
        }
        return rows;
    }

    @Test
    public void changedContactUpdatesItsWidgetRowsAndTellsTheWidgets() throws Exception {
        widgetRow(7, contactId, WidgetAction.ACTION_CALL, "5551234");
        widgetRow(9, contactId, WidgetAction.ACTION_SMS, "5559999");
        List<Intent> sent = sync(ids("contact_id", contactId));
        // the name is refreshed, the edit mark cleared, and an action the contact no longer offers dropped
        assertEquals(Arrays.asList("7 c Anna 0 0 5551234", "9 c Anna 0 -1 "), rows());
        assertEquals(1, sent.size());
        int[] widgets = sent.get(0).getIntArrayExtra("widget_ids");
        Arrays.sort(widgets);
        assertArrayEquals(new int[] {7, 9}, widgets);
    }

    @Test
    public void aRowOfAnOldContactIdIsFoundByItsNameRawContactAndMovedOn() throws Exception {
        widgetRow(3, 999, WidgetAction.ACTION_VIEW_CONTACT, "999");
        widgetRow(4, 888, -1, null);
        // a burst of starts is synced once
        List<Intent> sent = sync(ids("raw_contact_id", rawId), ids("raw_contact_id", rawId));
        assertEquals(Arrays.asList("3 c Anna 0 -1 ", "4 c Anna 0 -1 null"), rows());
        assertEquals(1, sent.size());
    }

    @Test
    public void deletedContactLeavesTheWidgetsAndAllAreUpdated() throws Exception {
        widgetRow(7, contactId, WidgetAction.ACTION_CALL, "5551234");
        widgetRow(8, 42, WidgetAction.ACTION_CALL, "5550042");
        List<Intent> sent = sync(ids("contact_id", contactId).putExtra("deleted", true));
        assertEquals(Arrays.asList("8 42 Ann 1 0 5550042"), rows());
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).getBooleanExtra("allupdate", false));
        assertNull(sent.get(0).getIntArrayExtra("widget_ids"));
        // nothing of the contact left: no broadcast
        assertEquals(1, sync(ids("contact_id", contactId).putExtra("deleted", true)).size());
    }

    @Test
    public void widgetScreenPermissions() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        String[] required = NecessaryPermissionDenyActivity.REQUIRED_PERMISSIONS;
        assertTrue(WidgetPermissionsUtil.requestPermissions(screen, false));
        assertArrayEquals(required, shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        int[] denied = new int[required.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // only required permissions count
        assertTrue(WidgetPermissionsUtil.isAllGranted(new String[] {Manifest.permission.CAMERA}, new int[] {-1}));
        assertFalse(WidgetPermissionsUtil.isAllGranted(required, denied));

        WidgetPermissionsUtil.requestPermissionsResult(required, denied, screen);
        assertEquals(NecessaryPermissionDenyActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        shadowOf(app).grantPermissions(required);
        Activity granted = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(WidgetPermissionsUtil.requestPermissions(granted, false));
        assertNull(shadowOf(granted).getLastRequestedPermission());
    }
}
