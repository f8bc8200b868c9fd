package lib.contacts.common.location;

import android.content.Context;

/** Finds where a phone number is from. */
public class PhoneNumberLocator {
    private final Context mContext;

    public PhoneNumberLocator(Context context) {
        mContext = context;
    }
}
