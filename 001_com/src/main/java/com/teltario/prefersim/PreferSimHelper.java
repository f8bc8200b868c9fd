package com.teltario.prefersim;

import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Settings;

import com.android.contacts.simcardmanage.SimCardUtils;

/**
 * Calling a contact on the SIM chosen for the contact. The choice is a data row of the contact (mimetype
 * {@link #MIMETYPE}, data1 the SIM slot, 1 or 2); the feature is on while the phone has more than one SIM
 * and the SIM setting {@link #SETTING} is not 0.
 */
public class PreferSimHelper {
    public static final String MIMETYPE = "com.teltario.prefersim/prefersim";
    public static final String SETTING = "PREFER_SIM_ENABLE";

    public static boolean isEnabled(Context context) {
        return SimCardUtils.isMultiSimEnabled(context)
                && Settings.Global.getInt(context.getContentResolver(), SETTING, 1) != 0;
    }

    /** The slot (1 or 2) of the contact's preferred SIM, or 0 when none is set. */
    public static int getPreferSim(Context context, long contactId) {
        Uri uri = ContactsContract.Data.CONTENT_URI;
        try (android.database.Cursor c = context.getContentResolver().query(uri,
                new String[] {ContactsContract.Data.DATA1}, ContactsContract.Data.CONTACT_ID + " = ? AND "
                        + ContactsContract.Data.MIMETYPE + " = ?",
                new String[] {String.valueOf(contactId), MIMETYPE}, null)) {
            if (c != null && c.moveToFirst() && c.getString(0) != null) {
                return Integer.parseInt(c.getString(0));
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return 0;
    }
}
