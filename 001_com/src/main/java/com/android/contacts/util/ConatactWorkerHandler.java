/*
 * Runs jobs posted as Message codes on the thread of the Looper it is built with, using the
 * Context given at construction. handleMessage switches on msg.what to do one of four things:
 * check for a profile contact and open the editor when none exists, react to a theme change
 * without color, forward ICC state from the message Bundle, or load the dialer setting. Codes it
 * does not know are only logged.
 */
package com.android.contacts.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;
import android.util.Log;
import android.widget.Toast;

import common.base.ui.theme.IconHelper;
import common.contacts.telephony.CallLogContract;
import common.contacts.telephony.IccStateUtil;

import com.teltario.contacts.R;

public final class ConatactWorkerHandler extends Handler {
    /**
     * Values for msg.what; a sender must use one of these for handleMessage to act.
     */
    public static final int SMART_KEY_SETUP = 1;
    public static final  int THEME_CHANGE_NO_COLOR = 2;
    public static final  int SEND_ICC_STATE = 3;
    public static final int QUERY_DIALER_SETTING = 4;

    public static final String TAG = "ConatactWorkerHandler";

    public final Context mContext;

    public ConatactWorkerHandler(Context context, Looper looper) {
        // The looper passed in decides which thread handleMessage runs on.
        super(looper);
        mContext = context;
    }

    @Override
    public void handleMessage(Message msg) {
        Log.d(TAG, "handleMessage: " + msg.what);
        switch(msg.what) {
            case SMART_KEY_SETUP:
                Cursor data = null;
                boolean hasMeProfile = false;
                try {
                    // Query profile
                    ContentResolver cr = mContext.getContentResolver();
                    Uri uri = ContactsContract.Profile.CONTENT_URI;
                    data = cr.query(uri, null, null, null, null);
                    // Any row under the profile URI counts as having a profile. A null cursor
                    // counts as none.
                    hasMeProfile = (data != null && data.getCount() > 0);
                } finally {
                    // The cursor is closed even when getCount throws. An exception from the query
                    // still leaves handleMessage.
                    if (data != null) {
                        data.close();
                    }
                }
                // With no profile, a toast tells the user, and an insert screen for a new contact
                // with newLocalProfile set is opened, inside this app when possible.
                if (!hasMeProfile) {
                    Log.d(TAG, "smartkey setup: no me profile.");
                    Toast.makeText(mContext, R.string.qr_code_no_profile, Toast.LENGTH_SHORT).show();

                    Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
                    intent.putExtra("newLocalProfile", true);
                    ImplicitIntentsUtil.startActivityInAppIfPossible(mContext,intent);
                }
                break;
            case THEME_CHANGE_NO_COLOR:
                Log.d(TAG, "theme change: no color.");
                IconHelper.onThemeChangeNoColor(mContext);
                break;
            case SEND_ICC_STATE:
                Log.d(TAG, "send Icc state.");
                // The message's Bundle is passed on as it is, so the sender must put the ICC state
                // in it with setData.
                IccStateUtil.sendIccState(mContext, msg.getData());
                break;
            case QUERY_DIALER_SETTING:
                Log.d(TAG, "query dialer setting");
                CallLogContract.dialerSetting.load(mContext);
            default:
                break;
        }
    }
}
