package com.android.contacts.asuscallerid;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;

import com.teltario.asuscallerid.CallGuardUtils;
import com.teltario.contacts.R;

/** Settings entry that opens a dialog about call guard, with the caller-ID module's version. */
public class AboutCallGuardDialogPreference extends DialogPreference {

    public AboutCallGuardDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDialogMessage(context.getString(R.string.callguard_about_message,
                CallGuardUtils.getCallGuardVersion(context)));
        setNegativeButtonText(null);
    }
}
