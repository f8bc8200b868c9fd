package appbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.appcompat.content.res.AppCompatResources;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Sets up the big-title (collapsing) app bar the settings-style screens share.
 */
public class AppBarHelper {
    /** Whether a theme gives its own text colours; the default theme doesn't. */
    public static boolean sCustomColors = false;

    /** Starts expanded, with the big title shown while expanded and the toolbar's title once collapsed. */
    public static void setupAppBar(Activity activity, AppBarLayout appBarLayout,
                                   CollapsingToolbarLayout collapsingToolbarLayout) {
        collapsingToolbarLayout.setTitleEnabled(true);
        appBarLayout.setExpanded(true, false);
    }

    /** The Up arrow for the toolbar. */
    public static Drawable getNavigationIcon(Context context) {
        return AppCompatResources.getDrawable(context, androidx.appcompat.R.drawable.abc_ic_ab_back_material);
    }

    /** The theme's primary text colour. */
    public static int getTextColor(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.textColorPrimary, value, true);
        return AppCompatResources.getColorStateList(context, value.resourceId).getDefaultColor();
    }
}
