package com.android.contacts.preference;

import android.os.Bundle;

import com.android.contacts.activities.BasePreferenceActivity;
import com.teltario.contacts.R;

/**
 * Display options: how contacts are sorted and how their names are shown.
 */
public class DisplayOptionsPreferenceActivity extends BasePreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.display_options);
    }
}
