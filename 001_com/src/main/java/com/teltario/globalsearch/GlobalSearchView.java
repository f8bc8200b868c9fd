/*
 * A SearchView that keeps the input method out of fullscreen mode while it is expanded, and can
 * open the keyboard as soon as it expands.
 */
package com.teltario.globalsearch;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.inputmethod.EditorInfo;
import android.widget.SearchView;

public class GlobalSearchView extends SearchView {

    public static String TAG = "GlobalSearchView";
    private boolean mNeedRequestFocus = false;
    private int mSaveImeOptions;

    public GlobalSearchView(Context context) {
        super(context);
    }

    public GlobalSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GlobalSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GlobalSearchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onActionViewCollapsed() {
        Log.d(TAG, "[onActionViewCollapsed]");
        clearFocus();
        // Restores the options saved at expansion; if the view collapses without ever having
        // expanded, mSaveImeOptions is still 0.
        setImeOptions(mSaveImeOptions);
    }

    @Override
    public void onActionViewExpanded() {
        Log.d(TAG, "[onActionViewExpanded] mNeedRequestFocus = " + mNeedRequestFocus);
        // Saving the options first lets collapse restore them exactly; for example,
        // IME_ACTION_SEARCH is kept and only IME_FLAG_NO_FULLSCREEN is added on top.
        mSaveImeOptions = this.getImeOptions();
        setImeOptions(mSaveImeOptions | EditorInfo.IME_FLAG_NO_FULLSCREEN);
        if (mNeedRequestFocus) {
            // Leaving the iconified state focuses the query field, which brings up the keyboard.
            this.setIconified(false);//request keyboard
        }
    }

    /**
     * Only read in onActionViewExpanded, so it must be set before the view expands to have an
     * effect.
     */
    public void setNeedRequestFocus(boolean requestFocus) {
        mNeedRequestFocus = requestFocus;
    }
}
