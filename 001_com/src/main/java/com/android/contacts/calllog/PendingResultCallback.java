package com.android.contacts.calllog;

import android.content.BroadcastReceiver;

import com.android.contacts.task.Callbacks;

/** Ends the missed-call broadcast when its count could not be loaded. */
public class PendingResultCallback implements Callbacks.FailureCallback {
    private final BroadcastReceiver.PendingResult mPendingResult;

    public PendingResultCallback(BroadcastReceiver.PendingResult pendingResult) {
        mPendingResult = pendingResult;
    }

    @Override
    public void onFailure(Exception e) {
        MissedCallNotificationReceiver.handleUpdateFailure(mPendingResult);
    }
}
