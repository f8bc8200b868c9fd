package com.android.contacts.calllog;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.provider.CallLog.Calls;

/** Makes the intent for a row of the call log when it is needed. */
public abstract class IntentProvider {

    public abstract Intent getIntent(Context context);

    /** Views the call with this id. */
    public static IntentProvider getCallDetailIntentProvider(final long callId) {
        return new IntentProvider() {
            @Override
            public Intent getIntent(Context context) {
                return new Intent(Intent.ACTION_VIEW, ContentUris.withAppendedId(Calls.CONTENT_URI, callId));
            }
        };
    }
}
