/*
 * A ListView that by default measures itself tall enough for all its rows and writes that height
 * into its layout params; setCustomHeight(false) restores normal measuring.
 */
package com.android.contacts.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

public class BigTitleListView extends ListView {
    public boolean customHeight = true;

    public BigTitleListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BigTitleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BigTitleListView(Context context) {
        super(context);
    }

    public void setCustomHeight(boolean customHeight){
        this.customHeight = customHeight;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(customHeight) {
            // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, since its top two
            // bits store the mode; with AT_MOST the list measures every row.
            int expandSpec = MeasureSpec.makeMeasureSpec(
                    Integer.MAX_VALUE >> 2 , MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = getMeasuredHeight();
        }else{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
