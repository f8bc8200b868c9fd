package com.android.contacts.activities;

import android.app.Activity;

/**
 * The app's plain screens: an {@link Activity} with the framework's action bar and fragment manager.
 */
public class BaseActivity extends Activity {
    /**
     * Whether the screen keeps the theme the manifest gives it. A screen that only shows dialogs clears it
     * before onCreate and sets its own dialog theme.
     */
    protected boolean mIsActivityNeedSupportTheme = true;
}
