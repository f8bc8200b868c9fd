package com.android.contacts.miniwidget;

import android.content.Context;
import android.text.TextUtils;

/**
 * What a tap on a contact of the widget does: an action code and what it acts on (a number, an address,
 * the contact id). Two actions are equal when both code and data are.
 */
public class WidgetAction {
    public static final int ACTION_NONE = -1, ACTION_CALL = 0, ACTION_SMS = 1, ACTION_EMAIL = 2,
            ACTION_VIEW_CONTACT = 6;

    private final int mAction;
    private final String mData;

    public WidgetAction(Context context, int action, String data) {
        mAction = action;
        mData = data;
    }

    public int getAction() {
        return mAction;
    }

    public String getData() {
        return mData;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof WidgetAction)) {
            return false;
        }
        WidgetAction other = (WidgetAction) o;
        return mAction == other.mAction && TextUtils.equals(mData, other.mData);
    }

    @Override
    public int hashCode() {
        return mAction * 31 + (mData == null ? 0 : mData.hashCode());
    }
}
