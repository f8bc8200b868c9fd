package com.android.contacts.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A list whose rows are dragged up and down to reorder them, or swiped sideways (over half the width) to remove
 * one. On release it tells the {@link DropListener} where a row went, or the {@link RemoveListener} which row went.
 */
public class TouchListView extends ListView {

    /** Told that the row at from was dropped at to. */
    public interface DropListener {
        void drop(int from, int to);
    }

    /** Told that the row at which was swiped away. */
    public interface RemoveListener {
        void remove(int which);
    }

    private DropListener mDropListener;
    private RemoveListener mRemoveListener;
    private int mDragPos = INVALID_POSITION;
    private float mDownX;
    private int mDownScroll;

    public TouchListView(Context context) {
        super(context);
    }

    public TouchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDropListener(DropListener listener) {
        mDropListener = listener;
    }

    public void setRemoveListener(RemoveListener listener) {
        mRemoveListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDragPos = pointToPosition((int) ev.getX(), (int) ev.getY());
            mDownX = ev.getX();
            mDownScroll = computeVerticalScrollOffset();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragPos != INVALID_POSITION && (ev.getAction() == MotionEvent.ACTION_UP
                || ev.getAction() == MotionEvent.ACTION_CANCEL)) {
            int from = mDragPos;
            mDragPos = INVALID_POSITION;
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                if (Math.abs(ev.getX() - mDownX) > getWidth() / 2f) {
                    if (mRemoveListener != null) {
                        mRemoveListener.remove(from);
                    }
                } else {
                    int to = pointToPosition((int) mDownX, (int) ev.getY());
                    if (to == INVALID_POSITION) {
                        to = ev.getY() < 0 ? 0 : getCount() - 1;
                    }
                    if (to == from || computeVerticalScrollOffset() != mDownScroll) {
                        return super.onTouchEvent(ev); // a tap, or a scroll that moved the rows: no drag
                    }
                    if (mDropListener != null) {
                        mDropListener.drop(from, to);
                    }
                }
                invalidateViews();
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }
}
