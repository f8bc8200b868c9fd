package i1;

import android.app.Activity;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.android.contacts.util.PhoneCapabilityTester;

/**
 * The consent gate: whether it applies on this device, and which consents were given, read from the
 * preferences that CTADialogActivity writes.
 */
public class g_2 {
    /** Whether the network may be used, as the consent dialogs last decided. */
    public static boolean a;

    /** The gate applies on devices built for the Chinese market. */
    public static boolean g() {
        return PhoneCapabilityTester.isCNSku();
    }

    /** Every consent was given in the first dialog. */
    public static boolean e(Activity activity) {
        return prefs(activity).getBoolean("cta_checker_AsusContacts", false);
    }

    /** The first dialog was answered, either way. */
    public static boolean a(Activity activity) {
        return prefs(activity).getBoolean("cta_1st_dialog_clicked_AsusContacts", false);
    }

    /** The network may be used: allowed in the first dialog or in the second. */
    public static boolean b(Activity activity) {
        SharedPreferences prefs = prefs(activity);
        return prefs.getBoolean("cta_network_permission", false) || prefs.getBoolean("cta_2nd_dialog_AsusContacts", false);
    }

    /** The camera may be used. */
    public static boolean d(Activity activity) {
        return prefs(activity).getBoolean("cta_camera_dialog_AsusContacts", false);
    }

    /** Media may be read. */
    public static boolean f(Activity activity) {
        return prefs(activity).getBoolean("cta_media_dialog_AsusContacts", false);
    }

    private static SharedPreferences prefs(Activity activity) {
        return PreferenceManager.getDefaultSharedPreferences(activity);
    }
}
