/*
 * Decides how a click should feel on this device. The two static check methods record which
 * vibration features the device reports and whether the system haptic-feedback setting is on. Each
 * instance then picks a Vibrator and optional audio attributes from those flags, so both checks
 * must run before the constructor and before onClickEvent, or an instance may be left with a null
 * vibrator. onClickEvent plays a vibration effect where supported and otherwise falls back to the
 * view's standard haptic feedback.
 */
package com.android.contacts.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.View;

public class TouchSenseHelper {
    public static boolean isSupportAwinic = false;
    public static boolean isSupportTouchSense = false;
    public static boolean isHapticSettingEnable = false;
    public Vibrator mVibrator;
    public AudioAttributes mVibrationAttributes = null;
    public static final int EVENT_SCROLL_LIST = 0;
    public static final String TAG = "TouchSenseHelper";

    /**
     * Only the TouchSense branch sets mVibrationAttributes; the other branch leaves it null, so
     * performTouchSenseFeedback later uses the plain vibrate overload.
     */
    public TouchSenseHelper(Context context) {
        if (isSupportAwinic || PhoneCapabilityTester.sIsAnakin) {
            mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        } else if (isSupportTouchSense) {
            mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // Custom usage value for TouchSense vibration
            mVibrationAttributes = new AudioAttributes.Builder()
                    .setUsage(9528)
                    .build();
        }
    }

    public static void checkSettingVibrationSupport(Context context) {
        if (context != null) {
            // A missing setting reads as 0, so haptics count as off unless the value is exactly 1;
            // a null context leaves the earlier flag value in place.
            isHapticSettingEnable = 1 == Settings.System.getInt(context.getContentResolver(),
                    Settings.System.HAPTIC_FEEDBACK_ENABLED, 0);
        }
        Log.d(TAG, "isHapticSettingEnable: " + isHapticSettingEnable);
    }

    public static void checkTouchSenseSupport(Context context) {
        isSupportTouchSense = context.getPackageManager().
                hasSystemFeature("asus.hardware.touchsense");
        isSupportAwinic = context.getPackageManager()
                .hasSystemFeature("asus.vibration.lib");
        Log.d(TAG, "isSupportTouchSense: " + isSupportTouchSense
                + ", isSupportAwinic: " + isSupportAwinic);
    }

    public static boolean isSupportVibrator() {
        return isSupportTouchSense || isSupportAwinic;
    }

    /**
     * Once cleared, a later TouchSense click hits a null vibrator, and that exception ends in the
     * catch block of performTouchSenseFeedback.
     */
    public void clearVibrator() {
        if (mVibrator != null) {
            mVibrator = null;
        }
    }

    public void onClickEvent(View v, int eventType, boolean useHaptic) {
        // Needs both the hardware feature and the user setting; otherwise view haptics run, and
        // only when the caller asks for them and passes a non-null view.
        if (isSupportTouchSense && isHapticSettingEnable) {
            performTouchSenseFeedback(eventType);
        } else {
            if (useHaptic && v != null) {
                Log.d(TAG, "performHapticFeedback");
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void performTouchSenseFeedback(int eventType) {
        try {
            // Uses the same flags that chose the vibrator in the constructor, so the effect id
            // matches the vibrator path taken there.
            boolean useNewVibration = isSupportAwinic || PhoneCapabilityTester.sIsAnakin;
            // -1 marks an unmapped event: any eventType other than EVENT_SCROLL_LIST keeps -1, and
            // nothing vibrates.
            int key = -1;
            switch (eventType) {
                case EVENT_SCROLL_LIST:
                    // Device-specific vibration effect ids
                    if (useNewVibration) {
                        key = 90007;
                    } else {
                        key = 10005;
                    }
                    break;
                default:
                    break;
            }
            Log.d(TAG, "performTouchSenseFeedback(): key = " + key);
            if (key != -1) {
                // The effect id goes in the amplitude argument of createOneShot, with a 0 ms
                // duration.
                VibrationEffect effect = VibrationEffect.createOneShot(0, key);
                if (mVibrationAttributes != null) {
                    mVibrator.vibrate(effect, mVibrationAttributes);
                } else {
                    mVibrator.vibrate(effect);
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "performTouchSenseFeedback() error due to: " + e.getMessage());
        }
    }
}
