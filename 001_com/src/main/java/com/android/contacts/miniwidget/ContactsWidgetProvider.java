package com.android.contacts.miniwidget;

import android.net.Uri;

/**
 * The contacts shown on the home-screen contacts widgets (rows {@code widget_id}, {@code contact_id}).
 */
public class ContactsWidgetProvider {
    public static final Uri CONTENT_URI = Uri.parse("content://com.teltario.contacts.miniwidget/widget_contacts");
}
