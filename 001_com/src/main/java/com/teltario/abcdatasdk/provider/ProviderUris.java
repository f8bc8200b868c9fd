package com.teltario.abcdatasdk.provider;

import android.content.Context;
import android.net.Uri;

import com.teltario.abcdatasdk.facade.DataCollectionAPI.UriPathType;

/**
 * The provider's authority (the package name + ".abcdatasdk_provider") and the length of its URI
 * prefix, after which the request path starts. The SDK encodes request paths with its hidden
 * encoder; that step is not in this build, so the URIs given here carry the plain table path and
 * the provider answers them on its error path.
 */
public final class ProviderUris {
    private static ProviderUris instance;
    public final String authority;
    public final int prefixLength;

    private ProviderUris(Context context) {
        authority = authorityOf(context.getPackageName());
        prefixLength = ("content://" + authority + "/").length();
    }

    public static synchronized ProviderUris getInstance(Context context) {
        if (instance == null) instance = new ProviderUris(context.getApplicationContext());
        return instance;
    }

    static String authorityOf(String packageName) {
        return packageName + ".abcdatasdk_provider";
    }

    /** The table URI of a DataCollectionAPI.UriPathType, or null. */
    public Uri tableUri(int uriType) {
        String[] paths = {"device_element_info", "app_element_info", "sdk_element_info", "acc_element_info"};
        return uriType >= UriPathType.DEVICE_INFO && uriType <= UriPathType.ACC_INFO
                ? Uri.parse("content://" + authority + "/" + paths[uriType]) : null;
    }

    /** Where queued messages are inserted. */
    public Uri insertUri() {
        return tableUri(UriPathType.APP_INFO);
    }

    /** Another app's SDK provider, asked whether its collection service runs. */
    public Uri statusUri(String packageName) {
        return Uri.parse("content://" + authorityOf(packageName) + "/ASK_INFO_1");
    }
}
