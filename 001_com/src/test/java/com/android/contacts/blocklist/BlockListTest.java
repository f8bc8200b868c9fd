package com.android.contacts.blocklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Fragment;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.contacts.AsusCallScreenAppReceiver;
import com.android.contacts.R;
import com.android.contacts.StandIns;
import com.android.contacts.asuscallerid.AsusCallerID;
import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BlockListTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        StandIns.register();
    }

    private void block(String number, int type) {
        ContentValues row = new ContentValues();
        row.put("displayname", number);
        row.put("numbertype", type);
        app.getContentResolver().insert(BlockList.CONTENT_URI, row);
    }

    /** A contact with one phone number; returns its id. */
    private long contact(String name, String number) {
        long raw = ContentUris.parseId(StandIns.insert(app.getContentResolver(),
                "content://com.android.contacts/raw_contacts account_name:s:local"));
        StandIns.insert(app.getContentResolver(), "content://com.android.contacts/data raw_contact_id:l:" + raw
                + " mimetype:s:vnd.android.cursor.item/name data1:s:" + name);
        StandIns.insert(app.getContentResolver(), "content://com.android.contacts/data raw_contact_id:l:" + raw
                + " mimetype:s:vnd.android.cursor.item/phone_v2 data1:s:" + android.net.Uri.encode(number) + " data2:i:2");
        return raw;
    }

    private List<String> column(String column) {
        List<String> values = new ArrayList<>();
        try (Cursor c = app.getContentResolver().query(BlockList.CONTENT_URI, new String[] {column}, null, null, "_id")) {
            while (c.moveToNext()) {
                values.add(c.getString(0));
            }
        }
        return values;
    }

    private BlockListMainActivity open(Intent intent) throws InterruptedException {
        BlockListMainActivity screen = Robolectric.buildActivity(BlockListMainActivity.class, intent).setup().get();
        StandIns.settle();
        return screen;
    }

    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static BlockListFragment blockListFragment(BlockListMainActivity screen) {
        Fragment tab = screen.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");
        return (BlockListFragment) tab;
    }

    @Test
    public void theScreenListsTheBlockedRowsAndOffersTheWhiteListWithTheCallerIdModule() throws InterruptedException {
        block("6505551234", 0);
        block("0223456789", 3);
        BlockListMainActivity withWhiteList = open(new Intent(app, BlockListMainActivity.class));
        assertEquals(View.VISIBLE, withWhiteList.findViewById(R.id.ActionbarTabView).getVisibility());
        assertEquals("Block list and white list", withWhiteList.getActionBar().getTitle().toString());

        shadowOf(app.getPackageManager()).deletePackage(AsusCallerID.MODULE_PACKAGE);
        BlockListMainActivity screen = open(new Intent(app, BlockListMainActivity.class));
        List<String> shown = new ArrayList<>();
        texts(blockListFragment(screen).getView(), shown);
        assertEquals(Arrays.asList("6505551234", "Calls and messages", "0223456789", "Calls"), shown);
        assertEquals(View.GONE, screen.findViewById(R.id.ActionbarTabView).getVisibility());
    }

    @Test
    public void addNumberBlocksItAndAnEmptyNumberAddsNothing() throws InterruptedException {
        BlockListMainActivity screen = open(new Intent("com.teltario.app.blocklist.ADDNUMBER")
                .setClass(app, BlockListMainActivity.class).putExtra("number", "650-555-1234"));
        assertEquals(List.of("6505551234"), column("displayname"));
        List<String> shown = new ArrayList<>();
        texts(blockListFragment(screen).getView(), shown);
        assertTrue(shown.contains("6505551234"));

        open(new Intent("com.teltario.app.blocklist.ADDNUMBER").setClass(app, BlockListMainActivity.class)
                .putExtra("number", ""));
        assertEquals(1, column("displayname").size());
        assertEquals("Not a phone number", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addContactBlocksItUnderItsNameAndDeleteContactRemovesIt() throws InterruptedException {
        long ada = contact("Ada%20Lovelace", "650-555-0000");
        open(new Intent("com.teltario.app.blocklist.ADDCONTACT").setClass(app, BlockListMainActivity.class)
                .putExtra("id", String.valueOf(ada)));
        assertEquals(List.of("Ada Lovelace"), column("displayname"));
        assertEquals(List.of(String.valueOf(ada)), column("contactid"));
        assertTrue(BlockListUtils.isInBlockList(app, String.valueOf(ada)));

        open(new Intent("com.teltario.app.blocklist.DELETECONTACT").setClass(app, BlockListMainActivity.class)
                .putExtra("id", String.valueOf(ada)));
        assertTrue(column("displayname").isEmpty());
    }

    @Test
    public void aBlockedNumberMatchesInOtherFormats() {
        block("6505551234", 0);
        block("0987654321", 2);
        assertTrue(BlockListUtils.isInBlockList(app, String.valueOf(contact("Ada", "+1 (650) 555-1234"))));
        assertFalse(BlockListUtils.isInBlockList(app, String.valueOf(contact("Alan", "650 555 9999"))));
        assertFalse("a white-listed number is not blocked",
                BlockListUtils.isInBlockList(app, String.valueOf(contact("Grace", "098-765-4321"))));
    }

    @Test
    public void theSyncServiceAddsCallLogNumbersRepliesAndDropsRowsOfDeletedContacts() throws Exception {
        List<Integer> replies = new ArrayList<>();
        Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.add(msg.what);
            }
        });
        Intent add = new Intent("android.intent.action.ASUS_ADD_CALLLOGS_TO_BLOCK_LIST_SERVICE")
                .setPackage(app.getPackageName())
                .putExtra("BLOCKLIST_MESSENGER_EXTRA", messenger)
                .putStringArrayListExtra("BLOCKLIST_CALLNUMBER_STRING_ARRAY_EXTRA",
                        new ArrayList<>(List.of("0223456789", "0287654321")))
                .putStringArrayListExtra("BLOCKLIST_DISPLAYNAME_STRING_ARRAY_EXTRA", new ArrayList<>(Arrays.asList(null, null)))
                .putStringArrayListExtra("BLOCKLIST_LOOKUPURI_STRING_ARRAY_EXTRA", new ArrayList<>(Arrays.asList(null, null)));
        Robolectric.buildService(SyncBlockListDataService.class, add).create().startCommand(0, 1);
        for (int i = 0; i < 200 && !replies.contains(22); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of("0223456789", "0287654321"), column("displayname"));
        assertEquals(List.of(21, 19, 22), replies);

        ContentValues gone = new ContentValues();
        gone.put("displayname", "Someone");
        gone.put("numbertype", 0);
        gone.put("incontacts", 1);
        gone.put("contactid", 99);
        app.getContentResolver().insert(BlockList.CONTENT_URI, gone);
        Intent sync = new Intent("android.intent.action.ASUS_SYNC_SIM_CONTACTS_SERVICE");
        Robolectric.buildService(SyncBlockListDataService.class, sync).create().get().onHandleIntent(sync);
        assertEquals(2, column("displayname").size());
    }

    @Test
    public void theContextMenuSwitchesARowBetweenCallsMessagesAndBoth() throws InterruptedException {
        block("6505551234", 0);
        BlockListMainActivity screen = open(new Intent(app, BlockListMainActivity.class));
        BlockListFragment list = blockListFragment(screen);
        ListView rows = list.getView().findViewById(R.id.imagelist);
        View row = rows.getChildAt(0);
        ContextMenuBuilder menu = new ContextMenuBuilder(screen);
        list.onCreateContextMenu(menu, rows, new android.widget.AdapterView.AdapterContextMenuInfo(row, 0, 1));
        list.onContextItemSelected(menu.findItem(5));
        StandIns.settle();
        assertEquals(List.of("3"), column("numbertype"));
        row = rows.getChildAt(0);
        list.onCreateContextMenu(menu, rows, new android.widget.AdapterView.AdapterContextMenuInfo(row, 0, 1));
        list.onContextItemSelected(menu.findItem(6));
        assertEquals(List.of("4"), column("numbertype"));
    }

    @Test
    public void theContextMenuSwitchesThePressedRowEvenAfterTheListRebinds() throws InterruptedException {
        block("6505551234", 0);
        block("6505559876", 0);
        BlockListMainActivity screen = open(new Intent(app, BlockListMainActivity.class));
        BlockListFragment list = blockListFragment(screen);
        ListView rows = list.getView().findViewById(R.id.imagelist);
        ContextMenuBuilder menu = new ContextMenuBuilder(screen);
        list.onCreateContextMenu(menu, rows, new android.widget.AdapterView.AdapterContextMenuInfo(rows.getChildAt(0), 0, 1));
        rows.getAdapter().getView(1, null, rows);
        list.onContextItemSelected(menu.findItem(5));
        assertEquals(List.of("6505559876", "6505551234"), column("displayname"));
        assertEquals(List.of("0", "3"), column("numbertype"));
    }

    @Test
    public void theWhiteListCallsTheRowsNumber() throws InterruptedException {
        block("0987654321", 2);
        BlockListMainActivity screen = open(new Intent(app, BlockListMainActivity.class));
        WhiteListFragment white = (WhiteListFragment) screen.getFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":1");
        ListView rows = white.getView().findViewById(R.id.list_whitelist);
        ContextMenuBuilder menu = new ContextMenuBuilder(screen);
        android.widget.AdapterView.AdapterContextMenuInfo info =
                new android.widget.AdapterView.AdapterContextMenuInfo(rows.getChildAt(0), 0, 1);
        white.onCreateContextMenu(menu, rows, info);
        ReflectionHelpers.callInstanceMethod(menu.findItem(55), "setMenuInfo",
                ReflectionHelpers.ClassParameter.from(android.view.ContextMenu.ContextMenuInfo.class, info));
        white.onContextItemSelected(menu.findItem(55));
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(android.net.Uri.fromParts("tel", "0987654321", null), call.getData());
    }

    @Test
    public void theWhiteListDeletesTheRowWhoseMenuWasOpenedThoughTheListReloaded() throws InterruptedException {
        block("0911000001", 2);
        block("0911000002", 2);
        block("0911000003", 2);
        BlockListMainActivity screen = open(new Intent(app, BlockListMainActivity.class));
        WhiteListFragment white = (WhiteListFragment) screen.getFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":1");
        ListView rows = white.getView().findViewById(R.id.list_whitelist);
        ContextMenuBuilder menu = new ContextMenuBuilder(screen);
        android.widget.AdapterView.AdapterContextMenuInfo info = new android.widget.AdapterView.AdapterContextMenuInfo(
                rows.getChildAt(1), 1, rows.getAdapter().getItemId(1));
        white.onCreateContextMenu(menu, rows, info);
        ReflectionHelpers.callInstanceMethod(menu.findItem(51), "setMenuInfo",
                ReflectionHelpers.ClassParameter.from(android.view.ContextMenu.ContextMenuInfo.class, info));
        white.onContextItemSelected(menu.findItem(51));
        app.getContentResolver().delete(BlockList.CONTENT_URI, "displayname = ?", new String[] {"0911000001"});
        StandIns.settle();
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        StandIns.settle();
        assertEquals(List.of("0911000003"), column("displayname"));
    }

    @Test
    public void aMessageLoadStillRunningWhenTheListIsLeftEndsWithoutTheActivity() {
        // a fragment with no activity, as once it has detached
        BlockListMessageFragment list = new BlockListMessageFragment();
        assertEquals(Integer.valueOf(1), list.new LoadBlockLogTask().doInBackground(1));
    }

    @Test
    public void callScreeningAnswerFollowsTheDefaultApp() {
        ShadowLog.clear();
        Intent ask = new Intent("com.teltario.blocklist.DefaultCallScreeningApp").setPackage(app.getPackageName());
        app.sendOrderedBroadcast(ask, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("AsusCallScreenAppReceiver").stream()
                .anyMatch(log -> log.msg.endsWith("= false")));
    }
}
