package com.teltario.prefersim;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.android.contacts.util.CallUtil;

/**
 * Places a call on the preferred SIM of the contact it is for (extra com.android.phone.AsusDialContactId):
 * executed with the calling activity and the call intent, it looks the SIM up off the main thread, puts
 * that SIM's phone account on the intent and starts the call. Without a preferred SIM, or when that SIM
 * is not in, or without the permission to read the phone's accounts, the call goes out as the phone's
 * default would place it.
 */
public class SetPreferSimTask extends AsyncTask<Object, Void, Intent> {
    private static final String TAG = "SetPreferSimTask";
    /** What the call is for: 0, a call from a home-screen shortcut. */
    private final int mRequestType;
    private Activity mActivity;

    public SetPreferSimTask(int requestType) {
        mRequestType = requestType;
    }

    @Override
    protected Intent doInBackground(Object... params) {
        mActivity = (Activity) params[0];
        Intent intent = (Intent) params[1];
        long contactId = intent.getLongExtra("com.android.phone.AsusDialContactId", 0);
        int slot = contactId > 0 ? PreferSimHelper.getPreferSim(mActivity, contactId) : 0;
        PhoneAccountHandle account = slot > 0 ? accountOfSlot(mActivity, slot) : null;
        Log.d(TAG, "request " + mRequestType + ": contact " + contactId + " prefers SIM " + slot);
        if (account != null) {
            intent.putExtra(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, account);
        }
        return intent;
    }

    @Override
    protected void onPostExecute(Intent intent) {
        CallUtil.startDialActivity(mActivity, intent);
    }

    /** The call-capable phone account of the SIM in the slot (1 or 2), or null. */
    private static PhoneAccountHandle accountOfSlot(Context context, int slot) {
        SubscriptionInfo sim = context.getSystemService(SubscriptionManager.class)
                .getActiveSubscriptionInfoForSimSlotIndex(slot - 1);
        if (sim == null) {
            return null;
        }
        TelephonyManager telephony = context.getSystemService(TelephonyManager.class);
        try {
            for (PhoneAccountHandle handle : context.getSystemService(TelecomManager.class).getCallCapablePhoneAccounts()) {
                if (telephony.getSubscriptionId(handle) == sim.getSubscriptionId()) {
                    return handle;
                }
            }
        } catch (SecurityException e) {
            Log.w(TAG, "no permission to read the phone accounts: " + e);
        }
        return null;
    }
}
