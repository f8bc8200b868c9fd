package com.android.contacts.skin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.widget.GridView;
import android.widget.TextView;

import com.android.contacts.util.PhoneCapabilityTester;
import com.teltario.contacts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class ThemeChoiceTest {

    private static GridView grid() {
        DownloadThemeGridViewActivity screen = Robolectric.buildActivity(DownloadThemeGridViewActivity.class).setup().get();
        return screen.findViewById(R.id.gridViewCustom);
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void darkThemeIsOfferedOnOtherDevicesWhereItIsInstalledAndChoosingOneStoresIt() {
        install("com.teltario.contacts.theme.dark");
        GridView grid = grid();
        assertEquals(2, grid.getAdapter().getCount());
        TextView dark = (TextView) grid.getAdapter().getView(1, null, grid);
        assertEquals("Dark", dark.getText().toString());
        dark.performClick();
        assertEquals("com.teltario.contacts.theme.dark", ThemeManager.getInstance(RuntimeEnvironment.getApplication()).getTheme());
    }

    @Test
    public void theMakersOwnDevicesAndDevicesWithoutTheThemeOrAStoreOnlyGetTheDefault() {
        assertEquals(1, grid().getAdapter().getCount());
        install("com.teltario.contacts.theme.dark");
        ShadowSystemProperties.override(PhoneCapabilityTester.SKU_PROPERTY, "WW");
        assertEquals(1, grid().getAdapter().getCount());
    }
}
