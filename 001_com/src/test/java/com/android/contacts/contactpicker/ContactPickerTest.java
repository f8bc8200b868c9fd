package com.android.contacts.contactpicker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.android.contacts.R;
import com.android.contacts.StandIns;
import com.android.contacts.contactpicker.exchange.ExchangeHelper;
import com.android.contacts.contactpicker.exchange.GalParser;
import com.android.contacts.contactpicker.exchange.Serializer;
import com.android.contacts.contactpicker.listviewadapter.ExchangeAccountListAdapter;
import com.android.contacts.contactpicker.listviewadapter.PinnedHeaderListAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

/** J24-J26: the contact picker on examples/picker.seed (five contacts, two groups, one Exchange account). */
@RunWith(RobolectricTestRunner.class)
public class ContactPickerTest {
    private List<ContentProvider> standIns;
    private Context app;

    @Before
    public void seed() throws Exception {
        app = RuntimeEnvironment.getApplication();
        standIns = StandIns.register();
        // The helper keeps each account it has looked up for the process's life: forget the last test's server.
        ReflectionHelpers.setStaticField(ExchangeHelper.class, "mAccountMap", new HashMap<>());
        StandIns.seed(app.getContentResolver(), "examples/picker.seed");
    }

    @After
    public void shutDown() {
        for (ContentProvider p : standIns) {
            p.shutdown();
        }
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            StandIns.settle();
        }
        assertTrue(done.getAsBoolean());
    }

    private ContactPicker start(Intent intent) throws Exception {
        intent.setClass(app, ContactPicker.class);
        ContactPicker picker = Robolectric.buildActivity(ContactPicker.class, intent).setup().get();
        await(() -> picker.mDataCached.getIsLoadFinished() && contacts(picker).getCount() == 5);
        return picker;
    }

    private static Intent phones() {
        return new Intent().putExtra(ControlParams.EXTRA_DISPLAY_PHONE, true);
    }

    private static PinnedHeaderListAdapter contacts(ContactPicker picker) {
        return (PinnedHeaderListAdapter) ((ListView) picker.findViewById(R.id.listView_all_contacts)).getAdapter();
    }

    /** Ticks a row of the contacts tab by its check box. */
    private static void tick(ContactPicker picker, int row) {
        ListView list = picker.findViewById(R.id.listView_all_contacts);
        contacts(picker).getView(row, null, list).findViewById(R.id.child_per_buttion).performClick();
    }

    /** The buttons ignore a click within 300 ms of the one before. */
    private static void press(View button) throws InterruptedException {
        Thread.sleep(310);
        button.performClick();
    }

    private static String result(ContactPicker picker) {
        assertTrue(picker.isFinishing());
        assertEquals(2, shadowOf((Activity) picker).getResultCode());
        return shadowOf((Activity) picker).getResultIntent().getStringExtra("string");
    }

    @Test
    public void j24_ticksTwoAndReturnsThemAsXmlWithTheCallersUris() throws Exception {
        Uri[] uris = {Uri.parse("tel:555")};
        ContactPicker picker = start(phones().putExtra("com.android.contacts.extra.PHONE_URIS", uris));
        assertEquals("Ann Lee", contacts(picker).getmPersonList().get(0).getDisplayName());
        // the tab titles stand out from the light theme's background
        TypedValue background = new TypedValue();
        picker.getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
        for (int i = 0; i < picker.getTabWidget().getTabCount(); i++) {
            assertNotEquals(background.data, ((TextView) picker.getTabWidget().getChildTabViewAt(i)).getCurrentTextColor());
        }
        press(picker.mSelectedBtn);
        assertEquals(picker.getString(R.string.toast_no_checked_person), ShadowToast.getTextOfLatestToast());

        tick(picker, 0);
        tick(picker, 2);
        press(picker.mOkBtn);
        String xml = result(picker);
        assertTrue(xml, xml.contains("<contact name=\"Ann Lee\"><phone type=\"Mobile\">555-0101</phone></contact>"));
        assertTrue(xml, xml.contains("<contact name=\"Carl Diaz\"><phone type=\"Work\">555-0301</phone></contact>"));
        assertFalse(xml, xml.contains("555-0102") || xml.contains("Bob"));
        Parcelable[] echoed = shadowOf((Activity) picker).getResultIntent()
                .getParcelableArrayExtra("com.android.contacts.extra.PHONE_URIS");
        assertArrayEquals(uris, echoed);
    }

    @Test
    public void j24_vcardModeWritesAFileWithTheNamesAndNumbers() throws Exception {
        ContactPicker picker = start(new Intent().putExtra(ControlParams.EXTRA_VCARD, true));
        tick(picker, 0);
        tick(picker, 4);
        press(picker.mOkBtn);
        await(picker::isFinishing);
        String path = result(picker);
        assertTrue(path, path.startsWith(app.getCacheDir().getPath()));
        String vcard = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        assertTrue(vcard, vcard.contains("FN:Ann Lee\r\nTEL;TYPE=CELL:555-0101\r\nTEL;TYPE=WORK:555-0102\r\nEND"));
        assertTrue(vcard, vcard.contains("FN:Eve Park\r\nTEL;TYPE=CELL:555-0501\r\nEMAIL;TYPE=INTERNET:eve@example.com"));
        assertEquals(2, vcard.split("BEGIN:VCARD").length - 1);
    }

    @Test
    public void j24_aVcardThatCannotBeWrittenEndsThePickerWithoutAResult() throws Exception {
        Files.write(Paths.get(app.getCacheDir().getPath(), "vcard"), new byte[0]);
        ContactPicker picker = start(new Intent().putExtra(ControlParams.EXTRA_VCARD, true));
        tick(picker, 0);
        press(picker.mOkBtn);
        await(picker::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf((Activity) picker).getResultCode());
    }

    @Test
    public void j26_detailDialogReturnsOnlyTheChosenNumber() throws Exception {
        ContactPicker picker = start(phones());
        ListView list = picker.findViewById(R.id.listView_all_contacts);
        list.performItemClick(null, 0, 0);
        DetailDialog dialog = picker.getmDetailDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Ann Lee", dialog.mTitleView.getText().toString().trim());
        assertFalse(dialog.mButtonYes.isEnabled());
        ListView details = dialog.findViewById(R.id.detail_list);
        assertEquals(2, details.getAdapter().getCount());
        details.performItemClick(null, 1, 1);
        dialog.mButtonYes.performClick();
        assertTrue(picker.mOkBtn.isEnabled());

        press(picker.mOkBtn);
        String xml = result(picker);
        assertTrue(xml, xml.contains("<contact name=\"Ann Lee\"><phone type=\"Work\">555-0102</phone></contact>"));
        assertFalse(xml, xml.contains("555-0101"));
    }

    @Test
    public void j26_groupTabListsGroupsWithCountsAndTickingOneSelectsItsMembers() throws Exception {
        ContactPicker picker = start(phones());
        await(() -> picker.mTabGroup.mAdapter.getGroupCount() == 2);
        assertEquals("Family (2)", ((String[]) picker.mTabGroup.mAdapter.getGroup(0))[0]);
        assertEquals("Work (3)", ((String[]) picker.mTabGroup.mAdapter.getGroup(1))[0]);

        ExpandableListView list = picker.findViewById(R.id.listView_group);
        picker.mTabGroup.mAdapter.getGroupView(0, false, null, list).findViewById(R.id.groupbutton).performClick();
        press(picker.mOkBtn);
        String xml = result(picker);
        assertTrue(xml, xml.contains("Ann Lee") && xml.contains("555-0101") && xml.contains("Bob Stone"));
        assertFalse(xml, xml.contains("Carl"));
    }

    @Test
    public void contactSearchTakesARegexSignAsTyped() throws Exception {
        ContactPicker picker = start(phones());
        picker.mTabContacts.mSearchView.setQuery("*", false);
        await(() -> contacts(picker).getCount() == 0);
    }

    private ExchangeAccountListAdapter searchCompany(ContactPicker picker, String query) throws Exception {
        picker.mTabhost.setCurrentTabByTag(picker.getString(R.string.title_tab_company));
        StandIns.settle();
        SearchView search = picker.findViewById(R.id.searchView_Lcoal);
        search.setQuery(query, true);
        StandIns.settle();
        return picker.mTabCompany.mListAdapter;
    }

    private static String header(ExchangeAccountListAdapter adapter, ContactPicker picker) {
        View header = adapter.getGroupView(0, true, null, picker.findViewById(R.id.listView_company));
        return ((TextView) header.findViewById(R.id.result_directory_count)).getText().toString();
    }

    @Test
    public void j25_companySearchFindsTheServersEntriesAndAddsOne() throws Exception {
        StandIns.activeSync.addUser("worker", "secret");
        StandIns.activeSync.addEntry("displayName", "Anna Kim", "workPhone", "555-0901", "emailAddress", "anna@corp.example");
        StandIns.activeSync.addEntry("displayName", "Andy Roe", "mobilePhone", "555-0902");
        StandIns.activeSync.addEntry("displayName", "Zoe Hart", "workPhone", "555-0903");
        ContactPicker picker = start(phones());
        ExchangeAccountListAdapter adapter = searchCompany(picker, "an");
        assertEquals(1, adapter.getGroupCount());
        assertEquals(2, adapter.getChildrenCount(0));
        assertEquals("2 matches", header(adapter, picker));

        ExpandableListView list = picker.findViewById(R.id.listView_company);
        adapter.getChildView(0, 0, false, null, list).findViewById(R.id.child_per_buttion).performClick();
        assertTrue(picker.mDataCached.selectedGroup.hasSelectedExchange());
        press(picker.mOkBtn);
        String xml = result(picker);
        assertTrue(xml, xml.contains("<contact name=\"Anna Kim\"><phone type=\"Work\">555-0901</phone></contact>"));
    }

    @Test
    public void j25_aWrongPasswordShowsNoMatchesInsteadOfFailing() throws Exception {
        StandIns.activeSync.addUser("worker", "another");
        StandIns.activeSync.addEntry("displayName", "Anna Kim", "workPhone", "555-0901");
        ContactPicker picker = start(phones());
        ExchangeAccountListAdapter adapter = searchCompany(picker, "an");
        assertEquals(0, adapter.getChildrenCount(0));
        assertEquals(picker.getString(R.string.result_indictor_nomatchitem), header(adapter, picker));
    }

    @Test
    public void galParserRefusesAFailedSearch() throws Exception {
        Serializer response = new Serializer().start(965).data(972, "2").start(973).start(967).data(972, "1");
        response.end().end().end().done();
        assertFalse(new GalParser(new ByteArrayInputStream(response.toByteArray())).parse());
    }

    @Test
    public void savedDirectoryChoiceHoldsUntilTheDirectoriesChange() {
        ExchangeAccountSetting setting = new ExchangeAccountSetting(app);
        HashMap<String, ExchangeAccountSetting.ExchangeDirectory> dirs = directories("A", "B");
        dirs.get("B").isSelected = false;
        assertTrue(setting.isExchangeAccountChanged(dirs));
        setting.saveSetting(dirs);

        HashMap<String, ExchangeAccountSetting.ExchangeDirectory> again = directories("A", "B");
        assertFalse(setting.isExchangeAccountChanged(again));
        assertFalse(again.get("B").isSelected);
        assertTrue(setting.isExchangeAccountChanged(directories("A", "C")));
    }

    private static HashMap<String, ExchangeAccountSetting.ExchangeDirectory> directories(String... names) {
        HashMap<String, ExchangeAccountSetting.ExchangeDirectory> map = new HashMap<>();
        for (String name : new HashSet<>(java.util.Arrays.asList(names))) {
            ExchangeAccountSetting.ExchangeDirectory d = new ExchangeAccountSetting.ExchangeDirectory();
            d.directoryName = name;
            d.accountName = name + "@corp.example";
            map.put(name, d);
        }
        return map;
    }
}
