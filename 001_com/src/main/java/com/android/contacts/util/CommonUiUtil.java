/*
 * Applies tinted icons and a search-field tap behaviour to action bar, image and search views, and
 * caches three padding values in static fields for callers. initialCommonUiRes must run before the
 * padding getters, which return 0 until then, and each call overwrites the values for every caller
 * in the process. Icon tint comes from IconHelper, which gives its theme color when useThemeColor
 * is set and its default color otherwise.
 */
package com.android.contacts.util;

import android.app.ActionBar;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SearchView;

import common.base.ui.theme.IconHelper;
import common.contacts.widget.SearchViewHelper;

import com.teltario.contacts.R;

public class CommonUiUtil {
    public static String TAG = "CommonUiUtil";

    /**
     * Pixel paddings shared by the whole process. Only initialCommonUiRes writes them, and the
     * getters below read them.
     */
    public static int mLeftCommonPadding = 0;
    public static int mRightCommonPadding = 0;
    public static int mSearchTitlePadding = 0;

    public static void setActionBarCancelIcon(final Context context, final ActionBar actionBar) {
        if (actionBar != null) {
            // The tint is picked once and applied to the cancel drawable, which becomes the
            // home-as-up indicator. A null action bar is only logged.
            int colorInt = IconHelper.useThemeColor ? IconHelper.getThemeColor (2)
                : IconHelper.getDefaultColor (context);
            actionBar.setHomeAsUpIndicator(IconHelper.tintDrawable(context.getDrawable(R.drawable.asus_contacts_ic_cancel), colorInt));
        } else {
            Log.d(TAG,"actionbar null");
        }
    }

    public static void setArrowIcon(final Context context, final ImageView view) {
        // Tints the next-arrow drawable with the same theme-or-default color rule as the cancel
        // icon.
        view.setImageDrawable(IconHelper.getTintedDrawable(context, R.drawable.asus_contacts_ic_arrow_next,
            IconHelper.useThemeColor ? IconHelper.getThemeColor (2)
        : IconHelper.getDefaultColor (context)));
    }

    public static int getLeftCommonPadding(){
        return mLeftCommonPadding;
    }
    /**
     * Returns the search title inset, not a list padding; initialCommonUiRes derives it from the
     * call-log dimensions.
     */
    public static int getLeftSearchItemPadding(){
        return mSearchTitlePadding;
    }

    public static int getRightCommonPadding(){
        return mRightCommonPadding;
    }

    /**
     * Fills the three shared padding fields from the theme and app dimensions. It must be called
     * with a themed context before any getter is used.
     */
    public static void initialCommonUiRes(Context context) {
        TypedValue typedValue = new TypedValue();
        TypedArray a = null;
        int[] attrs = new int[] { android.R.attr.listPreferredItemPaddingStart,
                android.R.attr.listPreferredItemPaddingEnd };
        // The theme attribute is resolved into typedValue, and its data is then passed as the
        // style resource from which both attrs are read. Only index 0 is kept here, and it is 0
        // when absent.
        context.getTheme().resolveAttribute(
                android.R.attr.listPreferredItemPaddingStart, typedValue, true);
        a = context.obtainStyledAttributes(typedValue.data, attrs);
        mLeftCommonPadding = a.getDimensionPixelSize(0, 0);
        // Each TypedArray is recycled before typedValue and a are reused for the end padding,
        // which keeps index 1.
        a.recycle();
        context.getTheme()
                .resolveAttribute(android.R.attr.listPreferredItemPaddingEnd, typedValue, true);
        a = context.obtainStyledAttributes(typedValue.data, attrs);
        mRightCommonPadding = a.getDimensionPixelSize(1, 0);
        a.recycle();

        // Gives half the space left beside the icon in the call-type column. For example, (48 −
        // 24) / 2 = 12; the int cast then truncates, so 12.5 becomes 12.
        float xml_text_padding = (context.getResources()
                .getDimension(R.dimen.call_log_call_type_container_width) - context.getResources().getDimension(R.dimen.call_log_call_type_icon_size)) / 2;
        mSearchTitlePadding = (int) xml_text_padding;
    }

    public static void updateSearchView(final Context context, final SearchView searchView) {
        try {
            // SearchViewHelper runs first. Any exception from it or from the lookups below lands
            // in the catch and is only logged.
            SearchViewHelper.setup(context, searchView);
            String resourceName = "android:id/search_mag_icon";
            // getIdentifier finds the framework view id by name and yields 0 for an unknown name.
            // The null check below covers a view that is not found.
            ImageView searchMagIcon = (ImageView) searchView.findViewById(context.getResources().getIdentifier(resourceName, null, null));
            if (searchMagIcon != null) {
                // On each tap the query field is looked up again, made focusable and focused, and
                // the soft keyboard is requested with SHOW_IMPLICIT.
                searchMagIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String resourceName = "android:id/search_src_text";

                        int edittextId = context.getResources().getIdentifier(resourceName, null, null);
                        EditText editText = (EditText)searchView.findViewById(edittextId);
                        if (editText != null) {
                            editText.setFocusable(true);
                            editText.requestFocus();
                            InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }
                });
                searchMagIcon.requestLayout();
            }
        } catch (Exception e) {
            Log.e(TAG, "searchview resource exception: " + e);
        }
    }
}
