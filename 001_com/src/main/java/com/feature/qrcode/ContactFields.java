package com.feature.qrcode;

import android.provider.ContactsContract.Intents.Insert;

/**
 * The insert-contact extras that take a card's numbers and e-mails, first, second and third.
 */
public final class ContactFields {
    public static final String[] PHONE_KEYS = {Insert.PHONE, Insert.SECONDARY_PHONE, Insert.TERTIARY_PHONE};
    public static final String[] PHONE_TYPE_KEYS = {Insert.PHONE_TYPE, Insert.SECONDARY_PHONE_TYPE,
            Insert.TERTIARY_PHONE_TYPE};
    public static final String[] EMAIL_KEYS = {Insert.EMAIL, Insert.SECONDARY_EMAIL, Insert.TERTIARY_EMAIL};
    public static final String[] EMAIL_TYPE_KEYS = {Insert.EMAIL_TYPE, Insert.SECONDARY_EMAIL_TYPE,
            Insert.TERTIARY_EMAIL_TYPE};

    private ContactFields() {
    }
}
