package com.android.contacts.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.RawContacts;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.contacts.StandIns;
import com.android.contacts.quickcontact.QuickBusinessListFragment;
import com.teltario.contacts.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Linked contacts (J36) and the quick-contact business list (J34). */
@RunWith(RobolectricTestRunner.class)
public class LinkedContactsTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StandIns.register();
        StandIns.seed(app.getContentResolver(), "examples/contact_detail.seed");
    }

    private int count(Uri uri) {
        try (Cursor c = app.getContentResolver().query(uri, null, null, null, null)) {
            return c.getCount();
        }
    }

    private static TextView row(ListView list, int position, int id) {
        return list.getAdapter().getView(position, null, list).findViewById(id);
    }

    @Test
    public void listsTheJoinedRawContactsAndSplitsAllButTheNameGivingOne() throws Exception {
        Intent intent = new Intent("com.android.contacts.action.LINK_CONTACT")
                .putExtra("com.android.contacts.action.CONTACT_ID", 2L);
        Activity activity = Robolectric.buildActivity(LinkedContactsActivity.class, intent).setup().get();
        StandIns.settle();
        ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Grace Hopper", row(list, 0, R.id.main_name).getText().toString());
        assertEquals("G. Hopper", row(list, 1, R.id.name).getText().toString());
        assertEquals("com.example.work", row(list, 1, R.id.account).getText().toString());
        assertEquals(2, count(Contacts.CONTENT_URI));

        // the first row gives the contact its name: refused with the warning
        list.getAdapter().getView(0, null, list).findViewById(R.id.split_container).performClick();
        StandIns.settle();
        assertEquals(app.getString(R.string.linked_contact_split_main_contact_warning), ShadowToast.getTextOfLatestToast());
        assertEquals(2, count(Contacts.CONTENT_URI));

        list.getAdapter().getView(1, null, list).findViewById(R.id.split_container).performClick();
        StandIns.settle();
        assertEquals(3, count(Contacts.CONTENT_URI));
        assertEquals(1, list.getAdapter().getCount());
        try (Cursor c = app.getContentResolver().query(RawContacts.CONTENT_URI, new String[] {RawContacts.CONTACT_ID},
                RawContacts._ID + " = 3", null, null)) {
            c.moveToFirst();
            assertTrue(c.getLong(0) != 2);
        }
    }

    @Test
    public void indexListAndLinkSetKeepTheirPositions() {
        AddressBookIndexList index = new AddressBookIndexList();
        index.add(new String[] {"AB", null}, new int[] {2, 3});
        assertEquals("#", index.getIndexTitle(3));
        assertEquals("A", index.getIndexTitleList()[0]);
        assertEquals(2, index.getPositionForIndex(1));
        assertEquals(1, index.getIndexForPosition(4));
        index.setState(2, false);
        assertTrue(index.isShowIndex(3));
        assertFalse(index.isShowIndex(2));
        assertTrue(index.isNextItemShowIndexAfter(1));

        ContactsToLink links = new ContactsToLink();
        links.add(7, 1);
        links.add(7, 1);
        links.add(7, 2);
        assertEquals(2, links.getCount());
        links.remove(7, 1);
        assertEquals(2, links.getIdType(0));
    }

    @Test
    public void businessListReportsTheTappedRowsIntent() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        QuickBusinessListFragment fragment = new QuickBusinessListFragment();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        List<String> clicked = new ArrayList<>();
        fragment.setListener(new QuickBusinessListFragment.Listener() {
            @Override
            public void onItemClicked(Intent intent, boolean isSecondaryAction) {
                clicked.add(intent.getDataString() + " " + isSecondaryAction);
            }

            @Override
            public void onOutsideClick() {
                clicked.add("outside");
            }
        });
        List<Intent> intents = List.of(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=a")),
                new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=b")));
        fragment.setIntents(intents, List.of("Shop A", "Shop B"), "vnd.android.cursor.item/postal-address_v2");
        ListView list = host.findViewById(R.id.business_list);
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("Shop B", ((TextView) second.findViewById(android.R.id.text1)).getText().toString());
        second.findViewById(R.id.actions_container).performClick();
        ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertEquals(List.of("geo:0,0?q=b false", "outside"), clicked);
    }
}
