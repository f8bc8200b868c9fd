package com.android.contacts.contactpicker;

import android.content.Intent;

/**
 * The picker's mode, read from the caller's intent: which tabs exist (MODE_* ids), which kinds of data the
 * people are shown and returned with, whether the result is a vCard, and whether the caller is the data
 * protection feature (names only, no SIM contacts).
 */
public class ControlParams {
    public static final int MODE_LOCAL_CONTACTPICKER = 1;
    public static final int MODE_GROUP_CONTACTPICKER = 2;
    public static final int MODE_EXCHANGE_CONTACT_PICKER = 3;
    public static final int MODE_SELECTED_CONTACT_PICKER = 4;

    /** Intent extras (booleans) a caller sets. */
    public static final String EXTRA_DISPLAY_PHONE = "displayPhone";
    public static final String EXTRA_DISPLAY_EMAIL = "displayEmail";
    public static final String EXTRA_DISPLAY_ADDRESS = "displayAddress";
    public static final String EXTRA_VCARD = "vcard";
    public static final String EXTRA_DATA_PROTECTION = "dataProtection";

    /** True when the caller chose what to show; otherwise phones, e-mails and addresses all show. */
    public boolean bOtherAppSet = false;
    public boolean bDisplayPhone = true;
    public boolean bDisplayEmail = true;
    public boolean bDisplayAddress = true;
    public boolean bVcard = false;
    private boolean mDataProtection = false;

    public boolean isVcardCall() {
        return bVcard;
    }

    public boolean isDataProtectionCall() {
        return mDataProtection;
    }

    public static void setControlParams(ContactPicker activity, ControlParams params) {
        Intent intent = activity.getIntent();
        if (intent == null) {
            return;
        }
        params.bOtherAppSet = intent.hasExtra(EXTRA_DISPLAY_PHONE) || intent.hasExtra(EXTRA_DISPLAY_EMAIL)
                || intent.hasExtra(EXTRA_DISPLAY_ADDRESS);
        if (params.bOtherAppSet) {
            params.bDisplayPhone = intent.getBooleanExtra(EXTRA_DISPLAY_PHONE, false);
            params.bDisplayEmail = intent.getBooleanExtra(EXTRA_DISPLAY_EMAIL, false);
            params.bDisplayAddress = intent.getBooleanExtra(EXTRA_DISPLAY_ADDRESS, false);
        }
        params.bVcard = intent.getBooleanExtra(EXTRA_VCARD, false);
        params.mDataProtection = intent.getBooleanExtra(EXTRA_DATA_PROTECTION, false);
    }
}
