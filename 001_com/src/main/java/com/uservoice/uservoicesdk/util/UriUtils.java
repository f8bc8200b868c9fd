/*
 * Opens a link string according to its scheme. Links in the support scheme are first offered as a
 * view intent to the separate support app when Customization reports it installed. If that does
 * not happen or the start fails, handleBySDK routes them by host to an article page, an app launch
 * or an action intent. "intent:" links are parsed into an intent with component and selector
 * cleared, and any other scheme is opened with a plain view intent. handleUri catches and logs
 * every exception, so a bad link only produces a log entry.
 */
package com.uservoice.uservoicesdk.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.uservoice.uservoicesdk.UserVoice;
import com.uservoice.uservoicesdk.customization.Customization;

import java.util.List;

public class UriUtils {

    private static final String TAG = "UriUtils";

    public static final String INTENT_SCHEME = "intent";

    public static final String ASUS_SUPPORT_SCHEME = "asussupport";

    /**
     * ex: asussupport://article/zenui/32166,
     * launch zenui article detail page from SDK.
     */
    public static final String HOST_ARTICLE = "article";
    public static final String PREFIX_ZENUI = "zenui";
    public static final String PREFIX_ZENCARE = "zencare";
    public static final String PREFIX_NEWS = "news";
    public static final String PREFIX_EKM = "ekm";

    /**
     * ex: asussupport://launch/com.teltario.mobilemanager,
     * launch APP from SDK
     */
    public static final String HOST_LAUNCH = "launch";

    /**
     * ex: asussupport://action/android.settings.SETTINGS,
     * launch activity with action name
     */
    public static final String HOST_ACTION = "action";

    public static void handleAction(Context context, List<String> pathSegments) {
        String action = pathSegments.get(0);
        // Only the first path segment is used, as the action name; further segments are ignored
        // and no data or flags are set. An empty path throws here, which handleUri's catch turns
        // into a log entry.
        Intent intent = new Intent(action);
        try {
            Log.d(TAG, "startActivity(new Intent(" + action + "))");
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Log.w(TAG, "handleAction() - activity not found");
        }
    }

    private static void handleArticle(Context context, List<String> pathSegments) {
        if (pathSegments.size() == 0) {
            LogUtils.w(TAG, "there is no segment");
            return;
        }

        // The first segment selects the backend and the second is the article id; segments past
        // the second are ignored, and a single segment only logs.
        String type = pathSegments.get(0);
        if (pathSegments.size() > 1) {
            String articleId = pathSegments.get(1);
            if (PREFIX_ZENUI.equals(type)) {
                UserVoice.launchArticle(context, UserVoice.BackendId.ZENUI, articleId);

            } else if (PREFIX_ZENCARE.equals(type)) {
                UserVoice.launchArticle(context, UserVoice.BackendId.ZENCARE, articleId);

            } else if (PREFIX_NEWS.equals(type)) {
                // news articles are opened from the zenui backend
                UserVoice.launchArticle(context, UserVoice.BackendId.ZENUI, articleId);

            } else if (PREFIX_EKM.equals(type)) {
                UserVoice.launchArticle(context, UserVoice.BackendId.EKM, articleId);

            } else {
                LogUtils.w(TAG, "unknown backend: " + type);
            }

        } else {
            LogUtils.w(TAG, "there is no article id");
        }
    }

    private static boolean handleByAsusSupport(Context context, Uri uri) {
        boolean isSuccess = false;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            // NEW_TASK lets the start work from a non-activity context; CLEAR_TOP brings an
            // existing instance of the target forward by clearing the activities above it.
            int flag = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;
            intent.addFlags(flag);

            context.startActivity(intent);
            isSuccess = true;

        } catch (ActivityNotFoundException e) {
            // Only ActivityNotFoundException is caught here; returning false makes handleUri fall
            // back to handleBySDK.
            LogUtils.w(TAG, "handleByAsusSupport() - failed: ", e);
        }

        return isSuccess;
    }

    private static void handleBySDK(Context context, Uri uri) {
        String host = uri.getHost();
        // The host picks the handler and the path segments are passed on: a link with host
        // "launch" and path /pkg gives segments [pkg].
        List<String> pathSegments = uri.getPathSegments();
        if (UriUtils.HOST_ARTICLE.equals(host)) {
            handleArticle(context, pathSegments);

        } else if (UriUtils.HOST_LAUNCH.equals(host)) {
            handleLaunch(context, pathSegments);

        } else if (UriUtils.HOST_ACTION.equals(host)) {
            handleAction(context, pathSegments);

        } else {
            LogUtils.w(TAG, "unknown uri: " + uri);
        }
    }

    public static void handleLaunch(Context context, List<String> pathSegments) {
        PackageManager packageManager = context.getPackageManager();
        String pkgName = pathSegments.get(0);
        // Null when the package is missing or has no launcher entry, in which case nothing starts
        // and nothing is logged.
        Intent intent = packageManager.getLaunchIntentForPackage(pkgName);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    public static void handleUri(Context context, String strUri) {
        try {
            Uri uri = Uri.parse(strUri);
            String scheme = uri.getScheme();

            if (ASUS_SUPPORT_SCHEME.equals(scheme)) {
                // The fallback to handleBySDK runs both when the support app is absent and when it
                // does not accept the intent.
                if (Customization.isAsusSupportInstalled(context)) {
                    if (handleByAsusSupport(context, uri)) {
                        // asus support package is installed
                        // and the intent is accepted by asus support
                        return;
                    }
                }

                handleBySDK(context, uri);

            } else if (INTENT_SCHEME.equals(scheme)) {
                // Parsing may throw URISyntaxException, which the outer catch logs. Clearing
                // component and selector means the intent resolves only by its action, data, type
                // and categories, not by a class the link names.
                Intent intent = Intent.parseUri(strUri, Intent.URI_INTENT_SCHEME);
                intent.setComponent(null);
                intent.setSelector(null);

                int flag = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;
                intent.addFlags(flag);

                context.startActivity(intent);

            } else {
                // Any other scheme, including http, goes to whichever app handles ACTION_VIEW for
                // that URI.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            LogUtils.w(TAG, "handleUri() - failed: ", e);
        }
    }
}
