package com.daltedex.smartdialer.dex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.daltedex.smartdialer.dex.pref.DexPrefKeys;
import com.daltedex.smartdialer.dex.pref.DexPrefValues;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DexUtilsTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        PrefUtil.deinitialize();
        ReflectionHelpers.setStaticField(NetworkUtil.class, "sConnectivityManager", null);
        NetworkUtil.initialize(context);
    }

    @Test
    public void prefsStoreEachKindOverTheDexDefaults() {
        PrefUtil.initialize(context);
        assertEquals(DexPrefValues.COUNTRY_ISO, PrefUtil.getKeyString(DexPrefKeys.COUNTRY_ISO, DexPrefValues.COUNTRY_ISO));
        assertEquals(DexPrefValues.TEST_SERVER_PORT, PrefUtil.getKeyInt(DexPrefKeys.TEST_SERVER_PORT, DexPrefValues.TEST_SERVER_PORT));
        assertEquals(DexPrefValues.TEST_SERVER, PrefUtil.getDefaultValue(DexPrefKeys.TEST_SERVER));

        PrefUtil.setKey(DexPrefKeys.TEST_SERVER, "127.0.0.1");
        PrefUtil.setKey(DexPrefKeys.TEST_SERVER_PORT, 8080);
        PrefUtil.setKey("CHECK_INTERVAL", 60000L);
        PrefUtil.setKey("bgtask_onlywifi", false);
        assertEquals("127.0.0.1", PrefUtil.getKeyString(DexPrefKeys.TEST_SERVER, DexPrefValues.TEST_SERVER));
        assertEquals(8080, PrefUtil.getKeyInt(DexPrefKeys.TEST_SERVER_PORT, DexPrefValues.TEST_SERVER_PORT));
        assertEquals(60000L, PrefUtil.getKeyLong("CHECK_INTERVAL", DexPrefValues.CHECK_INTERVAL));
        assertFalse(PrefUtil.getKeyBoolean("bgtask_onlywifi", DexPrefValues.BGTASK_ONLYWIFI));
        assertEquals("127.0.0.1", context.getSharedPreferences("core_pref", Context.MODE_PRIVATE)
                .getString(DexPrefKeys.TEST_SERVER, null));

        PrefUtil.deleteKey(DexPrefKeys.TEST_SERVER);
        assertFalse(PrefUtil.containsKey(DexPrefKeys.TEST_SERVER));
        assertEquals(DexPrefValues.TEST_SERVER, PrefUtil.getKeyString(DexPrefKeys.TEST_SERVER, DexPrefValues.TEST_SERVER));
    }

    @Test
    public void beforeInitializeReadsGiveFixedFallbacksAndWritesAreDropped() {
        PrefUtil.setKey("CHECK_INTERVAL", 5L);
        assertFalse(PrefUtil.getKeyBoolean("bgtask_onlywifi", true));
        assertEquals(-1, PrefUtil.getKeyInt(DexPrefKeys.TEST_SERVER_PORT, 80));
        assertEquals(-1L, PrefUtil.getKeyLong("CHECK_INTERVAL", 9L));
        assertEquals("", PrefUtil.getKeyString(DexPrefKeys.COUNTRY_ISO, "CN"));
        assertNull(PrefUtil.getDefaultValue(DexPrefKeys.TEST_SERVER));
        PrefUtil.initialize(context);
        assertFalse(PrefUtil.containsKey("CHECK_INTERVAL"));
    }

    @Test
    public void networkFollowsTheConnectivityState() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo edge = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 2, true, NetworkInfo.State.CONNECTED);
        edge.setSubtype(2, "EDGE");
        shadowOf(cm).setActiveNetworkInfo(edge);
        assertEquals(NetworkUtil.LOW_SPEED, NetworkUtil.getType());
        assertEquals("EDGE", NetworkUtil.getNetName());

        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        assertEquals(NetworkUtil.HIGH_SPEED, NetworkUtil.getType());
        assertTrue(NetworkUtil.isWifi());

        Settings.System.putInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1);
        assertFalse(NetworkUtil.isNetworkAvailable());
        assertEquals(NetworkUtil.NO_CONNECTION, NetworkUtil.getType());
        assertEquals("null", NetworkUtil.getNetName());
    }

    @Test
    public void backgroundTaskForceOpenNeedsWifiUnlessWifiOnlyIsOff() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 3, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(mobile);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.DISCONNECTED));
        assertFalse(NetworkUtil.isBackgroundTaskForceOpen());
        PrefUtil.initialize(context);
        PrefUtil.setKey("bgtask_force_open", true);
        assertFalse(NetworkUtil.isBackgroundTaskForceOpen());
        PrefUtil.setKey("bgtask_onlywifi", false);
        assertTrue(NetworkUtil.isBackgroundTaskForceOpen());
    }
}
