package com.teltario.commonresx.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;

/**
 * The big-title app bar, which a screen can hold collapsed.
 */
public class AsusResxAppBarLayout extends AppBarLayout {

    public AsusResxAppBarLayout(Context context) {
        super(context);
    }

    public AsusResxAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Collapses the bar (or lets it expand again); while held collapsed, scrolling the content won't expand it. */
    public void setPersistCollapsed(boolean collapsed, NestedScrollView scrollView, boolean animate) {
        setExpanded(!collapsed, animate);
        if (scrollView != null) {
            scrollView.setNestedScrollingEnabled(!collapsed);
        }
    }
}
