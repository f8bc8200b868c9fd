package com.android.contacts.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.android.contacts.R;
import com.android.contacts.asuscallerid.AsusCallerID;
import com.android.contacts.asuscallerid.TimeBlockingSetting;
import com.android.contacts.dialpad.ManageCallLogSetting;
import com.teltario.asuscallerid.AsusCallGuardSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J10: the call-guard tutorial's two buttons, and the home key closing it. */
@RunWith(RobolectricTestRunner.class)
public class CallGuardTutorialActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void buttonsOpenBlockSettingsAndOfflineDataHomeKeyCloses() {
        Intent intent = new Intent().setComponent(new ComponentName(app, CallGuardTutorialActivity.class));
        CallGuardTutorialActivity screen = Robolectric.buildActivity(CallGuardTutorialActivity.class, intent).setup().get();
        screen.findViewById(R.id.call_guard_setting_btn).performClick();
        assertEquals("android.intent.action.ASUS_ENTER_BLOCK_FUNCTION_SETTING",
                shadowOf(app).getNextStartedActivity().getAction());
        screen.findViewById(R.id.call_guard_config_btn).performClick();
        Intent offline = shadowOf(app).getNextStartedActivity();
        assertEquals(AsusCallerID.ACTION_OFFLINE_DATA, offline.getAction());
        assertEquals(AsusCallerID.MODULE_PACKAGE, offline.getPackage());

        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void screensThePhoneAppOpensAreExported() throws Exception {
        for (Class<?> screen : new Class<?>[] {AsusCallGuardSettings.class, TimeBlockingSetting.class,
                CallGuardTutorialActivity.class, CallLogSearchActivity.class, ManageCallLogSetting.class}) {
            assertTrue(screen.getName(), app.getPackageManager().getActivityInfo(new ComponentName(app, screen), 0).exported);
        }
    }
}
