/*
 * A PopupWindow that sizes itself to its measured content plus the background's padding and drops
 * down from an anchor, lifted by a margin read in the constructor. The content view and background
 * must be set before showAtDropDown, which measures the one and reads padding from the other.
 */
package com.android.contacts.airview;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.PopupWindow;

import com.android.contacts.R;

public class ActionbarHintPopupWindow extends PopupWindow {

    /**
     * Pixel amount by which the popup is raised from the anchor's bottom edge, taken from
     * airview_popup_target_margin.
     */
    private int yOffset = 0;

    public ActionbarHintPopupWindow(Context mContext) {
        super(mContext);
        yOffset = mContext.getResources().getDimensionPixelSize(
                R.dimen.airview_popup_target_margin);
    }

    public void showAtDropDown(View anchor, int popMode) {
        final View converView = getContentView();
        final Drawable background = getBackground();
        Rect backgroundPadding = new Rect();
        background.getPadding(backgroundPadding);
        // An UNSPECIFIED spec with size 0 lets the content measure at its natural size, with no
        // parent limit.
        int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        converView.measure(measureSpec, measureSpec);
        int popupWidth = converView.getMeasuredWidth();
        int popupHeight = converView.getMeasuredHeight();

        // Make sure the popup content is within its own padding.
        popupWidth += backgroundPadding.left;
        popupWidth += backgroundPadding.right;
        popupHeight += backgroundPadding.top;
        popupHeight += backgroundPadding.bottom;

        setWidth(popupWidth);
        setHeight(popupHeight);
        int height = anchor.getMeasuredHeight();
        int width = anchor.getMeasuredWidth();

        // For an anchor 200 px wide and a popup 120 px wide, xOffset is 80, is negated to -80 and
        // is halved to -40 in the call below. For a popup 260 px wide it starts at -60, stays
        // negative and becomes -30.
        int xOffset = width - popupWidth;
        if (xOffset > 0) {
            xOffset = -xOffset;
        }
        showAsDropDown(anchor, xOffset / 2, -yOffset);
    }

}
