/*
 * Shows a fixed security title in a collapsing app bar and closes when the Up button is pressed.
 * The toolbar becomes the support action bar before the shared app bar helper and the action bar
 * setup run, since getSupportActionBar returns null until it is set.
 */
package com.android.contacts.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.teltario.commonresx.widget.AsusResxAppBarLayout;
import com.teltario.contacts.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import appbar.AppBarHelper;

public final class CtaSecurityActivity extends BaseCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Feature 1 is Window.FEATURE_NO_TITLE; window features must be requested before the
        // content view is set.
        supportRequestWindowFeature(1);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cta_security_activity);

        AsusResxAppBarLayout asusResxAppBarLayout = findViewById(R.id.app_bar_layout);
        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        Toolbar toolbar = findViewById(R.id.toolbar);

        String title = getString(R.string.cta2023_security_activity_title);
        collapsingToolbarLayout.setTitle(title);
        toolbar.setTitle(title);

        setSupportActionBar(toolbar);

        AppBarHelper.setupAppBar(this, asusResxAppBarLayout, collapsingToolbarLayout);

        Drawable drawable = AppBarHelper.getNavigationIcon(this);

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(true);
            supportActionBar.setHomeButtonEnabled(true);
            // The navigation icon comes from the app bar helper rather than the theme default.
            supportActionBar.setHomeAsUpIndicator(drawable);
            supportActionBar.hide();
            supportActionBar.show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the activity, and the item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
