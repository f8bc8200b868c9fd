package com.android.contacts.calllog;

import android.widget.ImageView;

import com.android.contacts.PhoneCallDetailsViews;

/** The views of a call-log row. */
public class CallLogListItemViews {
    public final PhoneCallDetailsViews phoneCallDetailsViews;
    /** Calls back, or plays a voicemail. */
    public final ImageView secondaryActionView;

    public CallLogListItemViews(PhoneCallDetailsViews phoneCallDetailsViews, ImageView secondaryActionView) {
        this.phoneCallDetailsViews = phoneCallDetailsViews;
        this.secondaryActionView = secondaryActionView;
    }
}
