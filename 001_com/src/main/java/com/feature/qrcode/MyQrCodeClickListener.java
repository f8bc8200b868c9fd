package com.feature.qrcode;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.qrcode.util.QRCodeFetchTask;
import com.teltario.qrcode.CaptureActivity;

/**
 * The scanner's "My QR code" button: makes the user's own QR code for the screen of the task that showed
 * the button. The button stays off until the screen turns it on again (when the code's dialog closes).
 */
public final class MyQrCodeClickListener implements View.OnClickListener {
    private final CaptureActivity.ProfileQueryTask mTask;

    public MyQrCodeClickListener(CaptureActivity.ProfileQueryTask task) {
        mTask = task;
    }

    @Override
    public void onClick(View v) {
        Context context = mTask.contextRef.get();
        if (context instanceof QRCodeFetchTask.Callback) {
            v.setClickable(false);
            new QRCodeFetchTask(context, (QRCodeFetchTask.Callback) context, null, null)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
