/*
 * Switches between child views and has accessibility services hear a formatted date from
 * mDateMillis rather than the children's text.
 */
package com.teltario.commonui.datetimepicker.date;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ViewAnimator;

public class AccessibleDateAnimator extends ViewAnimator {
    private long mDateMillis;

    public AccessibleDateAnimator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        // For this one event type the text is replaced by the date and true is returned, so
        // children aren't asked.
        if (event.getEventType() == 32) {
            event.getText().clear();
            event.getText().add(DateUtils.formatDateTime(getContext(), this.mDateMillis, 22));
            return true;
        }
        return super.dispatchPopulateAccessibilityEvent(event);
    }
}
