package com.android.contacts;

import android.widget.TextView;

/** The views of a call-log row that show a {@link PhoneCallDetails}. */
public class PhoneCallDetailsViews {
    public final TextView nameView;
    public final TextView numberView;
    public final TextView dateView;

    public PhoneCallDetailsViews(TextView nameView, TextView numberView, TextView dateView) {
        this.nameView = nameView;
        this.numberView = numberView;
        this.dateView = dateView;
    }
}
