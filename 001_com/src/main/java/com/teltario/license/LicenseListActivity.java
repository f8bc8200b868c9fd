/*
 * Shows a screen that lists open-source licenses. The activity builds a collapsing app bar with an
 * up button, then hosts a preference fragment whose entries are loaded from an XML preference
 * list. Tapping an entry with a non-empty key starts a detail activity: the "aosp" key opens the
 * platform licenses screen, and any other key opens GlideLicenseActivity with that key passed
 * along. The up button just finishes the activity.
 */
package com.teltario.license;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import appbar.AppBarHelper;
import insets.ViewInsetsHelper;

import com.android.contacts.activities.BaseCompatActivity;
import com.android.contacts.util.ImplicitIntentsUtil;
import com.android.contacts.util.PhoneCapabilityTester;
import com.teltario.commonresx.widget.AsusResxAppBarLayout;
import com.teltario.contacts.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Activity to see all the licenses
 */
public class LicenseListActivity extends BaseCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before content is installed, so this comes before
        // super.onCreate and setContentView; the toolbar shows the title instead.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        // The style overlay is applied before the layout is inflated so that the inflated views
        // pick up its attributes.
        if (PhoneCapabilityTester.needChangeHeaderStyle()) {
            getTheme().applyStyle(R.style.asusResxCnPreferenceStyle, true);
        }

        setContentView(R.layout.big_title_base_layout);

        AsusResxAppBarLayout appBarLayout = findViewById(R.id.app_bar_layout);
        CollapsingToolbarLayout collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        Toolbar toolbar = findViewById(R.id.toolbar);

        collapsingToolbar.setTitle(
                getResources().getString(R.string.open_source_license_title));
        toolbar.setTitle(getResources().getString(R.string.open_source_license_title));

        final Toolbar setSupportToolbar = toolbar;

        // With no title window feature there is no default action bar, so getSupportActionBar
        // below would return null unless the toolbar is installed first.
        setSupportActionBar(setSupportToolbar);

        AppBarHelper.setupAppBar(this, appBarLayout, collapsingToolbar);

        ActionBar actionBar = getSupportActionBar();
        Drawable upDrawable = AppBarHelper.getNavigationIcon(this);
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setHomeAsUpIndicator(upDrawable);
        }

        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the existing one, and adding it again would stack a duplicate.
        if (null == savedInstanceState) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_frame, new LicenseListFragment(), null)
                    .commit();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow closes this screen and does not navigate to a parent.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public static class LicenseListFragment extends PreferenceFragmentCompat {

        @Override
        public final void onCreatePreferences(Bundle bundle, String root) {
            addPreferencesFromResource(R.xml.license_list);
        }

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
            View view = super.onCreateView(inflater, container, savedInstanceState);

            // Window insets are applied to the view built by the superclass before it is returned.
            ViewInsetsHelper.applyWindowInsets(this, view);

            return view;
        }

        @Override
        public final boolean onPreferenceTreeClick(Preference preference) {
            // Entries without a key fall through to the default handling, while keyed entries are
            // consumed here by returning true.
            if (!TextUtils.isEmpty(preference.getKey())) {
                Intent intent;
                if ("aosp".equals(preference.getKey())) {
                    intent = new Intent(this.getContext(),
                            com.android.contacts.activities.OpenSourceLicensesActivity.class);
                } else {
                    intent = new Intent(this.getContext(),
                            GlideLicenseActivity.class);
                    // Only this branch passes the tapped key, under the extra name "key".
                    intent.putExtra("key", preference.getKey());
                }
                ImplicitIntentsUtil.startActivityInApp(this.getContext(), intent);
                return true;
            } else {
                return super.onPreferenceTreeClick(preference);
            }
        }
    }
}
