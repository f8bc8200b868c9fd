/*
 * Shows a grid of contact themes to choose from. onCreate builds two parallel lists, one of
 * package names and one of display names. It puts the "default" entry at index 0 and adds the dark
 * theme at index 1 when isDarkThemeAvailable allows it, so each display name sits at the same
 * index as its package. onStart binds both lists to the gridViewCustom grid through a
 * ThemeGridAdapter. The screen is held in portrait except on OEM devices, and both the up button
 * and the back key close it.
 */
package com.android.contacts.skin;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.GridView;

import com.android.contacts.util.DeviceUtils;
import com.teltario.contacts.R;

import java.util.LinkedList;
import java.util.List;

public class DownloadThemeGridViewActivity extends Activity {
    private GridView gridView = null;
    private List<String> themePkgList;
    private List<String> themeNameList;
    private ThemeGridAdapter adapter;
    private ThemeManager themeManager = null;

    /*
    * The dark theme is offered on other devices when its package is installed,
    * or when Google Play is available and the skip flag is not set.
    */
    static public boolean isDarkThemeAvailable(Context context) {
        boolean isDarkThemeInstalled = DeviceUtils.isPackageInstalled(context, "com.teltario.contacts.theme.dark");
        boolean isGoogleMarketAvailable = DeviceUtils.isPackageInstalled(context, "com.android.vending");
        // Worked cases: a non-OEM device with the dark theme package installed returns true at
        // once. A non-OEM device without it but with com.android.vending returns true unless
        // shouldSkipDarkTheme() reports true. An OEM device returns false whatever is installed.
        boolean isOemDevice = DeviceUtils.isOemDevice(context);

        /* Not an OEM device and the dark theme is installed: show the dark theme. */
        if (isOemDevice == false && isDarkThemeInstalled) {
            return true;
        } else if (isOemDevice == false && isGoogleMarketAvailable) {
            // SharedPreferenceHelper is initialised with this context before the skip flag is
            // read, on this branch only.
            SharedPreferenceHelper.init(context);
            if (SharedPreferenceHelper.shouldSkipDarkTheme() != false)
                return false;
            else
                return true;

        } else
            return false;
    }

    /**
     * Back only finishes this activity. The up item in onOptionsItemSelected routes here as well,
     * so both leave the same way.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is forced on non-OEM devices; OEM devices let the system pick the orientation.
        if (DeviceUtils.isOemDevice(this) == false) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        setContentView(R.layout.download_theme_activity);

        // getActionBar() returns null when the window has no action bar, so the title and
        // up-button setup are skipped in that case.
        ActionBar actionBar = getActionBar();
        if (null != actionBar) {
            // With DISPLAY_HOME_AS_UP as both value and mask, only that one option bit is turned
            // on and the other display options are left as they were.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP, ActionBar.DISPLAY_HOME_AS_UP);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setTitle(getResources().getString(R.string.customized_theme_content));
        }

        if (null == themeManager) {
            themeManager = ThemeManager.getInstance(this);
        }

        if ((null == themePkgList) || (null == themeNameList)) {
            themePkgList = new LinkedList<String>();
            themeNameList = new LinkedList<String>();
        }
        // Inserting at index 0 in both lists keeps the package and its display name paired at the
        // same position.
        themePkgList.add(0, "default");
        themeNameList.add(0, this.getResources().getString(R.string.system_default_font));

        DeviceUtils.isPackageInstalled(DownloadThemeGridViewActivity.this, "com.teltario.contacts.theme.dark");
        DeviceUtils.isPackageInstalled(DownloadThemeGridViewActivity.this, "com.android.vending");
        // The dark theme goes to index 1 in both lists, so when it is offered the grid order is
        // default, then dark.
        if (isDarkThemeAvailable(DownloadThemeGridViewActivity.this)) {
            themePkgList.add(1, "com.teltario.contacts.theme.dark");
            themeNameList.add(1, this.getResources().getString(R.string.dark_theme_setting_title));
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id closes the screen, but the call still falls through to super, and its result
        // is what gets returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("DownloadThemeGridViewActivity", "onStart");
        // The grid is found here rather than in onCreate, which requires setContentView to have
        // run first. The adapter is rebuilt from the current lists each time the activity starts.
        gridView = (GridView) findViewById(R.id.gridViewCustom);
        adapter = new ThemeGridAdapter(DownloadThemeGridViewActivity.this, themeNameList, themePkgList);
        gridView.setAdapter(adapter);
    }

}
