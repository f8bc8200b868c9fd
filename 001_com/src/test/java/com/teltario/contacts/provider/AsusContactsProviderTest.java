package com.teltario.contacts.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Groups;

import com.android.contacts.StandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J40: the global-groups provider, as the manifest declares it. */
@RunWith(RobolectricTestRunner.class)
public class AsusContactsProviderTest {
    private static final String BASE = "content://com.teltario.contacts.provider.asuscontactsprovider/";
    private static final String[] COLUMNS = {"_id", "title", "sort", "summ_count", "group_raw_id_collect"};
    private ContentResolver resolver;

    @Before
    public void setUp() throws Exception {
        StandIns.register();
        ProviderInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveContentProvider(
                "com.teltario.contacts.provider.asuscontactsprovider", 0);
        Robolectric.setupContentProvider(Class.forName(info.name).asSubclass(android.content.ContentProvider.class),
                info.authority);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    private long rawContact(String name) {
        long id = ContentUris.parseId(StandIns.insert(resolver,
                "content://com.android.contacts/raw_contacts account_name:s:me account_type:s:local"));
        StandIns.insert(resolver, "content://com.android.contacts/data raw_contact_id:l:" + id
                + " mimetype:s:vnd.android.cursor.item/name data1:s:" + name);
        return id;
    }

    private Object[] row(String selection) {
        try (Cursor c = resolver.query(Uri.parse(BASE + "asus_global_groups"), COLUMNS, selection, null, "sort")) {
            if (!c.moveToFirst()) {
                return null;
            }
            return new Object[] {c.getLong(0), c.getString(1), c.getInt(2), c.getInt(3), c.getString(4)};
        }
    }

    private void addMember(long group, long rawContact) {
        ContentValues values = new ContentValues();
        values.put(Data.DATA1, group);
        values.put(Data.RAW_CONTACT_ID, rawContact);
        resolver.insert(Uri.parse(BASE + "asus_global_groups_data"), values);
    }

    @Test
    public void globalGroupLifecycle() {
        ContentValues values = new ContentValues();
        values.put("title", "Friends");
        Uri friends = resolver.insert(Uri.parse(BASE + "asus_global_groups"), values);
        long id = ContentUris.parseId(friends);
        values = new ContentValues();
        values.put("title", "Team");
        resolver.insert(Uri.parse(BASE + "asus_global_groups"), values);
        assertEquals(2, row("title = 'Team'")[2]);

        long ada = rawContact("Ada"), alan = rawContact("Alan");
        addMember(id, ada);
        addMember(id, alan);
        Object[] group = row("_id = " + id);
        assertEquals(2, group[3]);
        long accountGroup = Long.parseLong((String) group[4]);
        try (Cursor c = resolver.query(Groups.CONTENT_URI, new String[] {Groups.TITLE, Groups.ACCOUNT_NAME},
                Groups._ID + " = " + accountGroup, null, null)) {
            c.moveToFirst();
            assertEquals("Friends", c.getString(0));
            assertEquals("me", c.getString(1));
        }

        values.clear();
        values.put("title", "Best friends");
        assertEquals(1, resolver.update(Uri.parse(BASE + "asus_global_groups"), values, "_id = " + id, null));
        values.clear();
        values.put("sort", 9);
        resolver.update(Uri.parse(BASE + "asus_global_groups_sort/" + id), values, null, null);
        group = row("_id = " + id);
        assertEquals("Best friends", group[1]);
        assertEquals(9, group[2]);

        ContentValues ringtone = new ContentValues();
        ringtone.put(Contacts.CUSTOM_RINGTONE, "content://media/tone/7");
        resolver.update(Contacts.CONTENT_URI, ringtone, null, null);
        resolver.delete(Uri.parse(BASE + "asus_global_groups_data"), null,
                new String[] {String.valueOf(ada), String.valueOf(accountGroup), String.valueOf(id)});
        assertEquals(1, row("_id = " + id)[3]);
        try (Cursor c = resolver.query(Contacts.CONTENT_URI, new String[] {Contacts.CUSTOM_RINGTONE},
                Contacts.NAME_RAW_CONTACT_ID + " = " + ada, null, null)) {
            c.moveToFirst();
            assertNull(c.getString(0));
        }

        values.clear();
        values.put("is_frequent", 1);
        assertEquals(1, resolver.update(Uri.parse(BASE + "asus_frequent_group"), values, "_id = " + id, null));

        resolver.delete(friends, null, null);
        assertNull(row("_id = " + id));
        try (Cursor c = resolver.query(Data.CONTENT_URI, null, Data.MIMETYPE + " = '"
                + GroupMembership.CONTENT_ITEM_TYPE + "'", null, null)) {
            assertEquals(0, c.getCount());
        }
    }

    /** Without a projection (and no account groups yet) every column of the table comes back. */
    @Test
    public void groupsReadWithoutProjection() {
        ContentValues values = new ContentValues();
        values.put("title", "Friends");
        resolver.insert(Uri.parse(BASE + "asus_global_groups"), values);
        try (Cursor c = resolver.query(Uri.parse(BASE + "asus_global_groups"), null, null, null, null)) {
            c.moveToFirst();
            assertEquals("Friends", c.getString(c.getColumnIndex("title")));
        }
    }

    @Test
    public void aDeviceContactJoinsAGroupThatHasAnAccountGroup() {
        ContentValues values = new ContentValues();
        values.put("title", "Family");
        long id = ContentUris.parseId(resolver.insert(Uri.parse(BASE + "asus_global_groups"), values));
        addMember(id, rawContact("Ada"));
        addMember(id, ContentUris.parseId(StandIns.insert(resolver, "content://com.android.contacts/raw_contacts")));
        assertEquals(2, row("_id = " + id)[3]);
    }

    @Test
    public void systemGroupsStay() {
        ContentValues values = new ContentValues();
        values.put("title", "VIP");
        values.put("system_id", "vip");
        Uri vip = resolver.insert(Uri.parse(BASE + "asus_global_groups"), values);
        assertEquals(-1, resolver.delete(vip, null, null));
        assertEquals("VIP", row("_id = " + ContentUris.parseId(vip))[1]);
    }
}
