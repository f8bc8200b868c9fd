package com.android.contacts.activities;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.contacts.airview.ActionbarHintPopupWindow;

/**
 * The launcher: the app's tabbed home screen.
 */
public class DialtactsActivity extends AppCompatActivity {
    public static final int TAB_INDEX_DIALER = 0;
    public static final int TAB_INDEX_ALLCONTACTS = 1;
    public static final int TAB_INDEX_VIP = 2;

    /** The tab shown now. */
    public static int mTabPosition = TAB_INDEX_DIALER;

    /** Told when its tab page is shown or hidden. */
    public interface ViewPagerVisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    /** Shows the hint in the popup below the action bar button while a pointer hovers over it. */
    public static void setActionbarHoverHint(View view, String hint, final ActionbarHintPopupWindow popup) {
        TextView text = new TextView(view.getContext());
        text.setText(hint);
        text.setTextColor(Color.WHITE);
        popup.setContentView(text);
        popup.setBackgroundDrawable(new ColorDrawable(Color.DKGRAY));
        view.setOnHoverListener(new View.OnHoverListener() {
            @Override
            public boolean onHover(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
                    popup.showAtDropDown(v, 0);
                } else if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
                    popup.dismiss();
                }
                return false;
            }
        });
    }
}
