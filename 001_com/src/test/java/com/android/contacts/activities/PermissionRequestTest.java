package com.android.contacts.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequestTest {
    private static final String[] NOTIFICATIONS = {Manifest.permission.POST_NOTIFICATIONS};
    private DialtactsActivity caller;

    @Before
    public void setUp() {
        caller = Robolectric.buildActivity(DialtactsActivity.class).setup().get();
    }

    /** The request screen the caller started, created as Android would. */
    private <T extends Activity> T requestScreen(Class<T> type) {
        assertTrue(caller.isFinishing());
        Intent request = shadowOf(caller).getNextStartedActivity();
        assertEquals(type.getName(), request.getComponent().getClassName());
        return Robolectric.buildActivity(type, request).setup().get();
    }

    /** Whether the screen started the caller again (the permission dialog it opens aside). */
    private static boolean restartedCaller(Activity screen) {
        Intent started;
        while ((started = shadowOf(screen).getNextStartedActivity()) != null) {
            if (started.getComponent() != null
                    && DialtactsActivity.class.getName().equals(started.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    private static int[] results(int count, int result) {
        int[] results = new int[count];
        java.util.Arrays.fill(results, result);
        return results;
    }

    @Test
    public void grantedNotificationsRestartTheScreenThatAsked() {
        assertTrue(RequestPostNotificationsPermissionActivity.startPermissionActivity(caller, false, true, true));
        RequestPostNotificationsPermissionActivity request = requestScreen(RequestPostNotificationsPermissionActivity.class);
        assertArrayEquals(NOTIFICATIONS, shadowOf(request).getLastRequestedPermission().requestedPermissions);

        request.onRequestPermissionsResult(1, NOTIFICATIONS, results(1, PackageManager.PERMISSION_GRANTED));
        Intent restarted = shadowOf(request).getNextStartedActivity();
        assertEquals(DialtactsActivity.class.getName(), restarted.getComponent().getClassName());
        assertFalse(restarted.getBooleanExtra(RequestPostNotificationsPermissionActivity.NEED_SHOW_POST_NOTIFICATIONS_DIALOG, true));
        assertTrue(request.isFinishing());
    }

    @Test
    public void deniedRequiredNotificationsTakeTheDenyPath() {
        RequestPostNotificationsPermissionActivity.startPermissionActivity(caller, false, true, true);
        RequestPostNotificationsPermissionActivity request = requestScreen(RequestPostNotificationsPermissionActivity.class);
        request.onRequestPermissionsResult(1, NOTIFICATIONS, results(1, PackageManager.PERMISSION_DENIED));
        assertFalse(restartedCaller(request));
        assertEquals("Contacts needs this permission to go on.", ShadowToast.getTextOfLatestToast());
        assertTrue(request.isFinishing());
    }

    @Test
    public void heldPermissionsNeedNoRequest() {
        shadowOf(caller.getApplication()).grantPermissions(NOTIFICATIONS);
        assertFalse(RequestPostNotificationsPermissionActivity.startPermissionActivity(caller, false, true, true));
        assertFalse(caller.isFinishing());
        assertNull(shadowOf(caller).getNextStartedActivity());
    }

    @Test
    public void mediaAndContactsAreAskedTogetherAndTheCallerRestartedOnlyWhenAllAreGranted() {
        String[] asked = RequestReadMediaImagesPermissionsActivity.REQUIRED_PERMISSIONS;
        assertTrue(RequestReadMediaImagesPermissionsActivity.startPermissionActivity(caller, true, false));
        RequestReadMediaImagesPermissionsActivity request = requestScreen(RequestReadMediaImagesPermissionsActivity.class);
        assertArrayEquals(asked, shadowOf(request).getLastRequestedPermission().requestedPermissions);

        int[] oneDenied = results(asked.length, PackageManager.PERMISSION_GRANTED);
        oneDenied[3] = PackageManager.PERMISSION_DENIED;
        request.onRequestPermissionsResult(1, asked, oneDenied);
        assertFalse(restartedCaller(request));
        assertTrue(request.isFinishing());

        RequestReadMediaImagesPermissionsActivity retry = Robolectric.buildActivity(
                RequestReadMediaImagesPermissionsActivity.class, request.getIntent()).setup().get();
        retry.onRequestPermissionsResult(1, asked, results(asked.length, PackageManager.PERMISSION_GRANTED));
        assertTrue(restartedCaller(retry));
    }
}
