package com.teltario.pen.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Stand-in for the pen library's guide-line pop-up (com.teltario.pen.widget.GuildLinePopup, not served): a
 * transparent, untouchable window over the anchor's screen that draws a line from the pen's hover point to the
 * pilot point of the preview pop-up.
 */
public class GuildLinePopup {
    private final PopupWindow mWindow;
    private final LineView mLine;
    private View mAnchor;
    private boolean mLineVisible;

    public GuildLinePopup(Context context) {
        mLine = new LineView(context);
        mWindow = new PopupWindow(mLine, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mWindow.setTouchable(false);
        mWindow.setClippingEnabled(false);
    }

    public void setAnchorView(View anchor) {
        mAnchor = anchor;
    }

    /** The point, in screen coordinates, the line ends at. */
    public void setPilotPoint(int x, int y) {
        mLine.pilotX = x;
        mLine.pilotY = y;
    }

    /** Starts the line at the pilot point until the pen moves. */
    public void preparePopup() {
        mLine.penX = mLine.pilotX;
        mLine.penY = mLine.pilotY;
    }

    public void setLineVisible(boolean visible) {
        mLineVisible = visible;
        mLine.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void showPopup() {
        if (mAnchor != null && mAnchor.getWindowToken() != null && !mWindow.isShowing()) {
            mWindow.showAtLocation(mAnchor, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    /** The pen moved: the line now starts where it hovers. */
    public void hover(MotionEvent event) {
        mLine.penX = event.getRawX();
        mLine.penY = event.getRawY();
        mLine.invalidate();
    }

    public void dismissPopup() {
        mWindow.dismiss();
    }

    public boolean isShowing() {
        return mWindow.isShowing() && mLineVisible;
    }

    /** Where the line starts and ends, as {penX, penY, pilotX, pilotY}. */
    public float[] getLine() {
        return new float[] {mLine.penX, mLine.penY, mLine.pilotX, mLine.pilotY};
    }

    private static class LineView extends View {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float penX, penY, pilotX, pilotY;

        LineView(Context context) {
            super(context);
            paint.setColor(Color.GRAY);
            paint.setStrokeWidth(2f);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawLine(penX, penY, pilotX, pilotY, paint);
        }
    }
}
