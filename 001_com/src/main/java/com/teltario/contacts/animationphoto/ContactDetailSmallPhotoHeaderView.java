package com.teltario.contacts.animationphoto;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The contact's small photo at the foot of the detail screen's app bar; SmallPhotoHeaderBehavior moves it as the bar
 * collapses.
 */
public class ContactDetailSmallPhotoHeaderView extends ImageView {
    public ContactDetailSmallPhotoHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
