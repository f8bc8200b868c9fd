package com.android.contacts.util;

import android.app.ActionBar;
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

    /** The screen's action bar shows its title and the way up. */
    public static void setupActionbar(Activity activity) {
        ActionBar bar = activity.getActionBar();
        if (bar != null) {
            bar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        }
    }
}
