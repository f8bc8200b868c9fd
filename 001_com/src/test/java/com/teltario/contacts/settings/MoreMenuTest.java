package com.teltario.contacts.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.contacts.activities.AboutContactsAppActivity;
import com.android.contacts.activities.DialtactsActivity;
import com.android.contacts.util.AsusRedPointNotificationDualPanelHelper;
import com.teltario.contacts.R;
import com.teltario.license.LicenseListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MoreMenuTest {
    private DialtactsActivity launcher;

    @Before
    public void setUp() {
        launcher = Robolectric.buildActivity(DialtactsActivity.class).setup().get();
        DialtactsActivity.mTabPosition = DialtactsActivity.TAB_INDEX_DIALER;
    }

    /** Opens the more menu from the launcher's options menu and returns its list. */
    private ListView openMoreMenu() {
        shadowOf(launcher).clickMenuItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    private static List<String> items(ListView list) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.more_menu_item_text))
                    .getText().toString());
        }
        return items;
    }

    private void choose(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ShadowPackageManager packages() {
        return shadowOf(launcher.getPackageManager());
    }

    @Test
    public void rateOpensTheStoreOrItsWebPageAndClearsTheRedDot() {
        ListView list = openMoreMenu();
        // the feedback entry leads to the feedback SDK's help centre (HelpCentreTest)
        assertEquals(List.of("Rate us", "Feedback", "About"), items(list));
        View rate = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, rate.findViewById(R.id.more_menu_item_red_point).getVisibility());

        ComponentName browser = new ComponentName("org.example.browser", "Browser");
        packages().addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("http");
        web.addCategory(Intent.CATEGORY_DEFAULT);
        packages().addIntentFilterForActivity(browser, web);
        shadowOf(launcher.getApplication()).checkActivities(true);
        choose(list, 0);
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=" + launcher.getPackageName()),
                started.getData());
        assertFalse(AsusRedPointNotificationDualPanelHelper.getInstance().isNeedShowRedPoint(launcher, 10));
        ListView again = openMoreMenu();
        assertEquals(View.GONE, again.getAdapter().getView(0, null, again)
                .findViewById(R.id.more_menu_item_red_point).getVisibility());
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheLicences() {
        ListView list = openMoreMenu();
        choose(list, 2);
        Intent about = shadowOf(launcher).getNextStartedActivity();
        assertEquals(AboutContactsAppActivity.class.getName(), about.getComponent().getClassName());
        AboutContactsAppActivity screen = Robolectric.buildActivity(AboutContactsAppActivity.class, about).setup().get();
        assertEquals("Version 1.0", ((TextView) screen.findViewById(R.id.about_version)).getText().toString());
        screen.findViewById(R.id.about_licenses).performClick();
        assertEquals(LicenseListActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
