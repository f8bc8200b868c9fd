package com.microsoft.windowsazure.mobileservices;

import android.content.Context;

import com.microsoft.windowsazure.mobileservices.table.MobileServiceTable;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Stands in for the Azure Mobile Services client library (not served by any registry): only the calls the app
 * makes. A client reaches the service at its URL with the application key.
 */
public class MobileServiceClient {
    private final URL appUrl;
    private final String appKey;

    public MobileServiceClient(String appUrl, String appKey, Context context) throws MalformedURLException {
        this.appUrl = new URL(appUrl.endsWith("/") ? appUrl : appUrl + "/");
        this.appKey = appKey;
    }

    public <E> MobileServiceTable<E> getTable(String name, Class<E> clazz) {
        return new MobileServiceTable<>(this, name, clazz);
    }

    public URL getAppUrl() {
        return appUrl;
    }

    public String getAppKey() {
        return appKey;
    }
}
