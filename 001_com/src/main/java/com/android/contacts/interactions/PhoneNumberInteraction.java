package com.android.contacts.interactions;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

/**
 * Calls or texts a contact: its super-primary number, else its first one.
 */
public class PhoneNumberInteraction {

    public static void startInteractionForPhoneCall(Activity activity, Uri contactUri, String forcedNumber,
                                                    String name, Long contactId) {
        String number = forcedNumber != null ? forcedNumber : firstNumber(activity, contactUri);
        if (number != null) {
            activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", number, null)));
        }
    }

    public static void startInteractionForTextMessage(Activity activity, Uri contactUri) {
        String number = firstNumber(activity, contactUri);
        if (number != null) {
            activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", number, null)));
        }
    }

    private static String firstNumber(Activity activity, Uri contactUri) {
        Uri lookup = ContactsContract.Contacts.lookupContact(activity.getContentResolver(), contactUri);
        if (lookup == null) {
            return null;
        }
        try (Cursor c = activity.getContentResolver().query(Phone.CONTENT_URI, new String[] {Phone.NUMBER},
                Phone.CONTACT_ID + " = ?", new String[] {lookup.getLastPathSegment()},
                Phone.IS_SUPER_PRIMARY + " DESC, " + Phone._ID)) {
            return c != null && c.moveToFirst() ? c.getString(0) : null;
        }
    }
}
