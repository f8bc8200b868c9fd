package com.teltario.asuscallerid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.SwitchPreference;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;

import com.daltedex.phoneservice.PhoneService;
import com.daltedex.smartdialer.dex.pref.DexPrefKeys;
import com.daltedex.smartdialer.dex.pref.DexPrefValues;
import com.daltedex.smartdialer.dex.utils.PrefUtil;
import com.teltario.contacts.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J08: call guard's settings, its notice gate, the connection type and the lock during calls. */
@RunWith(RobolectricTestRunner.class)
public class AsusCallGuardSettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        PrefUtil.deinitialize();
    }

    private AsusCallGuardSettings start() {
        Intent intent = new Intent().setComponent(new ComponentName(app, AsusCallGuardSettings.class));
        return Robolectric.buildActivity(AsusCallGuardSettings.class, intent).setup().get();
    }

    /** What the framework does when the user flips a preference. */
    private static void change(Preference preference, Object value) {
        if (preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value)
                && preference instanceof SwitchPreference) {
            ((SwitchPreference) preference).setChecked((Boolean) value);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void switchingOnAsksTheNoticeOnlyAcceptTurnsItOn() {
        AsusCallGuardSettings screen = start();
        SwitchPreference callGuard = (SwitchPreference) screen.findPreference(screen.keySwitch);
        change(callGuard, true);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(callGuard.isChecked());
        assertFalse(CallGuardPrefs.isNoticeAccepted(app));
        assertEquals(0, CallGuardPrefs.getCallGuardStatus(app, false, 0, false));

        // the back key declines too
        change(callGuard, true);
        ShadowDialog.getLatestDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(callGuard.isChecked());

        change(callGuard, true);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(PhoneService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(callGuard.isChecked());
        assertTrue(CallGuardPrefs.isNoticeAccepted(app));
        assertEquals(1, CallGuardPrefs.getCallGuardStatus(app, false, 0, true));

        // Accepted once, switching off and on again starts and stops the service without asking.
        change(callGuard, false);
        assertEquals(0, CallGuardPrefs.getCallGuardStatus(app, false, 0, false));
        change(callGuard, true);
        assertEquals(PhoneService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void aStoredOnWithoutAcceptedNoticeIsForcedOff() {
        CallGuardPrefs.setCallGuardOn(app, true, false);
        AsusCallGuardSettings screen = start();
        assertFalse(((SwitchPreference) screen.findPreference(screen.keySwitch)).isChecked());
        assertEquals(0, CallGuardPrefs.getCallGuardStatus(app, false, 0, false));
    }

    @Test
    public void connectionTypeIsStoredAndAutoNeedsTheDataPlanConfirmed() {
        AsusCallGuardSettings screen = start();
        ListPreference type = (ListPreference) screen.findPreference(screen.keyConnectionType);
        change(type, "1");
        assertEquals(1, CallGuardPrefs.getConnectionType(app));
        assertEquals(DexPrefValues.STRATEGY_WIFI_ONLY, PrefUtil.getKeyInt(DexPrefKeys.CALLER_QUERY_STRATEGY, -1));

        change(type, "0");
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(warning.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        ((CheckBox) warning.findViewById(R.id.callGuard_notice_dialog_checkBox)).setChecked(true);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, CallGuardPrefs.getConnectionType(app));
        assertEquals(DexPrefValues.STRATEGY_ALL_NET, PrefUtil.getKeyInt(DexPrefKeys.CALLER_QUERY_STRATEGY, -1));
        assertEquals(app.getResources().getStringArray(R.array.touch_pal_online_type)[0], type.getSummary());

        // Declining the data-plan warning falls back to Wi-Fi only.
        change(type, "0");
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, CallGuardPrefs.getConnectionType(app));
        assertEquals("1", type.getValue());
    }

    @Test
    public void theSwitchIsLockedWhileACallIsActive() {
        AsusCallGuardSettings screen = start();
        SwitchPreference callGuard = (SwitchPreference) screen.findPreference(screen.keySwitch);
        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(callGuard.isEnabled());
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(callGuard.isEnabled());
    }
}
