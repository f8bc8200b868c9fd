package com.android.contacts.preference;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.Preference;

import com.android.contacts.StandIns;
import com.android.contacts.activities.ImportContactsDialogActivity;
import com.android.contacts.activities.ManageContactsActivity;
import com.android.contacts.activities.SelectDefaultAccountActivity;
import com.android.contacts.list.CustomContactListFilterActivity;
import com.teltario.mergecontacts.AsusMergeDuplicateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsHubTest {

    private static Intent open(ContactSettingsPreferenceActivity hub, String key) {
        Preference entry = hub.findPreference(key);
        entry.getOnPreferenceClickListener().onPreferenceClick(entry);
        return shadowOf(hub).getNextStartedActivity();
    }

    @Test
    public void eachEntryOpensItsScreen() {
        StandIns.register();
        StandIns.insert(RuntimeEnvironment.getApplication().getContentResolver(), "content://com.android.contacts/raw_contacts account_name:s:work");
        StandIns.insert(RuntimeEnvironment.getApplication().getContentResolver(), "content://com.android.contacts/raw_contacts account_name:s:work");
        ContactSettingsPreferenceActivity hub = Robolectric.buildActivity(ContactSettingsPreferenceActivity.class).setup().get();

        Intent filter = open(hub, "contacts_to_display");
        assertEquals(CustomContactListFilterActivity.class.getName(), filter.getComponent().getClassName());
        CustomContactListFilterActivity filterScreen = Robolectric.buildActivity(CustomContactListFilterActivity.class, filter).setup().get();
        assertEquals(1, filterScreen.getListAdapter().getCount());

        Intent manage = open(hub, "manage_contacts");
        assertEquals(ManageContactsActivity.class.getName(), manage.getComponent().getClassName());
        ManageContactsActivity manageScreen = Robolectric.buildActivity(ManageContactsActivity.class, manage).setup().get();
        String[] screens = {ImportContactsDialogActivity.class.getName(), SelectDefaultAccountActivity.class.getName(),
                AsusMergeDuplicateActivity.class.getName()};
        for (int row = 0; row < screens.length; row++) {
            manageScreen.getListView().performItemClick(null, row, row);
            Intent screen = shadowOf(manageScreen).getNextStartedActivity();
            assertEquals(screens[row], hub.getPackageManager().resolveActivity(screen, 0).activityInfo.name);
            assertEquals(row == 0 ? 1 : -1, screen.getIntExtra("dialog_tag", -1));
        }

        Intent display = open(hub, "display_options");
        assertEquals(DisplayOptionsPreferenceActivity.class.getName(), display.getComponent().getClassName());
        DisplayOptionsPreferenceActivity displayScreen = Robolectric.buildActivity(DisplayOptionsPreferenceActivity.class, display).setup().get();
        assertEquals("First name first", displayScreen.findPreference("sortOrder").getSummary().toString());
    }

}
