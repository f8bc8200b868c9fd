package com.feature.qrcode.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The back camera for QR scanning: opens it on the preview surface, hands single preview frames to a
 * handler, switches the torch, and tells the viewfinder where the scanning frame is.
 */
public final class CameraManager {
    private static CameraManager sInstance;

    private final Context mContext;
    private Camera mCamera;
    private boolean mPreviewing;
    private Camera.Size mPreviewSize;
    private Handler mFrameHandler;
    private int mFrameMessage;

    /** Called once per frame asked for: the frame goes to the handler as (message, width, height, data). */
    private final Camera.PreviewCallback mPreviewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            Handler handler = mFrameHandler;
            if (handler != null && mPreviewSize != null) {
                mFrameHandler = null;
                handler.obtainMessage(mFrameMessage, mPreviewSize.width, mPreviewSize.height, data).sendToTarget();
            }
        }
    };

    private CameraManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized CameraManager get(Context context) {
        if (sInstance == null) {
            sInstance = new CameraManager(context);
        }
        return sInstance;
    }

    public synchronized boolean isOpen() {
        return mCamera != null;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        Camera camera = Camera.open();
        if (camera == null) {
            throw new IOException("No camera");
        }
        try {
            camera.setPreviewDisplay(holder);
            mPreviewSize = camera.getParameters().getPreviewSize();
        } catch (IOException | RuntimeException e) {
            camera.release();
            throw e;
        }
        mCamera = camera;
    }

    public synchronized void closeDriver() {
        if (mCamera != null) {
            stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public synchronized void startPreview() {
        if (mCamera != null && !mPreviewing) {
            mCamera.startPreview();
            mPreviewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (mCamera != null && mPreviewing) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mFrameHandler = null;
            mPreviewing = false;
        }
    }

    /** The next preview frame goes to the handler as a message with that what. */
    public synchronized void requestPreviewFrame(Handler handler, int message) {
        if (mCamera != null && mPreviewing) {
            mFrameHandler = handler;
            mFrameMessage = message;
            mCamera.setOneShotPreviewCallback(mPreviewCallback);
        }
    }

    public synchronized void setTorch(boolean on) {
        if (mCamera == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        mCamera.setParameters(parameters);
    }

    /** The scanning frame on the screen: a centred square, 5/8 of the shorter side. */
    public synchronized Rect getFrame() {
        if (mCamera == null) {
            return null;
        }
        DisplayMetrics screen = mContext.getResources().getDisplayMetrics();
        int side = Math.min(screen.widthPixels, screen.heightPixels) * 5 / 8;
        int left = (screen.widthPixels - side) / 2;
        int top = (screen.heightPixels - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    /** The scanning frame in the preview's pixels. */
    public synchronized Rect getPreviewFrame() {
        Rect frame = getFrame();
        if (frame == null || mPreviewSize == null) {
            return null;
        }
        DisplayMetrics screen = mContext.getResources().getDisplayMetrics();
        return new Rect(frame.left * mPreviewSize.width / screen.widthPixels,
                frame.top * mPreviewSize.height / screen.heightPixels,
                frame.right * mPreviewSize.width / screen.widthPixels,
                frame.bottom * mPreviewSize.height / screen.heightPixels);
    }
}
