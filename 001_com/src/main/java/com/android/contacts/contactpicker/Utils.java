package com.android.contacts.contactpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.contacts.R;

/** Helpers the picker's screens share. */
public class Utils {
    /** The contacts sort-order setting: 1 sorts by given name (primary key), 2 by family name. */
    public static final String KEY_SORT_ORDER = "android.contacts.SORT_ORDER";

    /** On a two-pane (tablet) screen the picker is a window of 80% of the screen, not full screen. */
    public static void setWindowSize(ContactPicker activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.width = metrics.widthPixels * 4 / 5;
        lp.height = metrics.heightPixels * 4 / 5;
        activity.getWindow().setAttributes(lp);
    }

    public static int getDefaultSortOrder(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(KEY_SORT_ORDER, 1);
    }

    public static Drawable getCommonUiCheckedDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.common_check_button_checked, null);
    }

    public static Drawable getCommonUiUncheckedDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.common_check_button_check, null);
    }

    /** A tab indicator: a text with a bar along its bottom edge while its tab is the selected one. */
    public static class BorderTextView extends TextView {
        private final Paint mPaint = new Paint();
        private boolean mSelected;

        public BorderTextView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setIsSelected(boolean selected) {
            mSelected = selected;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (mSelected) {
                mPaint.setColor(getCurrentTextColor());
                int bar = Math.max(2, getHeight() / 16);
                canvas.drawRect(0, getHeight() - bar, getWidth(), getHeight(), mPaint);
            }
        }
    }
}
