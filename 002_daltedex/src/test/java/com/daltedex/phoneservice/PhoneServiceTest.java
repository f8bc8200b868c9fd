package com.daltedex.phoneservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.daltedex.phoneservice.utils.AESUtils;
import com.daltedex.phoneservice.utils.FileUtils;
import com.daltedex.phoneservice.utils.JsonHelper;
import com.daltedex.phoneservice.utils.NetworkUtil;
import com.daltedex.phoneservice.utils.PrefKeys;
import com.daltedex.phoneservice.utils.PrefUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PhoneServiceTest {

    @Test
    public void prefsLiveInTheRunningServiceOnly() {
        ServiceController<PhoneService> service = Robolectric.buildService(PhoneService.class).create();
        PrefUtil.setKey(PrefKeys.PHONE_SERVICE_COOKIE, "cookie");
        PrefUtil.setKey("count", 3);
        PrefUtil.setKey("time", 7L);
        PrefUtil.setKey("on", true);
        assertEquals("cookie", PrefUtil.getKeyString(PrefKeys.PHONE_SERVICE_COOKIE, null));
        assertEquals(3, PrefUtil.getKeyInt("count", 0));
        assertEquals(7L, PrefUtil.getKeyLong("time", 0));
        assertTrue(PrefUtil.getKeyBoolean("on", false));
        PrefUtil.deleteKey("count");
        assertFalse(PrefUtil.containsKey("count"));

        service.destroy();
        PrefUtil.setKey("count", 5);
        assertFalse(PrefUtil.containsKey("on"));
        assertEquals(0, PrefUtil.getKeyInt("count", 0));
        assertEquals("d", PrefUtil.getKeyString("x", "d"));
    }

    @Test
    public void networkStateComesFromTheServiceContext() {
        ReflectionHelpers.setStaticField(NetworkUtil.class, "sConnectivityManager", null);
        Robolectric.buildService(PhoneService.class).create();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo gprs = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 1, true, NetworkInfo.State.CONNECTED);
        gprs.setSubtype(1, "GPRS");
        shadowOf(cm).setActiveNetworkInfo(gprs);
        assertEquals(NetworkUtil.LOW_SPEED, NetworkUtil.getType());
        gprs.setSubtype(13, "LTE");
        assertEquals(NetworkUtil.HIGH_SPEED, NetworkUtil.getType());
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(NetworkUtil.isNetworkAvailable());
        assertEquals("no_network", NetworkUtil.getNetworkInfo());
    }

    @Test
    public void aesRoundTripsWithASixteenCharacterKeyOnly() throws Exception {
        String key = "abcdef0123456789";
        String secret = AESUtils.Encrypt("call guard", key);
        assertNotEquals("call guard", secret);
        assertEquals("call guard", AESUtils.Decrypt(secret, key));
        assertNull(AESUtils.Encrypt("call guard", "short"));
        assertNull(AESUtils.Decrypt(secret, null));
    }

    @Test
    public void jsonAndSerializedFilesRoundTrip() throws Exception {
        Map<String, Object> city = new HashMap<>();
        city.put("name", "Taipei");
        city.put("codes", Arrays.asList(2, 3));
        JSONObject json = (JSONObject) JsonHelper.toJSON(city);
        Map<String, Object> back = JsonHelper.toMap(new JSONObject(json.toString()));
        assertEquals("Taipei", back.get("name"));
        assertEquals(Arrays.asList(2, 3), back.get("codes"));
        assertTrue(JsonHelper.isEmptyObject(new JSONObject()));

        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "city.ser");
        FileUtils.saveSerializable(file.getPath(), new HashMap<>(city));
        assertEquals(city, FileUtils.loadSerializable(file.getPath()));
        FileUtils.copyFile(file, new File(file.getParent(), "copy.ser"));
        assertEquals(city, FileUtils.loadSerializable(file.getParent() + "/copy.ser"));
        java.nio.file.Files.write(file.toPath(), new byte[] {1, 2, 3});
        assertNull(FileUtils.loadSerializable(file.getPath()));
        assertFalse(file.exists());
    }
}
