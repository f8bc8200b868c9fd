package com.android.contacts.dialpad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.QuickContactBadge;

import com.android.contacts.asuscallerid.AsusCallerID;

/**
 * A contact badge that also stands for a business the caller-ID module knows, or for an unknown number.
 */
public class AsusQuickContactBadge extends QuickContactBadge {

    public AsusQuickContactBadge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A business: no contact to open; the badge is described by the business's name. */
    public void assignBusinessInfo(AsusCallerID.CallerInfo info) {
        assignContactUri(null);
        setContentDescription(info._name);
    }

    /** An unknown number: tapping the badge offers to add it as a contact. */
    public void assignUnknownNumber(String number) {
        assignContactFromPhone(number, true);
    }
}
