package com.android.contacts.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

public class NonScrollListView extends ListView{
    public NonScrollListView(Context context) {
        super(context);
    }

    public NonScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * MAX_VALUE >> 2 is the largest size that fits in the 30 bits a MeasureSpec keeps for size;
     * its top two bits hold the mode.
     */
    @Override
    public void onMeasure(int widthMeasureSpec,  int heightMeasureSpec) {
        // Measure with an effectively unbounded height so all rows are laid out,
        // then pin the layout height to the measured result.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
        ViewGroup.LayoutParams params = getLayoutParams();
        // Assigning params.height does not request a layout itself; the new height applies on the
        // parent's next layout pass.
        params.height = getMeasuredHeight();
    }
}
