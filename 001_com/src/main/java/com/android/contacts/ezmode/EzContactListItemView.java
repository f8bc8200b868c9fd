package com.android.contacts.ezmode;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.android.contacts.list.ContactListItemView;

/**
 * A contact row of easy mode: large text, no photo.
 */
public class EzContactListItemView extends ContactListItemView {
    public EzContactListItemView(Context context, AttributeSet attrs, boolean supportVideoCall) {
        super(context, attrs);
        getNameTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        getPhotoView().setVisibility(GONE);
    }
}
