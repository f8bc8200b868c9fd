package com.android.contacts.activities;

import android.app.Activity;

/**
 * The app's plain screens: an {@link Activity} with the framework's action bar and fragment manager.
 */
public class BaseActivity extends Activity {
}
