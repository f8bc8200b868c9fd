package com.android.contacts;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.android.contacts.calllog.PhoneNumberHelper;
import com.android.contacts.util.PhoneCapabilityTester;

/** Fills a call-log row's views from a {@link PhoneCallDetails}. */
public class PhoneCallDetailsHelper {
    private final Context mContext;
    private final PhoneNumberHelper mPhoneNumberHelper;

    public PhoneCallDetailsHelper(Context context, PhoneNumberHelper phoneNumberHelper) {
        mContext = context;
        mPhoneNumberHelper = phoneNumberHelper;
    }

    /**
     * The name, else the number, on top; the number under a name. A highlighted row (new calls) is
     * bold; the easy mode leaves the number line out.
     */
    public void setPhoneCallDetails(PhoneCallDetailsViews views, PhoneCallDetails details, boolean highlight,
                                    boolean isEzModeEnable) {
        CharSequence number = mPhoneNumberHelper.getDisplayNumber(details.number, details.formattedNumber);
        boolean hasName = !TextUtils.isEmpty(details.name);
        views.nameView.setText(hasName ? details.name : number);
        views.nameView.setTypeface(null, highlight ? Typeface.BOLD : Typeface.NORMAL);
        views.numberView.setText(hasName && !isEzModeEnable ? number : null);
        views.dateView.setText(PhoneCapabilityTester.getCallLogTime(mContext, details.date));
    }
}
