package com.android.contacts.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import lib.contacts.common.model.dataitem.ContactDataRow;

import com.android.contacts.StandIns;
import com.android.contacts.activities.ContactDetailActivity;
import com.android.contacts.detail.viewentry.CallDetailViewEntry;
import com.android.contacts.detail.viewentry.DetailViewEntry;
import com.android.contacts.detail.viewentry.KindTitleViewEntry;
import com.android.contacts.detail.viewentry.SplitViewEntry;
import com.android.contacts.detail.viewentry.ViewEntry;
import com.android.contacts.dialpad.DialerContactDetailFragment;
import com.teltario.contacts.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The contact detail (J32, J33) and where a number is from (J35), on the start command's example contacts. */
@RunWith(RobolectricTestRunner.class)
public class ContactDetailTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StandIns.register();
        StandIns.seed(app.getContentResolver(), "examples/contact_detail.seed");
    }

    private static List<ViewEntry> entries(ListView list) {
        List<ViewEntry> entries = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            entries.add((ViewEntry) list.getAdapter().getItem(i));
        }
        return entries;
    }

    private static int position(List<ViewEntry> entries, Class<?> type, String data) {
        for (int i = 0; i < entries.size(); i++) {
            ViewEntry e = entries.get(i);
            if (type.isInstance(e) && (data == null || data.equals(((DetailViewEntry) e).data))) {
                return i;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " " + data);
    }

    /** Settles until the condition holds: a task handed to a new pool thread is not seen before the thread runs. */
    private static void settleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            StandIns.settle();
        }
    }

    private static void click(ListView list, int position) throws InterruptedException {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        StandIns.settle();
    }

    @Test
    public void showsTheContactByKindWithItsCallsAndActsOnTaps() throws Exception {
        Intent intent = new Intent(app, ContactDetailActivity.class).putExtra("raw_contact_id", 1);
        Activity activity = Robolectric.buildActivity(ContactDetailActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.contact_detail_list);
        settleUntil(() -> entries(list).stream().anyMatch(e -> e instanceof DetailViewEntry
                && ((DetailViewEntry) e).location != null && !((DetailViewEntry) e).data.startsWith("+1")));
        List<ViewEntry> entries = entries(list);
        // the behaviours: the list fills what the app bar leaves, the photo keeps its end margin
        View appBar = activity.findViewById(R.id.app_bar);
        assertEquals(((View) appBar.getParent()).getHeight() - appBar.getBottom(), list.getLayoutParams().height);
        assertEquals(app.getResources().getDimensionPixelOffset(R.dimen.contact_detail_small_photo_header_end_margin_right),
                ((ViewGroup.MarginLayoutParams) activity.findViewById(R.id.small_photo_header).getLayoutParams()).getMarginEnd());
        List<String> titles = new ArrayList<>();
        for (ViewEntry e : entries) {
            if (e instanceof KindTitleViewEntry) {
                titles.add(((KindTitleViewEntry) e).getTitle());
            }
        }
        assertEquals(List.of("Phone", "Email", "Address", "Note"), titles);
        assertEquals(ViewEntry.VIEW_TYPE_HEADER_ENTRY, entries.get(0).getViewType());
        DetailViewEntry london = (DetailViewEntry) entries.get(position(entries, DetailViewEntry.class, "+44 20 7031 3000"));
        assertEquals("Work", london.typeString);
        assertEquals("London", london.location);
        // three of the four calls, then the split row; all four calls are of the first number
        assertEquals(3, entries.stream().filter(e -> e instanceof CallDetailViewEntry).count());
        assertEquals(ViewEntry.VIEW_TYPE_SPLITE_ENTRY, entries.get(entries.size() - 1).getViewType());
        assertEquals("Mobile", ((CallDetailViewEntry) entries.get(entries.size() - 2)).callDetailData.phoneNumberInfo.typeLabel);

        click(list, position(entries, DetailViewEntry.class, "+1 650-253-0000"));
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("+1 650-253-0000", call.getData().getSchemeSpecificPart());
        click(list, position(entries, DetailViewEntry.class, "ada@example.com"));
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getScheme());
        assertEquals("ada@example.com", mail.getData().getSchemeSpecificPart());
        click(list, position(entries, CallDetailViewEntry.class, null));
        assertEquals("+16502530000", shadowOf(app).getNextStartedActivity().getData().getSchemeSpecificPart());

        click(list, entries.size() - 1);
        entries = entries(list);
        assertEquals(4, entries.stream().filter(e -> e instanceof CallDetailViewEntry).count());
        assertFalse(entries.stream().anyMatch(e -> e instanceof SplitViewEntry));
        // the expanded list keeps the numbers' places
        assertEquals("London", ((DetailViewEntry) entries.get(
                position(entries, DetailViewEntry.class, "+44 20 7031 3000"))).location);
    }

    @Test
    public void dialerDetailUsesItsOwnLayoutAndAnUnknownContactClosesTheScreen() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DialerContactDetailFragment fragment = new DialerContactDetailFragment();
        fragment.load(Uri.parse("content://com.android.contacts/contacts/lookup/2/2"), -1);
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settleUntil(() -> fragment.getContactInfo() != null);
        assertNull(host.findViewById(R.id.small_photo_header));
        assertEquals("Grace Hopper", fragment.getContactInfo().displayName);
        assertEquals(1, ((ListView) host.findViewById(R.id.contact_detail_list)).getAdapter().getCount());

        Intent missing = new Intent(app, ContactDetailActivity.class).putExtra("raw_contact_id", 99L);
        Activity activity = Robolectric.buildActivity(ContactDetailActivity.class, missing).setup().get();
        settleUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void numberLocationsComeFromTheNumbersRegion() throws Exception {
        List<String> found = new ArrayList<>();
        QueryNumberLocationTask.QueryNumberLocationCallback callback = new QueryNumberLocationTask.QueryNumberLocationCallback() {
            @Override
            public void updateLocation(String number, String location) {
                found.add(number + "=" + location);
            }

            @Override
            public Context getContext() {
                return app;
            }
        };
        for (String number : new String[] {"+1 650 253 0000", "+44 20 7031 3000", "+999 12"}) {
            int before = found.size();
            new QueryNumberLocationTask(callback).execute(number);
            settleUntil(() -> found.size() > before);
        }
        assertEquals(List.of("+1 650 253 0000=Mountain View, CA", "+44 20 7031 3000=London", "+999 12=null"), found);
    }

    private DetailViewEntry entry(String mimetype, String data, int type) {
        ContentValues values = new ContentValues();
        values.put("_id", 1L);
        values.put("mimetype", mimetype);
        values.put("data1", data);
        values.put("data2", type);
        return DetailViewEntry.fromValues(app, new ContactDataRow(app.getResources(), values), false, 0);
    }

    @Test
    public void entriesCollapseOnlyWhenTheyHoldTheSameThing() {
        DetailViewEntry home = entry(Phone.CONTENT_ITEM_TYPE, "650-253-0000", Phone.TYPE_HOME);
        DetailViewEntry mobile = entry(Phone.CONTENT_ITEM_TYPE, "+1 (650) 253-0000", Phone.TYPE_MOBILE);
        assertTrue(home.collapseWith(mobile));
        // the mobile type ranks above home, so the collapsed entry takes it
        assertEquals(Phone.TYPE_MOBILE, home.type);
        assertEquals("Mobile", home.typeString);
        assertEquals(1, home.collapseCount);
        assertFalse(home.shouldCollapseWith(entry(Phone.CONTENT_ITEM_TYPE, "650-253-0001", Phone.TYPE_HOME)));
        // a birthday and an anniversary on one date stay apart
        assertFalse(entry(Event.CONTENT_ITEM_TYPE, "1815-12-10", Event.TYPE_BIRTHDAY)
                .shouldCollapseWith(entry(Event.CONTENT_ITEM_TYPE, "1815-12-10", Event.TYPE_ANNIVERSARY)));
        // a custom type takes its label from the row; a row without a type is untyped
        ContentValues custom = new ContentValues();
        custom.put("_id", 2L);
        custom.put("mimetype", Phone.CONTENT_ITEM_TYPE);
        custom.put("data1", "123");
        custom.put("data2", Phone.TYPE_CUSTOM);
        custom.put("data3", "Boat");
        assertEquals("Boat", DetailViewEntry.fromValues(app, new ContactDataRow(app.getResources(), custom), false, 0).typeString);
        custom.remove("data2");
        DetailViewEntry untyped = DetailViewEntry.fromValues(app, new ContactDataRow(app.getResources(), custom), true, 3);
        assertEquals(-1, untyped.type);
        assertEquals("", untyped.typeString);
        assertEquals("content://com.android.contacts/data/2?directory=3", untyped.uri.toString());
        // a call entry without a click intent does nothing
        new CallDetailViewEntry().click(new View(app), intent -> {
            throw new AssertionError(intent);
        });
    }
}
