/*
 * A frame layout that holds at most one child, measures it without size limits, and pans it both
 * ways by following one tracked pointer. onTouchEvent makes the first pointer to go down the
 * active one and stores its position in mLastX and mLastY. scrollWithPointer turns that pointer's
 * later positions into a scroll change, clamped to the child's size plus padding. Lifting or
 * cancelling the active pointer clears this state, so the next down starts fresh.
 */
package com.teltario.license;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TwoDimenScrollView extends FrameLayout {
  public float mLastX;
  public float mLastY;
  /**
   * A negative id means no pointer is tracked; onTouchEvent tests for this with a less-than-zero
   * check.
   */
  public int mActivePointerId = MotionEvent.INVALID_POINTER_ID;

  public TwoDimenScrollView(Context context) {
    super(context);
  }

  public TwoDimenScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TwoDimenScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Every addView overload calls this first, so a second child throws; scrolling and measuring
   * only ever use child 0.
   */
  public final void ensureNoChild() {
    if (getChildCount() > 0) {
      throw new IllegalStateException("Already has child");
    }
  }

  @Override
  public void addView(View child) {
    ensureNoChild();
    super.addView(child);
  }

  @Override
  public void addView(View child, int index) {
    ensureNoChild();
    super.addView(child, index);
  }

  @Override
  public void addView(View child, int width, int height) {
    ensureNoChild();
    super.addView(child, width, height);
  }

  @Override
  public void addView(View child, int index, ViewGroup.LayoutParams params) {
    ensureNoChild();
    super.addView(child, index, params);
  }

  @Override
  public void addView(View child, ViewGroup.LayoutParams params) {
    ensureNoChild();
    super.addView(child, params);
  }

  public final void scrollWithPointer(MotionEvent ev) {
    final int pointerIndex = ev.getActionIndex();
    final int pointerId = ev.getPointerId(pointerIndex);
    // The pointer is read at the event's action index, and events for any pointer other than the
    // active one leave the scroll as it is.
    if (pointerId == mActivePointerId) {
      int deltaX, deltaY;
      final float x = ev.getX(pointerIndex);
      final float y = ev.getY(pointerIndex);
      // Content moves with the finger: mLastX 100 and x 80 give deltaX 20, so scrollX grows by 20.
      // The cast drops any fraction; it stays in mLastX and mLastY for the next event.
      deltaX = (int)(mLastX - x);
      deltaY = (int)(mLastY - y);
      mLastX -= deltaX;
      mLastY -= deltaY;
      int scrollX = getScrollX() + deltaX;
      int scrollY = getScrollY() + deltaY;

      int scrollRangeX = 0, scrollRangeY = 0;
      int minScrollX = 0;
      View child = getChildAt(0);
      if (child != null) {
        int paddingStart = getPaddingStart();
        scrollRangeX = paddingStart + child.getWidth();
        // The range is how far the content overhangs the view: padding 10 and 10, child width 500
        // and view width 300 give 220, and a smaller child gives 0.
        scrollRangeX = Math.max(0, scrollRangeX + getPaddingEnd() - getWidth());
        // In RTL layouts the horizontal scroll range lies on the negative side
        if (getLayoutDirection() != LAYOUT_DIRECTION_LTR) {
          // A range of 220 becomes the span from -220 to 0.
          int temp = scrollRangeX;
          scrollRangeX = 0;
          minScrollX = -temp;
        }

        int paddingTop = getPaddingTop();
        scrollRangeY = paddingTop + child.getHeight();
        scrollRangeY = Math.max(0, scrollRangeY + getPaddingBottom() - getHeight());
      }
      // Each axis is clamped separately, so a drag past one edge still moves the other axis.
      scrollTo(Math.max(Math.min(scrollX, scrollRangeX), minScrollX),
          Math.max(Math.min(scrollY, scrollRangeY), 0));
    }
  }

  @Override
  public void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
    // The cast relies on the child carrying margin layout params.
    final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

    // The child is measured without constraints so it can be larger than this view in both directions
    final int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
        lp.getMarginStart() + widthUsed + lp.getMarginEnd()
        , MeasureSpec.UNSPECIFIED);
    // In UNSPECIFIED mode the size is only a hint, so the child can choose any height.
    final int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
        lp.topMargin + heightUsed + lp.bottomMargin,
        MeasureSpec.UNSPECIFIED);

    child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    boolean handled = false;
    switch (ev.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
      case MotionEvent.ACTION_POINTER_DOWN:
        // While a pointer is tracked, further pointers going down do not take over.
        if (mActivePointerId < 0) {
          final int index = ev.getActionIndex();
          mActivePointerId = ev.getPointerId(index);
          mLastX = ev.getX(index);
          mLastY = ev.getY(index);
        }
        // Right after the reset above, mLastX equals x, so a down event gives a delta of 0 and
        // does not scroll.
        scrollWithPointer(ev);
        handled = true;
        break;
      case MotionEvent.ACTION_MOVE:
        scrollWithPointer(ev);
        handled = true;
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_POINTER_UP:
        scrollWithPointer(ev);
        // If a different pointer lifts, the active one keeps scrolling.
        if (ev.getPointerId(ev.getActionIndex()) == mActivePointerId) {
          mActivePointerId = MotionEvent.INVALID_POINTER_ID;
          mLastX = -1;
          mLastY = -1;
        }
        handled = true;
        break;
      case MotionEvent.ACTION_CANCEL:
        scrollWithPointer(ev);
        mActivePointerId = MotionEvent.INVALID_POINTER_ID;
        mLastX = -1;
        mLastY = -1;
        handled = true;
        break;
    }
    // Every handled action returns true, so the superclass only sees the actions not listed.
    return handled || super.onTouchEvent(ev);
  }
}
