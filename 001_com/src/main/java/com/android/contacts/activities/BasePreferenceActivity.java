package com.android.contacts.activities;

import android.preference.PreferenceActivity;

/**
 * Base of the app's platform preference screens.
 */
public class BasePreferenceActivity extends PreferenceActivity {
}
