package com.teltario.commonresx.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Lays a scrolling view out below the big-title app bar and moves it with the bar.
 */
public class AsusResxScrollingViewBehavior extends AppBarLayout.ScrollingViewBehavior {
    public AsusResxScrollingViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
