package com.android.contacts.calllog;

import android.content.Context;
import android.provider.CallLog.Calls;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.teltario.contacts.R;

/** A row of small icons, one per call type added. */
public class CallTypeIconsView extends LinearLayout {

    public CallTypeIconsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clear() {
        removeAllViews();
    }

    public void add(int callType) {
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(callType == Calls.OUTGOING_TYPE ? R.drawable.asus_contacts_ic_list_phone_call_out
                : callType == Calls.MISSED_TYPE ? R.drawable.dialer_icon_missed
                : callType == Calls.BLOCKED_TYPE ? R.drawable.asus_contacts_ic_list_block_call
                : R.drawable.dialer_icon_incoming);
        icon.setTag(callType);
        addView(icon);
    }
}
