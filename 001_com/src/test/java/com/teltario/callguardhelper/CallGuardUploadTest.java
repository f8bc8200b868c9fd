package com.teltario.callguardhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.telephony.TelephonyManager;

import com.android.contacts.StandIns;
import com.google.gson.JsonObject;
import com.teltario.asuscallerid.CallGuardPrefs;
import com.teltario.msazure.AzureUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

/** J11: CallGuardReceiver's two uploads to the Mobile Services tables. */
@RunWith(RobolectricTestRunner.class)
public class CallGuardUploadTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();

    @Before
    public void setUp() {
        StandIns.register();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setImei("356938035643809");
        CallGuardPrefs.setNoticeAccepted(app, true);
        StandIns.insert(resolver, CallGuardContract.MarkedCallLogs.CONTENT_URI + " key:s:0212345678 tag:s:Delivery");
        StandIns.insert(resolver, CallGuardContract.MarkedCallLogs.CONTENT_URI + " key:s:0987654321 tag_type:s:spam");
        StandIns.insert(resolver, CallGuardContract.Statistics.CONTENT_URI
                + " success_reverse:i:4 success_mark:i:2 success_unmark:i:1 total_query_count:i:9 total_query_mark_count:i:3");
    }

    private void network(int type) {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Delivers the broadcast to the manifest's receiver and runs the upload it starts until it is done. */
    private void broadcast(String action) throws Exception {
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()));
        StandIns.settle();
        Intent started = shadowOf(app).getNextStartedService();
        Service service = Robolectric.buildService(Class.forName(started.getComponent().getClassName())
                .asSubclass(Service.class), started).create().startCommand(0, 1).get();
        for (int i = 0; i < 500 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(20);
        }
    }

    private int pending() {
        try (Cursor c = resolver.query(CallGuardContract.MarkedCallLogs.CONTENT_URI, null, "isuploaded=0", null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void markedCallsAndStatisticsReachTheTablesOnceADay() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        broadcast("com.teltario.usermark_call_log");
        List<JsonObject> marked = StandIns.azure.rows("marked_call_log");
        assertEquals(1, marked.size());
        JsonObject first = marked.get(0).getAsJsonArray("markedDatas").get(0).getAsJsonObject();
        assertEquals("0212345678", first.get("key").getAsString());
        assertEquals("Delivery", first.get("value").getAsString());
        assertEquals("356938035643809", first.get("imei").getAsString());
        assertEquals("spam", marked.get(0).getAsJsonArray("markedDatas").get(1).getAsJsonObject().get("value").getAsString());
        assertEquals(0, pending());
        JsonObject statistics = StandIns.azure.rows("user_data_statistics").get(0);
        assertEquals(9, statistics.get("total_query_count").getAsInt());

        StandIns.insert(resolver, CallGuardContract.MarkedCallLogs.CONTENT_URI + " key:s:0311111111 tag:s:Bank");
        broadcast("com.teltario.usermark_call_log");
        assertEquals(1, StandIns.azure.rows("marked_call_log").size());
        assertEquals(1, pending());
    }

    @Test
    public void wifiOnlyStrategyWithoutWifiOrARefusedKeySendsNothing() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("strategy", CallGuardUtils.STRATEGY_WIFI).commit();
        broadcast("com.teltario.usermark_call_log");
        assertTrue(StandIns.azure.rows("marked_call_log").isEmpty());

        network(ConnectivityManager.TYPE_WIFI);
        app.getSharedPreferences(AzureUtils.PREFS, 0).edit().putString(AzureUtils.KEY_APP_KEY, "wrong").commit();
        broadcast("com.teltario.usermark_call_log");
        assertTrue(StandIns.azure.rows("marked_call_log").isEmpty());
        assertEquals(2, pending());
    }

    @Test
    public void theDaysCallsAreSentOnceAndOnlyAfterTheNotice() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        StandIns.insert(resolver, CallLog.Calls.CONTENT_URI + " number:s:0212345678 date:l:${millis+0} duration:l:65 type:i:1");
        StandIns.insert(resolver, CallLog.Calls.CONTENT_URI + " number:s:0987654321 date:l:${millis+0} duration:l:0 type:i:3");
        StandIns.insert(resolver, CallLog.Calls.CONTENT_URI + " number:s:0311111111 date:l:${millis-2} duration:l:5 type:i:2");
        CallGuardPrefs.setNoticeAccepted(app, false);
        broadcast("com.teltario.user_call_log");
        assertTrue(StandIns.azure.rows("user_data_statistics").isEmpty());

        CallGuardPrefs.setNoticeAccepted(app, true);
        broadcast("com.teltario.user_call_log");
        List<JsonObject> calls = StandIns.azure.rows("user_data_statistics");
        assertEquals(2, calls.size());
        assertEquals(65, calls.get(0).get("talk_duration").getAsInt());
        assertEquals(1, calls.get(1).get("is_missed").getAsInt());
        broadcast("com.teltario.user_call_log");
        assertEquals(2, StandIns.azure.rows("user_data_statistics").size());
    }
}
