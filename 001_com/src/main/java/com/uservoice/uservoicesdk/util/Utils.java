package com.uservoice.uservoicesdk.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;

import com.android.contacts.util.PhoneCapabilityTester;

public class Utils {

    /** The screen follows a night (dark) configuration. */
    public static boolean isDarkTheme(Context context) {
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isCNSku() {
        return PhoneCapabilityTester.isCNSku();
    }

    /** The device's language as a language-country tag, e.g. "en-US". */
    public static String getCurrentLanguageTag(Context context) {
        return context.getResources().getConfiguration().locale.toLanguageTag();
    }

    /** The file path of a picked image: a file: URI's path, or the media store's data column; else null. */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[] {MediaStore.MediaColumns.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (RuntimeException e) {
            LogUtils.w("Utils", "getPath", uri, e);
            return null;
        }
    }

    /** Opens this app's page in the system settings, where its permissions are granted. */
    public static void launchPermissionSetting(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
