package com.android.contacts;

import android.app.TabActivity;
import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets the platform's own TabActivity and TabHost run under Robolectric (robolectric.properties adds these):
 * Robolectric's default shadows of them keep tabs in a list and give the activity a bare tab host without its
 * tab widget and content frame, which the contact picker fills and reads. These replace them and implement
 * nothing, so every call runs the real code.
 */
public final class RealTabs {
    private RealTabs() {
    }

    @Implements(TabActivity.class)
    public static class Activity extends ShadowActivityGroup {
    }

    @Implements(TabHost.class)
    public static class Host extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
