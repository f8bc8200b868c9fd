package com.teltario.azs.version.checker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.widget.TextView;

import com.teltario.azs.version.checker.VersionChecker.VERSION_STATUS;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class VersionCheckerTest {
    private Activity activity;
    private ShadowPackageManager packages;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        packages = shadowOf(activity.getPackageManager());
    }

    /** Installs the platform server app (or another app) with the given version code. */
    private PackageInfo install(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        packages.installPackage(info);
        return info;
    }

    private void addAzsFeature() {
        FeatureInfo feature = new FeatureInfo();
        feature.name = VersionChecker.AZS_FEATURE;
        packages.addSystemAvailableFeature(feature);
    }

    /** The server app's version against the client's 2.100: major decides who must update, minor match or not. */
    @Test
    public void checkVersionComparesWithTheServerApp() {
        assertEquals(VERSION_STATUS.DEVICE_NOT_SUPPORT, VersionChecker.checkVersion(activity));
        addAzsFeature();
        assertEquals(VERSION_STATUS.APK_NOT_FOUND, VersionChecker.checkVersion(activity));
        int[][] cases = {
                {2100, VERSION_STATUS.MATCH}, {2007, VERSION_STATUS.COMPATABLE},
                {3000, VERSION_STATUS.CLIENT_NOT_SUPPORT}, {1100, VERSION_STATUS.SERVER_NOT_SUPPORT}};
        for (int[] c : cases) {
            install(VersionChecker.AZS_PACKAGE, c[0]);
            assertEquals("version " + c[0], c[1], VersionChecker.checkVersion(activity));
        }
    }

    /** Without the server app the dialog says so; its OK button, through the caller's listener, opens the store. */
    @Test
    public void missingServerAppOffersTheStore() {
        addAzsFeature();
        int shown = VersionChecker.checkVersionAndPopupDialog(activity, new VersionChecker.OnDialogEventListener() {
            public void onPositiveClick(int versionStatus) {
                activity.startActivity(VersionChecker.getAZSUpdateIntent());
            }

            public void onNagativeClick(int versionStatus) {
            }
        });
        assertEquals(VERSION_STATUS.APK_NOT_FOUND, shown);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Service app missing", shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getString(R.string.alert_msg_not_found),
                ((TextView) dialog.findViewById(R.id.tv)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("market://details?id=com.teltario.server.azs", next.getDataString());
    }

    /** Update messages name the app; a matching version and a non-activity context show nothing. */
    @Test
    public void dialogOnlyWhenAnUpdateIsNeeded() {
        VersionChecker.popupVersionResult(activity, VERSION_STATUS.SERVER_NOT_SUPPORT);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.alert_msg_azs_update,
                        activity.getString(activity.getApplicationInfo().labelRes)),
                ((TextView) dialog.findViewById(R.id.tv)).getText().toString());
        ShadowAlertDialog.reset();
        assertEquals(VERSION_STATUS.MATCH, VersionChecker.popupVersionResult(activity, VERSION_STATUS.MATCH));
        assertEquals(0, VersionChecker.popupVersionResult(activity.getApplication(), VERSION_STATUS.CLIENT_NOT_SUPPORT));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** A host app whose label is literal text (no label resource) is named by that text. */
    @Test
    public void literalAppLabelNamesTheApp() {
        activity.getApplicationInfo().labelRes = 0;
        activity.getApplicationInfo().nonLocalizedLabel = "Dialer";
        VersionChecker.popupVersionResult(activity, VERSION_STATUS.CLIENT_NOT_SUPPORT);
        assertEquals(activity.getString(R.string.alert_msg_client_update, "Dialer"),
                ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv)).getText().toString());
    }

    /** The social-network service comes from the server app where the device has it, else from the SNM app. */
    @Test
    public void snsPackageFollowsTheFeatureThenTheService() {
        assertNull(VersionChecker.getSNSPackage(activity));
        ServiceInfo service = new ServiceInfo();
        service.packageName = VersionChecker.SNM_PACKAGE;
        service.name = "com.teltario.server.snm.SocialNetworkManagerService";
        install(VersionChecker.SNM_PACKAGE, 1);
        packages.addOrUpdateService(service);
        assertEquals(VersionChecker.SNM_PACKAGE, VersionChecker.getSNSPackage(activity));
        addAzsFeature();
        assertEquals(VersionChecker.AZS_PACKAGE, VersionChecker.getSNSPackage(activity));
    }
}
