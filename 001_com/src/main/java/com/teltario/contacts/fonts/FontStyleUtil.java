package com.teltario.contacts.fonts;

import android.app.Activity;
import android.graphics.Typeface;

/**
 * Typefaces of the font styles.
 */
public class FontStyleUtil {

    /** The typeface of the named font family, or the default one for no name or "default". */
    public static Typeface getTypeface(Activity activity, String fontName) {
        if (fontName == null || FontManagerService.DEFAULT_FONT.equals(fontName)) {
            return Typeface.DEFAULT;
        }
        return Typeface.create(fontName, Typeface.NORMAL);
    }
}
