/*
 * Forwards each result it receives to a listener that can be set or replaced at any time; with no
 * listener the result is only logged. The Handler given to the constructor decides which thread
 * onReceiveResult runs on.
 */
package com.teltario.mergecontacts;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.Log;

/**
 * Passes received results on to its listener.
 */
public final class MergeContactsResultReceiver extends ResultReceiver {
    private static final String TAG = "MergeContactsResultReceiver";

    public OnResultListener listener;

    public MergeContactsResultReceiver(Handler handler) {
        super(handler);
    }

    public final void setListener(OnResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {

        Log.i(TAG, "[onReceiveResult] resultCode: " + resultCode);
        OnResultListener listener;
        // The field is read once into a local, so the null check and the call use the same
        // listener even if setListener runs in between.
        if ((listener = this.listener) != null) {
            listener.onResult(resultCode, resultData);
        }
    }

    public interface OnResultListener {
        void onResult(int resultCode, Bundle resultData);
    }
}
