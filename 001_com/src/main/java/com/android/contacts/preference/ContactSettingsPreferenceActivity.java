/*
 * Shows the contacts settings screen from a preference XML resource, with three entries that each
 * open a separate in-app screen. onCreate loads the preferences, looks up the three
 * PreferenceScreen entries by key and registers the activity as their click listener, so every tap
 * on them arrives in onPreferenceClick. That method dispatches on the preference key and starts an
 * explicit intent for the matching activity. The action bar shows an up arrow, whose tap reaches
 * onOptionsItemSelected and triggers back navigation.
 */
package com.android.contacts.preference;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.MenuItem;

import com.android.contacts.analytics.UsageTracker;
import com.android.contacts.activities.BasePreferenceActivity;
import com.android.contacts.activities.ManageContactsActivity;
import com.android.contacts.list.CustomContactListFilterActivity;
import com.android.contacts.util.ImplicitIntentsUtil;
import com.teltario.contacts.R;

public class ContactSettingsPreferenceActivity extends BasePreferenceActivity
        implements Preference.OnPreferenceClickListener {

    /**
     * Each key must match a key in the contact_settings XML, because it is used both for the
     * findPreference lookup and as a case label in onPreferenceClick.
     */
    private static final String PREF_KEY_CONTACTS_TO_DISPLAY = "contacts_to_display";
    private static final String PREF_KEY_MANAGE_CONTACTS = "manage_contacts";
    private static final String PREF_KEY_DISPLAY_OPTIONS = "display_options";

    private PreferenceScreen mContactsToDisplay;
    private PreferenceScreen mManageContacts;
    private PreferenceScreen mDisplayOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preferences must be added before the findPreference calls below, or those lookups
        // find nothing.
        addPreferencesFromResource(R.xml.contact_settings);
        setContentView(R.layout.asus_prefs_actionbar_container);
        UsageTracker.getInstance();
        UsageTracker.sendScreenView(17, this, "Contacts settings", true);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            // Passing the same flags as value and mask turns on home, home-as-up and title; the
            // next call then turns the home icon back off, leaving only the up arrow and the
            // title.
            actionBar.setDisplayOptions(
                    ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE,
                    ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.asuscontacts_settings_contactssettings);
        }
        // findPreference returns null when no preference has the key, so the casts and listener
        // calls below require all three keys to exist in the resource.
        mContactsToDisplay = (PreferenceScreen) findPreference(PREF_KEY_CONTACTS_TO_DISPLAY);
        mManageContacts = (PreferenceScreen) findPreference(PREF_KEY_MANAGE_CONTACTS);
        mDisplayOptions = (PreferenceScreen) findPreference(PREF_KEY_DISPLAY_OPTIONS);
        mContactsToDisplay.setOnPreferenceClickListener(this);
        mManageContacts.setOnPreferenceClickListener(this);
        mDisplayOptions.setOnPreferenceClickListener(this);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // android.R.id.home is the action bar's up arrow.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Stays false for any key other than the three below, which tells the framework the click
        // was not handled here.
        boolean flag = false;
        switch (preference.getKey()) {
            case PREF_KEY_CONTACTS_TO_DISPLAY:
                Intent to_display_intent = new Intent(ContactSettingsPreferenceActivity.this,
                        CustomContactListFilterActivity.class);
                ImplicitIntentsUtil.startActivityInApp(this, to_display_intent);
                flag = true;
                break;
            case PREF_KEY_MANAGE_CONTACTS:
                Intent manage_contacts_intent = new Intent(ContactSettingsPreferenceActivity.this,
                        ManageContactsActivity.class);
                ImplicitIntentsUtil.startActivityInApp(this, manage_contacts_intent);
                flag = true;
                break;
            case PREF_KEY_DISPLAY_OPTIONS:
                Intent display_option_intent = new Intent(ContactSettingsPreferenceActivity.this,
                        DisplayOptionsPreferenceActivity.class);
                ImplicitIntentsUtil.startActivityInApp(this, display_option_intent);
                flag = true;
                break;
            default:
                break;
        }
        return flag;
    }

}
