/*
 * Binds one call-log list item: the detail text goes to PhoneCallDetailsHelper, then the secondary
 * action button is set up. Voicemail entries get a play icon, callable numbers get a call icon
 * with a spoken description, and anything else hides the button and clears its click handler. The
 * voicemail check looks only at the first call type and takes precedence over whether the number
 * can be called.
 */
package com.android.contacts.calllog;

import android.content.res.Resources;
import android.provider.CallLog.Calls;
import android.text.TextUtils;
import android.view.View;

import com.android.contacts.PhoneCallDetails;
import com.android.contacts.PhoneCallDetailsHelper;
import com.android.contacts.R;

class CallLogListItemHelper {
    private final PhoneCallDetailsHelper mPhoneCallDetailsHelper;
    private final PhoneNumberHelper mPhoneNumberHelper;
    private final Resources mResources;

    public CallLogListItemHelper(
            PhoneCallDetailsHelper phoneCallDetailsHelper,
            PhoneNumberHelper phoneNumberHelper,
            Resources resources) {
        mPhoneCallDetailsHelper = phoneCallDetailsHelper;
        mPhoneNumberHelper = phoneNumberHelper;
        mResources = resources;
    }

    /**
     * highLight is passed to the details helper and also chooses the play icon colour for
     * voicemail entries.
     */
    public void setPhoneCallDetails(CallLogListItemViews views, PhoneCallDetails details, boolean highLight,boolean isEzModeEnable) {
        mPhoneCallDetailsHelper.setPhoneCallDetails(views.phoneCallDetailsViews, details,highLight, isEzModeEnable);
        final boolean canPlaceCallToNumber = mPhoneNumberHelper.canPlaceCallsTo(details.number);
        final boolean isVoiceMailNumber =  details.callTypes[0] == Calls.VOICEMAIL_TYPE;

        if (isVoiceMailNumber) {
            configurePlaySecondaryAction(views,highLight);
        } else if (canPlaceCallToNumber) {
            configureCallSecondaryAction(views, details);
        } else {
            // INVISIBLE keeps the button's space so the row layout does not shift, and the
            // listener is cleared so a recycled view cannot fire an earlier row's action.
            views.secondaryActionView.setOnClickListener(null);
            views.secondaryActionView.setVisibility(View.INVISIBLE);
        }
    }

    private void configureCallSecondaryAction(CallLogListItemViews views, PhoneCallDetails details) {
        views.secondaryActionView.setVisibility(View.VISIBLE);
        views.secondaryActionView.setImageResource(R.drawable.ic_call_down_holo_dark);
        views.secondaryActionView.setContentDescription(getCallActionDescription(details));
    }

    private CharSequence getCallActionDescription(PhoneCallDetails details) {
        final CharSequence recipient;
        // Uses the contact name when present, otherwise the display form of the number, so the
        // description always names who would be called.
        if (!TextUtils.isEmpty(details.name)) {
            recipient = details.name;
        } else {
            recipient = mPhoneNumberHelper.getDisplayNumber(details.number, details.formattedNumber);
        }
        return mResources.getString(R.string.description_call_action, recipient);
    }

    private void configurePlaySecondaryAction(final CallLogListItemViews views,boolean isHighLight) {
        views.secondaryActionView.setVisibility(View.VISIBLE);
        // A grey play icon marks highlighted rows and a cyan one is used otherwise.
        views.secondaryActionView.setImageResource(isHighLight?R.drawable.ic_play_pause_grey_normal:R.drawable.ic_play_pause_cyan_normal);
        views.secondaryActionView.setContentDescription(
                mResources.getString(R.string.description_call_log_play_button));
    }

}
