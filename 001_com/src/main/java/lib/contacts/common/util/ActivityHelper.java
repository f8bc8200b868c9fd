package lib.contacts.common.util;

import android.app.Activity;

/** Helps a screen whose content depends on what the app may read (e.g. after permissions were granted). */
public class ActivityHelper {
    private final Activity mActivity;

    private ActivityHelper(Activity activity) {
        mActivity = activity;
    }

    public static ActivityHelper of(Activity activity) {
        return new ActivityHelper(activity);
    }

    /** Rebuilds the screen's menu, whose items depend on what may now be read. */
    public void refresh() {
        mActivity.invalidateOptionsMenu();
    }
}
