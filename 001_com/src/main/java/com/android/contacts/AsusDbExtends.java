package com.android.contacts;

import com.android.contacts.util.PhoneCapabilityTester;

/** Switches of the app's own database extensions (the widget's table among them). */
public class AsusDbExtends {
    /** Log each change they make: on debug builds of the system. */
    public static final boolean DEBUG = PhoneCapabilityTester.IS_DEBUG;
}
