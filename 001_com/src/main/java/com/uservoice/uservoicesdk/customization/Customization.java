package com.uservoice.uservoicesdk.customization;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.uservoice.uservoicesdk.util.UriUtils;

public class Customization {

    /** Another app on the device takes the support links (asussupport://), so it opens them itself. */
    public static boolean isAsusSupportInstalled(Context context) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(UriUtils.ASUS_SUPPORT_SCHEME + "://"));
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(view, 0)) {
            if (!context.getPackageName().equals(info.activityInfo.packageName)) {
                return true;
            }
        }
        return false;
    }
}
