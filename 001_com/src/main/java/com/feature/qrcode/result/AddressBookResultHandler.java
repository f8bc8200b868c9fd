package com.feature.qrcode.result;

import android.app.Activity;

import com.google.zxing.client.result.ParsedResult;

/**
 * An address-book (vCard or MECARD) result.
 */
public final class AddressBookResultHandler extends ResultHandler {

    public AddressBookResultHandler(Activity activity, ParsedResult result) {
        super(activity, result);
    }
}
