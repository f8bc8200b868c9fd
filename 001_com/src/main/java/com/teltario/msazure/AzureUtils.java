package com.teltario.msazure;

import android.content.Context;
import android.content.SharedPreferences;

import com.microsoft.windowsazure.mobileservices.MobileServiceClient;

import java.net.MalformedURLException;

/** The client of the Mobile Services tables that call guard's data goes to. */
public class AzureUtils {
    /** Preferences file holding the service's URL ({@link #KEY_URL}) and application key ({@link #KEY_APP_KEY}). */
    public static final String PREFS = "msazure";
    public static final String KEY_URL = "service_url";
    public static final String KEY_APP_KEY = "app_key";

    /** The client, or an IllegalStateException while no service URL is set. */
    public static MobileServiceClient getClient(Context context) throws MalformedURLException {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String url = prefs.getString(KEY_URL, null);
        if (url == null) {
            throw new IllegalStateException("no Mobile Services URL set");
        }
        return new MobileServiceClient(url, prefs.getString(KEY_APP_KEY, ""), context);
    }
}
