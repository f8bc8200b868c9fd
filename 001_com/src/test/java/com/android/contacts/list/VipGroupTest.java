package com.android.contacts.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Contacts;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.android.contacts.R;
import com.android.contacts.StandIns;
import com.android.contacts.activities.AsusGroupEditorActivity;
import com.android.contacts.activities.DialtactsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J39: the VIP tab of the launcher, its tiles and the actions of its context menu. */
@RunWith(RobolectricTestRunner.class)
public class VipGroupTest {
    private Application app;
    private org.robolectric.android.controller.ActivityController<DialtactsActivity> launcher;
    private DialtactsActivity activity;
    private AsusVipGroupFragment vip;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StandIns.register();
        StandIns.seed(app.getContentResolver(), "001_com/src/test/resources/seeds/vip.txt");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        launcher = Robolectric.buildActivity(DialtactsActivity.class, launch).setup();
        activity = launcher.get();
        vip = activity.getVipFragment();
        settle();
    }

    private void settle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            StandIns.settle();
            Thread.sleep(30);
        }
    }

    private List<ContactTileView> tiles() {
        ListView list = activity.findViewById(R.id.contact_tile_list);
        List<ContactTileView> tiles = new ArrayList<>();
        for (int row = 0; row < list.getAdapter().getCount(); row++) {
            ViewGroup rowView = (ViewGroup) list.getAdapter().getView(row, null, list);
            for (int i = 0; i < rowView.getChildCount(); i++) {
                tiles.add((ContactTileView) rowView.getChildAt(i));
            }
        }
        return tiles;
    }

    /** Long-presses the tile of that name and picks the context-menu item. */
    private void menu(String name, int itemId) {
        for (ContactTileView tile : tiles()) {
            if (tile.getEntry().name.equals(name)) {
                tile.performLongClick();
            }
        }
        vip.onContextItemSelected(new RoboMenuItem(itemId));
    }

    private void confirm() throws InterruptedException {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Delivers the next started service intent to the service the manifest resolves it to. */
    private void runNextService() throws Exception {
        Intent intent = shadowOf(app).getNextStartedService();
        ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
        IntentService service = (IntentService) Robolectric.buildService(
                Class.forName(info.serviceInfo.name).asSubclass(IntentService.class), intent).create().get();
        Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(service, intent);
    }

    private int count(Uri uri, String selection) {
        try (Cursor c = app.getContentResolver().query(uri, null, selection, null, null)) {
            return c.getCount();
        }
    }

    private int starred(String name) {
        try (Cursor c = app.getContentResolver().query(Contacts.CONTENT_URI, new String[] {Contacts.STARRED},
                Contacts.DISPLAY_NAME + " = ?", new String[] {name}, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void vipTabShowsTheMembersAndItsMenuActsOnThem() throws Exception {
        assertEquals(DialtactsActivity.TAB_INDEX_VIP, DialtactsActivity.mTabPosition);
        List<ContactTileView> tiles = tiles();
        assertEquals(3, tiles.size());
        for (ContactTileView tile : tiles) {
            assertEquals(tile.getEntry().name.equals("Ada Lovelace"), tile.isBirthdayShown());
        }

        menu("Grace Hopper", R.id.menu_call);
        assertEquals("tel:555-0103", shadowOf(activity).getNextStartedActivity().getDataString());
        menu("Grace Hopper", R.id.menu_send_message);
        assertEquals("smsto:555-0103", shadowOf(activity).getNextStartedActivity().getDataString());

        menu("Grace Hopper", R.id.menu_add_star);
        runNextService();
        assertEquals(1, starred("Grace Hopper"));
        menu("Alan Turing", R.id.menu_remove_star);
        runNextService();
        assertEquals(0, starred("Alan Turing"));

        menu("Ada Lovelace", R.id.menu_share_contact);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Contacts.CONTENT_VCARD_TYPE, share.getType());
        assertEquals(Uri.withAppendedPath(Contacts.CONTENT_VCARD_URI, "1"), share.getParcelableExtra(Intent.EXTRA_STREAM));

        Uri blocklist = AsusVipGroupFragment.BLOCKLIST_CONTENT_URI;
        menu("Ada Lovelace", R.id.menu_block_caller);
        confirm();
        assertEquals(1, count(blocklist, "displayname = 'Ada Lovelace'"));
        menu("Ada Lovelace", R.id.menu_unblock_caller);
        confirm();
        runNextService();
        assertEquals(0, count(blocklist, "displayname = 'Ada Lovelace'"));

        menu("Grace Hopper", R.id.menu_delete_contact);
        confirm();
        assertEquals(0, count(Contacts.CONTENT_URI, "display_name = 'Grace Hopper'"));
        settle();
        assertEquals(2, tiles().size());
    }

    /** Starts the picker the intent resolves to, checks the rows of those numbers and presses Done. */
    private ContactMultiPickerActivity pick(Intent intent, String... numbers) throws Exception {
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(ContactMultiPickerActivity.class.getName(), info.activityInfo.name);
        ContactMultiPickerActivity picker = Robolectric.buildActivity(ContactMultiPickerActivity.class, intent)
                .setup().get();
        settle();
        AsusDeleteAllAdapter adapter = picker.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (Arrays.asList(numbers).contains(adapter.getItem(i).getString(3))) {
                adapter.toggle(i);
            }
        }
        picker.findViewById(android.R.id.button1).performClick();
        return picker;
    }

    @Test
    public void pickedContactsJoinTheVipGroup() throws Exception {
        vip.onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_vip_add));
        Intent add = shadowOf(activity).getNextStartedActivity();
        pick(add, "555-0104");
        settle();
        assertEquals(4, tiles().size());

        Intent block = new Intent("android.intent.action.ASUS_MULTIPLE_PICKER_ADDTOBLOCKLIST")
                .putExtra("list_member", new long[] {1});
        ContactMultiPickerActivity picker = pick(block, "555-0101", "555-0102");
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Arrays.asList("Alan Turing"), result.getStringArrayListExtra("displayname_array"));
    }

    /** An edit from the tab that types another name: the group keeps its title, and the tab its members. */
    @Test
    public void editFromTheTabKeepsTheMembersShown() throws Exception {
        vip.onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_edit));
        AsusGroupEditorActivity editor = Robolectric.buildActivity(AsusGroupEditorActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) editor.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("Stars");
        form.getChildAt(1).performClick();
        assertTrue(editor.isFinishing());
        launcher.pause().stop().restart().start().resume();
        settle();
        assertEquals(3, tiles().size());
    }

    @Test
    public void groupRingtonesAreStored() throws Exception {
        vip.onActivityResult(1, android.app.Activity.RESULT_OK, new Intent()
                .putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, Uri.parse("content://media/tone/3")));
        settle();
        assertNull(ShadowDialog.getLatestDialog().isShowing() ? "progress still shown" : null);
        vip.onActivityResult(2, android.app.Activity.RESULT_OK, new Intent().putExtra("ringtone_uri", "content://media/tone/4"));
        settle();
        try (Cursor c = app.getContentResolver().query(Contacts.CONTENT_URI, new String[] {Contacts.CUSTOM_RINGTONE},
                Contacts.DISPLAY_NAME + " <> 'Edsger Dijkstra'", null, null)) {
            assertEquals(3, c.getCount());
            while (c.moveToNext()) {
                assertEquals("content://media/tone/3", c.getString(0));
            }
        }
        try (Cursor c = app.getContentResolver().query(Uri.withAppendedPath(ContactsContract.AUTHORITY_URI,
                "asus_global_groups/1"), new String[] {"global_group_ringtone", "global_group_message_ringtone"},
                null, null, null)) {
            c.moveToFirst();
            assertEquals("content://media/tone/3", c.getString(0));
            assertEquals("content://media/tone/4", c.getString(1));
        }
    }
}
