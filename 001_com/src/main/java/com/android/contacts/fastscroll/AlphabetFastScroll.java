package com.android.contacts.fastscroll;

import android.view.View;
import android.widget.PopupWindow;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The letter pop-ups of alphabet fast scrolling, one per list that owns one.
 */
public class AlphabetFastScroll {
    private static final Map<Object, PopupWindow> sPopups = new WeakHashMap<>();

    /** Shows the owner's letter pop-up over the anchor. */
    public static void showPopup(Object owner, PopupWindow popup, View anchor) {
        sPopups.put(owner, popup);
        popup.showAtLocation(anchor, android.view.Gravity.CENTER, 0, 0);
    }

    public static PopupWindow getPopupWindow(Object owner) {
        return sPopups.get(owner);
    }

    public static boolean isShowingPopup(Object owner) {
        PopupWindow popup = sPopups.get(owner);
        return popup != null && popup.isShowing();
    }
}
