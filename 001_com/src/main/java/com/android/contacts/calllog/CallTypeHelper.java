package com.android.contacts.calllog;

import android.content.res.Resources;
import android.provider.CallLog.Calls;

import com.teltario.contacts.R;

/** The names of the call types. */
public class CallTypeHelper {
    private final Resources mResources;

    public CallTypeHelper(Resources resources) {
        mResources = resources;
    }

    /** Throws IllegalArgumentException for a type without a name. */
    public CharSequence getCallTypeText(int callType) {
        switch (callType) {
            case Calls.INCOMING_TYPE: return mResources.getString(R.string.type_incoming);
            case Calls.OUTGOING_TYPE: return mResources.getString(R.string.type_outgoing);
            case Calls.MISSED_TYPE: return mResources.getString(R.string.type_missed);
            case Calls.VOICEMAIL_TYPE: return mResources.getString(R.string.type_voicemail);
            case Calls.BLOCKED_TYPE: return mResources.getString(R.string.type_blocked);
            default: throw new IllegalArgumentException("invalid call type: " + callType);
        }
    }
}
