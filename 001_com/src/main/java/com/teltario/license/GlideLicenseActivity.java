/*
 * Shows a license text under a collapsing app bar with an up button that closes the screen.
 * onCreate reads the "key" extra, sets the titles and picks a raw text resource, builds the app
 * bar, then starts LicenseTextLoader on the thread pool. The loader reads the resource in the
 * background and, back on the main thread, puts the text into mLicenseView only if the activity
 * still exists.
 */
package com.teltario.license;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.android.contacts.activities.BaseCompatActivity;
import com.teltario.commonresx.widget.AsusResxAppBarLayout;
import com.teltario.contacts.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import appbar.AppBarHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;

public class GlideLicenseActivity extends BaseCompatActivity {
    /**
     * Assigned in onCreate before the loader starts, so onPostExecute can write into it.
     */
    public TextView mLicenseView;

    @Override
    public final void onCreate(Bundle bundle) {
        // Must come before super.onCreate and setContentView, since window features cannot be
        // requested once content has been added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        setContentView(R.layout.activity_base_license);
        AsusResxAppBarLayout asusResxAppBarLayout = findViewById(R.id.app_bar_layout);
        NestedScrollView nestedScrollView = findViewById(R.id.scroll_view);
        asusResxAppBarLayout.setPersistCollapsed(true, nestedScrollView, false);
        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        Toolbar toolbar = findViewById(R.id.toolbar);
        this.mLicenseView = findViewById(R.id.license);
        if (AppBarHelper.sCustomColors) {
            this.mLicenseView.setTextColor(AppBarHelper.getTextColor(this));
        }
        String licenseKey = getIntent().getStringExtra("key");
        Log.v("GlideLicenseActivity", "onCreate: licenseKey == " + licenseKey);
        // Stays 0 for any key other than "glide", null included; then no title is set and nothing
        // is loaded.
        int licenseResId = 0;
        if ("glide".equals(licenseKey)) {
            collapsingToolbarLayout.setTitle(getResources().getString(R.string.glide));
            toolbar.setTitle(getResources().getString(R.string.glide));
            licenseResId = R.raw.license_glide;
        }
        // Must precede getSupportActionBar, which returns the action bar installed here.
        setSupportActionBar(toolbar);
        AppBarHelper.setupAppBar(this, asusResxAppBarLayout, collapsingToolbarLayout);
        ActionBar supportActionBar = getSupportActionBar();
        Drawable upIndicator = AppBarHelper.getNavigationIcon(this);
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(true);
            supportActionBar.setHomeButtonEnabled(true);
            supportActionBar.setHomeAsUpIndicator(upIndicator);
        }
        if (licenseResId != 0) {
            // The boxed id arrives as resIds[0] in doInBackground.
            new LicenseTextLoader(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Integer.valueOf(licenseResId));
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the up button is handled here; every other item goes to the superclass.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }

    /** Reads a raw license text resource off the main thread and shows it in the activity. */
    public static final class LicenseTextLoader extends AsyncTask<Integer, Integer, String> {
        /**
         * Resources are read through the application context so the background work holds no
         * strong reference to the activity.
         */
        public final Context mAppContext;
        /**
         * Weak, so a finished activity can be collected while the read is still running.
         */
        public final WeakReference<GlideLicenseActivity> mActivity;

        public LicenseTextLoader(GlideLicenseActivity glideLicenseActivity) {
            this.mAppContext = glideLicenseActivity.getApplicationContext();
            this.mActivity = new WeakReference<>(glideLicenseActivity);
        }

        @Override
        public final String doInBackground(Integer... resIds) {
            // Only the first id is used; callers pass exactly one nonzero id.
            InputStream licenseStream = this.mAppContext.getResources().openRawResource(resIds[0].intValue());
            InputStreamReader inputStreamReader = new InputStreamReader(licenseStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder sb = new StringBuilder();
            try {
                // readLine strips line terminators and each line gets "\n" back, so "a\r\nb"
                // becomes "a\nb\n", always ending in a newline.
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    sb.append(line);
                    sb.append("\n");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // If one close throws, the closes after it in this block are skipped.
            try {
                bufferedReader.close();
                inputStreamReader.close();
                licenseStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return sb.toString();
        }

        @Override
        public final void onPostExecute(String licenseText) {
            GlideLicenseActivity glideLicenseActivity;
            // Runs on the main thread; it skips the update when the activity was collected or
            // destroyed, leaving dead views untouched.
            if (this.mActivity != null && (glideLicenseActivity = this.mActivity.get()) != null && !glideLicenseActivity.isDestroyed()) {
                glideLicenseActivity.mLicenseView.setText(licenseText);
            }
        }
    }
}
