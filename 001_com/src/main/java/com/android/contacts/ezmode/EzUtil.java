package com.android.contacts.ezmode;

import android.content.Context;
import android.provider.Settings;

/**
 * Easy mode: the system setting that makes lists larger and plainer.
 */
public class EzUtil {
    public static final String SETTING_EZ_MODE = "ez_mode";

    public static boolean isEzModeEnable(Context context) {
        return Settings.System.getInt(context.getContentResolver(), SETTING_EZ_MODE, 0) == 1;
    }
}
