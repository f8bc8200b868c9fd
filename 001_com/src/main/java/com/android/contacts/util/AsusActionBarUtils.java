package com.android.contacts.util;

import android.app.Activity;
import android.widget.TextView;

/**
 * Action-bar helpers of the app's platform screens.
 */
public class AsusActionBarUtils {

    /** The screen's action bar shows its title with an up arrow. */
    public static void setupActionbar(Activity activity) {
        android.app.ActionBar actionBar = activity == null ? null : activity.getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /** The free region of the action bar repeats the screen's title. */
    public static void updateActionBar(Activity activity, TextView freeRegion) {
        if (freeRegion != null) {
            freeRegion.setText(activity.getTitle());
        }
    }
}
