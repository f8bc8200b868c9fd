package lib.contacts.common.model;

import android.content.Context;
import android.provider.CallLog.Calls;

import lib.contacts.common.CallDetailRecord;

/**
 * A call shown on the detail screen: its record and what is known of the number.
 */
public class CallDetailData {
    public CallDetailRecord record;
    /** Null when nothing is known of the number. */
    public PhoneNumberInfo phoneNumberInfo;
    /** Where the number is from, when there is no phone number info. */
    public String fallbackLocation;

    public boolean isVoicemail(Context context) {
        return record.callType == Calls.VOICEMAIL_TYPE;
    }

    public boolean isPrivateNumber(Context context) {
        return record.presentation != Calls.PRESENTATION_ALLOWED;
    }

    /** What the contact's data says of a number: its type label and where it is from. */
    public static class PhoneNumberInfo {
        public String typeLabel;
        public String location;

        public boolean isUnknown() {
            return typeLabel == null;
        }
    }
}
