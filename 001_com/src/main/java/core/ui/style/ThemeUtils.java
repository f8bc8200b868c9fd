package core.ui.style;

import android.content.Context;
import android.util.TypedValue;

/** Reads the context's theme. */
public class ThemeUtils {
    /** The resource (a style) the theme attribute points at, or 0 when the theme doesn't set it. */
    public static int resolve(Context context, int attr) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attr, value, true) ? value.resourceId : 0;
    }
}
