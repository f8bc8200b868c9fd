package com.feature.qrcode;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.feature.qrcode.camera.CameraManager;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.teltario.qrcode.CaptureActivity;

/**
 * Drives the scan on the main thread: asks the camera for a preview frame, decodes it off the main thread
 * with zxing, and either hands the result to the activity or asks for the next frame.
 */
public final class CaptureHandler extends Handler {
    private static final int FRAME = 1, DECODED = 2, NOT_FOUND = 3;

    private final CaptureActivity mActivity;
    private final CameraManager mCameraManager;
    private boolean mRunning = true;

    public CaptureHandler(CaptureActivity activity, CameraManager cameraManager) {
        super(Looper.getMainLooper());
        mActivity = activity;
        mCameraManager = cameraManager;
        cameraManager.startPreview();
        cameraManager.requestPreviewFrame(this, FRAME);
    }

    @Override
    public void handleMessage(Message msg) {
        if (!mRunning) {
            return;
        }
        switch (msg.what) {
            case FRAME:
                final byte[] data = (byte[]) msg.obj;
                final int width = msg.arg1, height = msg.arg2;
                AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                    Result result = decode(data, width, height);
                    obtainMessage(result != null ? DECODED : NOT_FOUND, result).sendToTarget();
                });
                break;
            case DECODED:
                mRunning = false;
                mActivity.handleResult((Result) msg.obj);
                break;
            case NOT_FOUND:
                mCameraManager.requestPreviewFrame(this, FRAME);
                break;
        }
    }

    /** The QR code in the frame's luminance (Y) plane, or null when there is none. */
    static Result decode(byte[] data, int width, int height) {
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height,
                    false);
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException e) {
            return null;
        }
    }

    /** Stops the scan: no more frames are asked for and late results are dropped. */
    public void quit() {
        mRunning = false;
        mCameraManager.stopPreview();
        removeCallbacksAndMessages(null);
    }
}
