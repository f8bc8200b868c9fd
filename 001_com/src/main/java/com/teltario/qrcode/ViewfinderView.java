/*
 * Overlay that follows a CameraManager's frame. onDraw draws nothing itself; it only schedules
 * another redraw of the frame area, which keeps a redraw loop going while a manager and both
 * frames exist. Result points are collected under the list's lock and trimmed to a bounded size.
 */
package com.teltario.qrcode;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.feature.qrcode.camera.CameraManager;
import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

public final class ViewfinderView extends View {
    /**
     * Raw list guarded by its own monitor in addResultPoint.
     */
    public List resultPoints = new ArrayList(5);
    public CameraManager cameraManager;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        if (cameraManager == null) {
            return;
        }
        Rect frame = cameraManager.getFrame();
        Rect previewFrame = cameraManager.getPreviewFrame();
        if (frame == null || previewFrame == null) {
            return;
        }
        // Grows the frame by 6 px on each side. For example, a frame of (100,100,300,300)
        // invalidates (94,94,306,306) after 80 ms, and that calls onDraw again.
        postInvalidateDelayed(80, frame.left - 6, frame.top - 6, frame.right + 6, frame.bottom + 6);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    public void redraw() {
        invalidate();
    }

    public void addResultPoint(ResultPoint point) {
        synchronized (resultPoints) {
            resultPoints.add(point);
            int size = resultPoints.size();
            // Once more than 20 points are kept, trim down to the latest 10
            if (size > 20) {
                // For example, a size of 21 clears indices 0 to 10, which leaves the last 10
                // points.
                resultPoints.subList(0, size - 10).clear();
            }
        }
    }
}
