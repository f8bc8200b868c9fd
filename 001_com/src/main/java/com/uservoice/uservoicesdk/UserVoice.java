package com.uservoice.uservoicesdk;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;

import com.uservoice.uservoicesdk.activity.HelpCentreActivity;
import com.uservoice.uservoicesdk.api.EKMApiConfig;
import com.uservoice.uservoicesdk.api.UserVoiceZenCareApiConfig;
import com.uservoice.uservoicesdk.api.UserVoiceZenUIApiConfig;
import com.uservoice.uservoicesdk.credentials.Credentials;
import com.uservoice.uservoicesdk.dialog.RecommandDialogFragment;
import com.uservoice.uservoicesdk.util.Utils;

/** The SDK's entry: its configuration, the help-centre site it talks to, and the screens it opens. */
public class UserVoice {
    /** The setting that holds the help-centre site (its base URL). */
    public static final String PREFS = "uservoice";
    public static final String KEY_SITE = "site";
    public static final String KEY_DEVELOP_MODE = "develop_mode";
    public static final String KEY_DRAFT_KB = "draft_kb";
    public static final String KEY_ARTICLE_LANGUAGE = "article_language";

    public enum ArticleType { FAQ, NEWS }

    public enum BackendId { ZENUI, ZENCARE, EKM }

    private static Config sConfig;
    private static boolean sDevelopMode;
    private static boolean sDraftKbShowed;

    /** Reads the site from the SDK's setting and configures the SDK for it. */
    public static void init(Context context) {
        SharedPreferences prefs = settings(context);
        Config config = new Config(prefs.getString(KEY_SITE, ""));
        config.setAppId(context.getPackageName());
        init(config, context);
    }

    public static void init(Config config, Context context) {
        sConfig = config;
        SharedPreferences prefs = settings(context);
        sDevelopMode = prefs.getBoolean(KEY_DEVELOP_MODE, false);
        sDraftKbShowed = prefs.getBoolean(KEY_DRAFT_KB, false);
        Credentials.init(context);
        EKMApiConfig.setSite(config.getSite());
        UserVoiceZenUIApiConfig.setSite(config.getSite());
        UserVoiceZenCareApiConfig.setSite(config.getSite());
    }

    public static Config getConfig() {
        return sConfig;
    }

    public static boolean isDevelopModeEnabled() {
        return sDevelopMode;
    }

    /** Draft articles are listed too (status "all") when set. */
    public static boolean areDraftKbShowed() {
        return sDraftKbShowed;
    }

    /** The language the user picked for articles, or null for the device's. */
    public static String getPreferredArticleLanguage(Context context) {
        return settings(context).getString(KEY_ARTICLE_LANGUAGE, null);
    }

    /** Opens one article of the given backend in the help-centre screen. */
    public static void launchArticle(Context context, BackendId backend, String articleId) {
        Intent intent = new Intent(context, HelpCentreActivity.class)
                .putExtra(HelpCentreActivity.EXTRA_BACKEND, backend.name())
                .putExtra(HelpCentreActivity.EXTRA_ARTICLE_ID, articleId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The "rate us" dialog, unless the user asked not to see it again (faq_setting/check) or on a CN SKU. */
    public static void showEncourageUsDialog(Activity activity, FragmentManager fragmentManager, String packageName,
            boolean fromArticle) {
        boolean dontAsk = activity.getSharedPreferences("faq_setting", Context.MODE_PRIVATE).getBoolean("check", false);
        if (dontAsk || Utils.isCNSku() || !(activity instanceof FragmentActivity)) {
            return;
        }
        RecommandDialogFragment.newInstance().show(((FragmentActivity) activity).getSupportFragmentManager(),
                RecommandDialogFragment.class.getName());
    }

    private static SharedPreferences settings(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
