package com.android.contacts.userfeedback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.contacts.util.PhoneCapabilityTester;

/**
 * The feedback and help-centre entries of the more menu: offered where the feedback screen is there to take
 * them (not on Chinese-market devices), for the dialer ("phone") or for contacts.
 */
public class FeedbackUtils {
    /** Opens the feedback screen; the "app" extra says which app the feedback is about. */
    public static final String ACTION_FEEDBACK = "com.uservoice.uservoicesdk.action.FEEDBACK";
    public static final String EXTRA_APP = "app";
    private static final String APP_PHONE = "phone", APP_CONTACTS = "contacts";

    public static boolean isSupportPhoneUserVoice(Activity activity) {
        return isSupported(activity, APP_PHONE);
    }

    public static boolean isSupportContactsUserVoice(Activity activity) {
        return isSupported(activity, APP_CONTACTS);
    }

    public static void launchPhoneUserVoice(Activity activity) {
        activity.startActivity(feedbackIntent(activity, APP_PHONE));
    }

    public static void launchContactsUserVoice(Activity activity) {
        activity.startActivity(feedbackIntent(activity, APP_CONTACTS));
    }

    private static boolean isSupported(Context context, String app) {
        return !PhoneCapabilityTester.isCNSku()
                && feedbackIntent(context, app).resolveActivity(context.getPackageManager()) != null;
    }

    private static Intent feedbackIntent(Context context, String app) {
        return new Intent(ACTION_FEEDBACK).setPackage(context.getPackageName()).putExtra(EXTRA_APP, app);
    }
}
