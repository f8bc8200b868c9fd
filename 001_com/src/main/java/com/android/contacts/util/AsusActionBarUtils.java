package com.android.contacts.util;

import android.app.Activity;
import android.widget.TextView;

/**
 * Action-bar helpers of the app's platform screens.
 */
public class AsusActionBarUtils {

    /** The free region of the action bar repeats the screen's title. */
    public static void updateActionBar(Activity activity, TextView freeRegion) {
        if (freeRegion != null) {
            freeRegion.setText(activity.getTitle());
        }
    }

    /** The action bar of a settings screen: its title, with the up arrow back. */
    public static void setupActionbar(Activity activity) {
        if (activity.getActionBar() != null) {
            activity.getActionBar().setDisplayHomeAsUpEnabled(true);
            activity.getActionBar().setTitle(activity.getTitle());
        }
    }
}
