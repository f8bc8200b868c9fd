package com.android.contacts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.feature.qrcode.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

/**
 * What the device does for a screen beside delivering its intent: it creates the window's surfaces, runs
 * a screen's java.util.Timer tasks when Robolectric's clock reaches them, and shows the camera a picture
 * (a QR code of a text, as a preview frame).
 */
public final class Host {
    private Host() {
    }

    /**
     * Creates the screen as Android does: with its timers on the clock; a screen that finishes in onCreate
     * is destroyed at once, any other is started, resumed and shown, and its surfaces are created.
     */
    public static <T extends Activity> T start(ActivityController<T> controller) throws IllegalAccessException {
        clockTimers(controller.get());
        controller.create();
        if (controller.get().isFinishing()) {
            return controller.destroy().get();
        }
        T screen = controller.start().postCreate(null).resume().visible().get();
        createSurfaces(screen);
        return screen;
    }

    /** Puts the screen's timers on Robolectric's clock; call before the screen is created. */
    public static void clockTimers(Object screen) throws IllegalAccessException {
        for (Field field : screen.getClass().getDeclaredFields()) {
            if (field.getType() == Timer.class && !java.lang.reflect.Modifier.isFinal(field.getModifiers())) {
                field.setAccessible(true);
                field.set(screen, new ClockTimer());
            }
        }
    }

    /** Tells the surfaces of the screen's window that they exist, as the window manager does. */
    public static void createSurfaces(Activity screen) {
        createSurfaces(screen.getWindow().getDecorView());
    }

    private static void createSurfaces(View view) {
        if (view instanceof SurfaceView) {
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) view).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                callback.surfaceCreated(holder);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                createSurfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Shows the open camera a QR code of the text: one preview frame goes to whoever asked for it. */
    public static void showCamera(String text) throws Exception {
        Camera camera = null;
        for (Field field : CameraManager.class.getDeclaredFields()) {
            if (field.getType() == Camera.class) {
                field.setAccessible(true);
                camera = (Camera) field.get(CameraManager.get(RuntimeEnvironment.getApplication()));
            }
        }
        if (camera == null) {
            throw new IllegalStateException("the camera is not open");
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(frame(text, size.width, size.height));
    }

    /** An NV21 frame: the code black on white in the middle of the luminance plane, grey chroma. */
    static byte[] frame(String text, int width, int height) throws WriterException {
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, 0, width * height, (byte) 255);
        Arrays.fill(frame, width * height, frame.length, (byte) 128);
        if (text.isEmpty()) {
            return frame;
        }
        int side = Math.min(width, height);
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        int left = (width - code.getWidth()) / 2, top = (height - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    frame[(top + y) * width + left + x] = 0;
                }
            }
        }
        return frame;
    }

    /** A Timer whose tasks run, each on its own thread as Timer's would, when the main looper's clock is due. */
    private static final class ClockTimer extends Timer {
        private final Handler mHandler = new Handler(Looper.getMainLooper());

        ClockTimer() {
            super(true);
        }

        @Override
        public void schedule(TimerTask task, long delay) {
            mHandler.postDelayed(() -> {
                Thread thread = new Thread(task, "Timer");
                thread.setDaemon(true);
                thread.start();
            }, delay);
        }

        @Override
        public void cancel() {
            mHandler.removeCallbacksAndMessages(null);
            super.cancel();
        }
    }
}
