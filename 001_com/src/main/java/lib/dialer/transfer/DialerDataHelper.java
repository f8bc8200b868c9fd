package lib.dialer.transfer;

import android.content.Context;
import android.preference.PreferenceManager;
import android.provider.Settings;

import java.util.Map;

/**
 * Builds the one row the dialer-settings export provider returns for a path, from where the app keeps
 * each setting: its default preferences (speed dial, dialer and display preferences) or the system's
 * global settings (phone and SIM settings). A setting never stored is null.
 */
public class DialerDataHelper {
    /** Request codes of the provider's paths. */
    public static final int SPEED_DIAL = 1, PREF_BOOLEAN = 2, PREF_STRING = 3, SETTING = 4, SIM_SETTING = 5,
            DISPLAY_OPTION = 6;

    /** Preferences: an on/off preference as 1 or 0 for the boolean path, any other value as stored. */
    public static Object[] buildRow(Context context, String[] columns, int requestCode) {
        Map<String, ?> prefs = PreferenceManager.getDefaultSharedPreferences(context).getAll();
        Object[] row = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) {
            Object value = prefs.get(columns[i]);
            if (requestCode == PREF_BOOLEAN && value instanceof Boolean) {
                value = (Boolean) value ? 1 : 0;
            }
            row[i] = value;
        }
        return row;
    }

    /** The system's global settings, as text. */
    public static Object[] buildSettingRow(Context context, String[] columns, int requestCode) {
        Object[] row = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) {
            row[i] = Settings.Global.getString(context.getContentResolver(), columns[i]);
        }
        return row;
    }

    /** The display options (sort order, name order) the caller names, as stored. */
    public static Object[] buildDisplayRow(Context context, String[] projection, int requestCode) {
        return buildRow(context, projection, requestCode);
    }
}
