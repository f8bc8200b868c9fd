package common.base.ui.theme;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.ImageView;

import com.android.contacts.model.account.AccountType;

/**
 * Icon tints: the theme's colours where a theme gives them, else the default icon colour.
 */
public class IconHelper {
    /** Whether a downloaded theme gives the icon colours; the default theme doesn't. */
    public static boolean useThemeColor = false;
    private static final int[] sThemeColors = new int[4];

    /** A theme without colours was chosen: icons go back to the default colour. */
    public static void onThemeChangeNoColor(Context context) {
        useThemeColor = false;
        java.util.Arrays.fill(sThemeColors, 0);
    }

    /** The theme's colour at the index (0 primary, 1 accent, 2 icons, 3 text). */
    public static int getThemeColor(int index) {
        return sThemeColors[index];
    }

    /** The colour of icons in the context's theme (its secondary text colour). */
    public static int getDefaultColor(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.textColorSecondary, value, true);
        return context.getColorStateList(value.resourceId).getDefaultColor();
    }

    /** The colour icons take: the theme's icon colour where a theme gives one, else the default. */
    public static int getIconColor(Context context) {
        return useThemeColor ? getThemeColor(2) : getDefaultColor(context);
    }

    /** The accent colour of the context's theme. */
    public static int getAccentColor(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true);
        return value.data;
    }

    /** The colour with its opacity scaled by the fraction. */
    public static int withAlpha(int color, float fraction) {
        return (Math.round(Color.alpha(color) * fraction) << 24) | (color & 0x00FFFFFF);
    }

    /** Shows the account type's icon, in the icon colour. */
    public static void setAccountIcon(Context context, AccountType accountType, ImageView view) {
        view.setImageDrawable(tintDrawable(accountType.getIcon(context), getIconColor(context)));
    }

    public static Drawable tintDrawable(Drawable drawable, int color) {
        Drawable tinted = drawable.mutate();
        tinted.setTint(color);
        return tinted;
    }

    public static Drawable getTintedDrawable(Context context, int resId, int color) {
        return tintDrawable(context.getDrawable(resId), color);
    }

    /** The theme attribute naming the style of dialogs and their lists. */
    public static int getThemeStyle(Context context) {
        return android.R.attr.alertDialogTheme;
    }

    /** The theme of a screen that shows only dialogs over the one below. */
    public static int getDialogTheme(Context context) {
        return com.teltario.contacts.R.style.Theme_Contacts_Transparent;
    }
}
