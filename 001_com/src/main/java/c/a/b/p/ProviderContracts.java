package c.a.b.p;

import android.net.Uri;

/**
 * Contract of the app's global-groups provider.
 */
public class ProviderContracts {
    public static final String AUTHORITY = "com.teltario.contacts.provider.asuscontactsprovider";

    /** Observers of the global groups are told through this URI. */
    public static class NotifyUris {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/asus_global_groups");
    }
}
