package com.android.contacts.calllog;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.CallLog.Calls;

/** Marks missed calls as seen and read. */
public class CallLogMarker {

    /** The call at callUri, or every unseen missed call when the uri names no single call. */
    public static int mark(Context context, Uri callUri) {
        ContentValues values = new ContentValues();
        values.put(Calls.NEW, 0);
        values.put(Calls.IS_READ, 1);
        if (callUri != null && callUri.getPathSegments().size() > 1) {
            return context.getContentResolver().update(callUri, values, null, null);
        }
        return context.getContentResolver().update(Calls.CONTENT_URI, values,
                Calls.TYPE + " = ? AND (" + Calls.NEW + " = 1 OR " + Calls.IS_READ + " = 0)",
                new String[] {String.valueOf(Calls.MISSED_TYPE)});
    }
}
