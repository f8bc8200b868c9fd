package com.android.contacts;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.TabActivity;
import android.os.Bundle;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Lets the platform's own TabActivity and TabHost run under Robolectric (robolectric.properties adds these):
 * Robolectric's default shadows of them keep tabs in a list and give the activity a bare tab host without its
 * tab widget and content frame, which the contact picker fills and reads. These replace them and implement
 * nothing of the tabs, so those calls run the real code. A tab activity's managed dialogs run the real code too:
 * Robolectric's create them with onCreateDialog(id) only, where Android calls onCreateDialog(id, args).
 */
public final class RealTabs {
    private RealTabs() {
    }

    @Implements(TabActivity.class)
    public static class Activity extends ShadowActivityGroup {
        @RealObject
        private android.app.Activity real;

        @Override
        @Implementation
        protected boolean showDialog(int id, Bundle args) {
            return reflector(ManagedDialogs.class, real).showDialog(id, args);
        }

        @Override
        @Implementation
        protected void dismissDialog(int id) {
            reflector(ManagedDialogs.class, real).dismissDialog(id);
        }

        @Override
        @Implementation
        protected void removeDialog(int id) {
            reflector(ManagedDialogs.class, real).removeDialog(id);
        }
    }

    @ForType(android.app.Activity.class)
    interface ManagedDialogs {
        @Direct
        boolean showDialog(int id, Bundle args);

        @Direct
        void dismissDialog(int id);

        @Direct
        void removeDialog(int id);
    }

    @Implements(TabHost.class)
    public static class Host extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
