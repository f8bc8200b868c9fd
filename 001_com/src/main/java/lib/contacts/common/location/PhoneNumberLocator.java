package lib.contacts.common.location;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.google.i18n.phonenumbers.geocoding.PhoneNumberOfflineGeocoder;

import java.util.Locale;

/**
 * Where a phone number is from, from the geocoding data that libphonenumber holds.
 */
public class PhoneNumberLocator {
    private final Context mContext;

    public PhoneNumberLocator(Context context) {
        mContext = context;
    }

    /** The number's region in the user's language, or null when the number is malformed or has none. */
    public static String getLocation(Context context, String number) {
        try {
            PhoneNumber parsed = PhoneNumberUtil.getInstance().parse(number, countryIso(context));
            String location = PhoneNumberOfflineGeocoder.getInstance()
                    .getDescriptionForNumber(parsed, context.getResources().getConfiguration().getLocales().get(0));
            return TextUtils.isEmpty(location) ? null : location;
        } catch (NumberParseException e) {
            return null;
        }
    }

    /** The network's country, else the locale's: the region of numbers written without their country code. */
    private static String countryIso(Context context) {
        TelephonyManager tm = context.getSystemService(TelephonyManager.class);
        String iso = tm != null ? tm.getNetworkCountryIso() : null;
        return (TextUtils.isEmpty(iso) ? Locale.getDefault().getCountry() : iso).toUpperCase(Locale.ROOT);
    }
}
