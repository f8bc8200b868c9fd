package com.teltario.prefersim;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.ims.ImsMmTelManager;
import android.telephony.ims.feature.MmTelFeature.MmTelCapabilities;
import android.telephony.ims.stub.ImsRegistrationImplBase;

import com.android.contacts.StandIns;
import com.android.contacts.activities.RequestCallPhonePermissionsAcitvity;
import com.android.contacts.util.MobileImsCapabilityListener;
import com.teltario.eabservice.UserCapInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowImsMmTelManager;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** P15: the prefer-SIM call shortcut (J68), the dialer-settings export (J69), IMS capabilities (J70). */
@RunWith(RobolectricTestRunner.class)
public class DialerIntegrationTest {
    private static final String PROVIDER = "content://com.teltario.contacts.dialerdatatransfer.provider/";
    private Application app;
    private List<ContentProvider> standIns;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        standIns = StandIns.register();
    }

    @After
    public void tearDown() {
        for (ContentProvider standIn : standIns) {
            standIn.shutdown();
        }
    }

    /** A contact whose preferred SIM is in the slot (0: none set); returns its id. */
    private long contact(int preferSim) {
        Uri raw = StandIns.insert(app.getContentResolver(), "content://com.android.contacts/raw_contacts display_name:s:Ann");
        long rawId = ContentUris.parseId(raw);
        if (preferSim > 0) {
            StandIns.insert(app.getContentResolver(), "content://com.android.contacts/data raw_contact_id:l:" + rawId
                    + " mimetype:s:" + PreferSimHelper.MIMETYPE + " data1:s:" + preferSim);
        }
        try (Cursor c = app.getContentResolver().query(raw, new String[] {"contact_id"}, null, null, null)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    /** Starts the shortcut for the contact and returns what it started. */
    private Intent shortcut(long contactId) throws InterruptedException {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:5551234"))
                .setClassName(app, ShortcutMakeCallActivity.class.getName())
                .putExtra("com.android.phone.AsusDialContactId", contactId);
        ShortcutMakeCallActivity activity = Robolectric.buildActivity(ShortcutMakeCallActivity.class, intent).create().get();
        StandIns.settle();
        assertTrue(activity.isFinishing());
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void shortcutCallsOnTheContactsPreferredSim() throws Exception {
        StandIns.sims(2);
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE);
        Intent call = shortcut(contact(2));
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5551234", call.getDataString());
        PhoneAccountHandle sim = call.getParcelableExtra(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE);
        assertEquals("sim1", sim.getId());

        // no preferred SIM, or one phone SIM only: the call goes out as the phone places it
        assertNull(shortcut(contact(0)).getExtras().get(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE));
        Settings.Global.putInt(app.getContentResolver(), PreferSimHelper.SETTING, 0);
        assertNull(shortcut(contact(1)).getExtras().get(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE));
    }

    @Test
    public void withoutCallPermissionTheRequestComesFirstAndThenTheShortcutAgain() throws Exception {
        Intent request = shortcut(contact(1));
        assertEquals(RequestCallPhonePermissionsAcitvity.class.getName(), request.getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());

        RequestCallPhonePermissionsAcitvity screen = Robolectric.buildActivity(
                RequestCallPhonePermissionsAcitvity.class, request).setup().get();
        String[] asked = {Manifest.permission.CALL_PHONE};
        assertArrayEquals(asked, shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        screen.onRequestPermissionsResult(1, asked, new int[] {PackageManager.PERMISSION_GRANTED});
        Intent again = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShortcutMakeCallActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("tel:5551234", again.getDataString());
    }

    @Test
    public void exportReturnsOneRowOfTheStoredSettingsPerPath() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("speed_dial_2", "5550002")
                .putBoolean("pref_use_defalut", true).putString("handwrite_list", "3")
                .putString("sortOrder", "2").commit();
        Settings.Global.putString(app.getContentResolver(), "TIME_BLOCK_START", "08:00 AM");
        Settings.Global.putInt(app.getContentResolver(), PreferSimHelper.SETTING, 0);
        assertEquals("5550002", value("speed_dial_table", null, "speed_dial_2"));
        assertNull(value("speed_dial_table", null, "speed_dial_3"));
        assertEquals("1", value("dialer_pref_boolean", null, "pref_use_defalut"));
        assertEquals("3", value("dialer_pref_string", null, "handwrite_list"));
        assertEquals("08:00 AM", value("asus_setting", null, "TIME_BLOCK_START"));
        assertEquals("0", value("asus_sim_setting", null, "PREFER_SIM_ENABLE"));
        assertEquals("2", value("display_option", new String[] {"displayOrder", "sortOrder"}, "sortOrder"));
        try {
            app.getContentResolver().query(Uri.parse(PROVIDER + "other"), null, null, null, null);
            fail("an unknown path must not answer");
        } catch (IllegalStateException expected) {
        }
    }

    private String value(String path, String[] projection, String column) {
        try (Cursor c = app.getContentResolver().query(Uri.parse(PROVIDER + path), projection, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            return c.getString(c.getColumnIndexOrThrow(column));
        }
    }

    @Test
    public void imsCapabilitiesAreReportedPerSim() throws Exception {
        // SIM 1 has voice over Wi-Fi, SIM 2 voice over LTE: listeners hear of VoWiFi, the log tells VoLTE too
        java.util.Map<Integer, Boolean> reports = new java.util.TreeMap<>();
        MobileImsCapabilityListener.ImsConnectionStateCallack report = (available, sim) -> reports.put(sim, available);
        MmTelCapabilities voice = new MmTelCapabilities(MmTelCapabilities.CAPABILITY_TYPE_VOICE);
        for (int sim = 1; sim <= 2; sim++) {
            ImsMmTelManager ims = ImsMmTelManager.createForSubscriptionId(sim);
            ShadowImsMmTelManager shadow = Shadow.extract(ims);
            shadow.setImsRegistered(sim == 1 ? ImsRegistrationImplBase.REGISTRATION_TECH_IWLAN
                    : ImsRegistrationImplBase.REGISTRATION_TECH_LTE);
            MobileImsCapabilityListener listener = new MobileImsCapabilityListener(ims, sim);
            ims.registerMmTelCapabilityCallback(Runnable::run, listener);
            listener.addListener(report);
            shadow.setMmTelCapabilitiesAvailable(voice);
            listener.removeListener(report);
        }
        assertEquals("{1=true, 2=false}", reports.toString());
        assertTrue(ShadowLog.getLogsForTag(MobileImsCapabilityListener.TAG).stream()
                .anyMatch(log -> log.msg.equals("isVolte: true isVowifi: false")));

        UserCapInfo info = new UserCapInfo();
        info.userId = "tel:5551234";
        info.capacity = 3;
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        UserCapInfo read = UserCapInfo.CREATOR.createFromParcel(parcel);
        assertEquals("tel:5551234", read.userId);
        assertEquals(3, read.capacity);
        assertFalse(parcel.dataAvail() > 0);
    }
}
